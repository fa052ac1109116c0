/*
 * Server stand-in (stubs/): a small multipart/form-data reader for the stand-in's upload routes.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Multipart {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public static final class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    public static List<Part> parse(String contentType, byte[] body) {
        List<Part> out = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary=")) return out;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = NAME.matcher(line);
                    if (m.find()) p.name = m.group(1);
                    m = FILENAME.matcher(line);
                    if (m.find()) p.filename = m.group(1);
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2); // CRLF before the boundary
            out.add(p);
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
