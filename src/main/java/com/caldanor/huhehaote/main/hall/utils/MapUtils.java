package com.caldanor.huhehaote.main.hall.utils;

/**
 * Distances between two GPS points.
 */
public class MapUtils {

    private static final double EARTH_RADIUS = 6378137.0; // 米

    /**
     * The great-circle distance between two points (degrees), as text: metres below 1 km
     * ("850m"), otherwise kilometres with one decimal ("3.2km").
     */
    public static String gps2m(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        double meters = s * EARTH_RADIUS;
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }
}
