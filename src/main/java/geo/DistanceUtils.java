package geo;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Distance texts between two points, e.g. "350m" or "1.2km".
 */
public class DistanceUtils {
    private static final double EARTH_RADIUS = 6371000; // metres

    /** Great-circle distance; an unknown point (0,0) gives "" as the screens show no distance then. */
    public static String getDistanceText(LatLng from, LatLng to) {
        if (isUnknown(from) || isUnknown(to))
            return "";
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        long metres = Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
        if (metres < 1000)
            return metres + "m";
        return String.format(Locale.US, "%.1fkm", metres / 1000.0);
    }

    private static boolean isUnknown(LatLng point) {
        return point.latitude == 0 && point.longitude == 0;
    }
}
