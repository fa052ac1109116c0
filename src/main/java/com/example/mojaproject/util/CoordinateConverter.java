/*
 * Projects WGS84 latitude and longitude into EPSG projected coordinates through proj4j, and
 * formats decimal degrees as degree-minute-second text. Each conversion builds the source and
 * target CRS from the shared static factories on every call. It then transforms a coordinate given
 * as (longitude, latitude) and returns {x, y}. The Korea TM path first picks the target code from
 * the longitude.
 */
package com.example.mojaproject.util;

import java.util.Locale;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * 좌표 변환 유틸리티
 *
 * WGS84 위경도 → EPSG TM 좌표 변환, 도분초 표기 변환
 */
public class CoordinateConverter {

    /**
     * These factories are the only static state; CRS and transform objects are rebuilt on each
     * call rather than cached.
     */
    private static final CRSFactory CRS_FACTORY = new CRSFactory();
    private static final CoordinateTransformFactory CT_FACTORY = new CoordinateTransformFactory();

    public static double[] convertWGS84ToEPSG5174(double latitude, double longitude) {
        CoordinateReferenceSystem wgs84 = CRS_FACTORY.createFromName("EPSG:4326");
        CoordinateReferenceSystem epsg5174 = CRS_FACTORY.createFromName("EPSG:5174");
        CoordinateTransform transform = CT_FACTORY.createTransform(wgs84, epsg5174);

        // ProjCoordinate takes x before y, so longitude goes first, and the returned array is
        // likewise {x, y}.
        ProjCoordinate source = new ProjCoordinate(longitude, latitude);
        ProjCoordinate target = new ProjCoordinate();
        transform.transform(source, target);
        return new double[]{target.x, target.y};
    }

    public static double[] convertWGS84ToEPSG5186(double latitude, double longitude) {
        return convertWGS84ToEpsg(latitude, longitude, "EPSG:5186");
    }

    /**
     * Combines belt selection with the generic conversion; for example, longitude 127.5 selects
     * EPSG:5186.
     */
    public static double[] convertWGS84ToKoreaTM(double latitude, double longitude) {
        return convertWGS84ToEpsg(latitude, longitude, resolveBeltEpsgCode(longitude));
    }

    /** 경도에 따라 TM 투영대(EPSG 코드) 선택 */
    public static String resolveBeltEpsgCode(double longitude) {
        // Bounds are half-open: exactly 126.0 maps to EPSG:5186, 128.0 to EPSG:5187, and 130.0 or
        // more to EPSG:5188, while anything below 126.0, negatives included, gives EPSG:5185.
        if (longitude < 126.0) {
            return "EPSG:5185";
        }
        if (longitude < 128.0) {
            return "EPSG:5186";
        }
        if (longitude < 130.0) {
            return "EPSG:5187";
        }
        return "EPSG:5188";
    }

    private static double[] convertWGS84ToEpsg(double latitude, double longitude, String epsgCode) {
        CoordinateReferenceSystem wgs84 = CRS_FACTORY.createFromName("EPSG:4326");
        CoordinateReferenceSystem target = CRS_FACTORY.createFromName(epsgCode);
        CoordinateTransform transform = CT_FACTORY.createTransform(wgs84, target);

        ProjCoordinate source = new ProjCoordinate(longitude, latitude);
        ProjCoordinate converted = new ProjCoordinate();
        transform.transform(source, converted);
        return new double[]{converted.x, converted.y};
    }

    public static String convertToDMS(double coord) {
        // The int cast truncates toward zero, so 37.5 gives 37° 30' 0.00" and -37.5 gives -37°
        // -30' 0.00", with the sign carried into each part.
        int degrees = (int) coord;
        double minutesFloat = (coord - degrees) * 60;
        int minutes = (int) minutesFloat;
        double seconds = (minutesFloat - minutes) * 60;
        return String.format(Locale.KOREA, "%d° %d' %.2f\"", degrees, minutes, seconds);
    }

    public static String convertToDMSWithDirection(double coord, boolean isLatitude) {
        // Zero counts as N or E, the sign moves into the suffix, and the magnitude is split as in
        // convertToDMS; for example, -126.25 with isLatitude false gives 126° 15' 0.00" W.
        String direction = isLatitude ? (coord >= 0 ? "N" : "S") : (coord >= 0 ? "E" : "W");
        double absCoord = Math.abs(coord);
        int degrees = (int) absCoord;
        double minutesFloat = (absCoord - degrees) * 60;
        int minutes = (int) minutesFloat;
        double seconds = (minutesFloat - minutes) * 60;
        return String.format(Locale.KOREA, "%d° %d' %.2f\" %s", degrees, minutes, seconds, direction);
    }
}
