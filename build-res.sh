#!/bin/bash
# Run by exec-maven-plugin in generate-sources as: bash build-res.sh <target dir>
#  1. unpack every AAR that maven-dependency-plugin copied to <target>/aars; its classes.jar and
#     libs/*.jar go into <target>/classes, so they are on the compile and the test class path
#  2. aapt v1: src/main/res + each AAR's res -> <target>/resources.ap_ (read by Robolectric through
#     com/android/tools/test_config.properties) and an R.java for each library package
set -euo pipefail
T=$1; A=$T/aar; R=$T/generated-sources/r; RJAVA=src/main/java/com/example/mojaproject/R.java
rm -rf "$A" "$R" "$T/resources.ap_"; mkdir -p "$A" "$R" "$T/classes" "$T/fw/res/values" "$T/public/values"
for f in "$T"/aars/*.aar; do
  d=$A/$(basename "$f" .aar); unzip -qqo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"; done
done
rm -rf "$T/classes/META-INF"   # only *.version / *.kotlin_module files, which clash between jars
# aapt2-only syntax in AAR values that aapt v1 rejects
find "$A" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
# Debian's framework-res.apk is API 29: add the newer framework attrs the AARs use (ids: android.R.attr)
echo '<manifest package="android"/>' > "$T/fw/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
  <attr name="dataExtractionRules" format="reference"/><public type="attr" name="dataExtractionRules" id="0x0101063e"/></resources>' \
  > "$T/fw/res/values/attrs.xml"
aapt package -f -x -M "$T/fw/AndroidManifest.xml" -S "$T/fw/res" -F "$T/fw.apk"
# pin every id aapt assigns to the app's hand-kept R.java (type ids and entry ids) with public.xml
awk '/static final class/ { t = $0; sub(/.*class /, "", t); sub(/[ {].*/, "", t) }
  t != "styleable" && /int [A-Za-z0-9_]+ *= *[0-9]+;/ {
    n = $0; sub(/.*int /, "", n); v = n; sub(/ *=.*/, "", n); sub(/.*= */, "", v); sub(/;.*/, "", v)
    if (t == "id") ids = ids "<item type=\"id\" name=\"" n "\"/>\n"   # aapt pins only ids declared in values
    if (t == "style") gsub(/_/, ".", n)                              # field Theme_X is style Theme.X
    pub = pub sprintf("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v) }
  END { printf "<resources>\n%s%s</resources>\n", ids, pub }' "$RJAVA" > "$T/public/values/public.xml"
S=(); P=""
for d in "$A"/*; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S "$T/public" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$T/fw.apk" \
  -J "$R" -F "$T/resources.ap_" --extra-packages "${P#:}" 2>&1 \
  | grep -v -e 'has no default translation' -e 'ResourceType W' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# compile the app's own R.java, not aapt's (public.xml made them equal)
rm "$R/com/example/mojaproject/R.java"
