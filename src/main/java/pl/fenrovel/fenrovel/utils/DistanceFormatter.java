/*
 * Turns a distance in meters into a short label, in whole meters below 100 and in kilometers
 * otherwise.
 */
package pl.fenrovel.fenrovel.utils;

public class DistanceFormatter {
    public static final int MAX_METERS = 100;
    public static final int METERS_PER_KILOMETER = 1000;
    public static final int MAX_KILOMETERS_WITH_POINT = 10;

    private DistanceFormatter() {
    }

    public static String getDistanceString(double distanceInMeters) {
        String distanceString;

        // NaN gives an empty label instead of the text "NaN".
        if (Double.isNaN(distanceInMeters)) {
            distanceString = "";
        } else if (distanceInMeters < MAX_METERS) {
            // The cast truncates, so 99.9 becomes "99m".
            distanceString = (int) distanceInMeters + "m";
        } else {
            double distanceInKilometers = distanceInMeters / METERS_PER_KILOMETER;
            String format;
            // The test is strict, so 12345 m gives "12km" and exactly 10000 m gives "10.0km". The
            // separator follows the default locale.
            if (distanceInKilometers > MAX_KILOMETERS_WITH_POINT) {
                format = "%.0f";
            } else {
                format = "%.1f";
            }
            distanceString = String.format(format, distanceInKilometers) + "km";
        }

        return distanceString;
    }
}
