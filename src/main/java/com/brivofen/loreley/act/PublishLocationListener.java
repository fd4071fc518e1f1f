/*
 * Turns each location fix from the Baidu location SDK into app-wide coordinates and a one-line
 * text for PublishActivity. When a fix has a province, its latitude and longitude are stored on
 * LoreleyApp. A string is then built from the coordinates to eight decimals, the radius in metres,
 * the optional speed, the direction, and the current local time with the device's short time zone
 * name, and saved as locationText.
 */
package com.brivofen.loreley.act;

import com.baidu.location.BDLocation;
import com.brivofen.bz.loreley.BaseLocationListener;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.util.TimeZone;

/**
 * Stores the received location in the application and builds a readable
 * location description for {@link PublishActivity}.
 */
class PublishLocationListener extends BaseLocationListener {
    final PublishActivity activity;

    PublishLocationListener(PublishActivity act) {
        activity = act;
    }

    @Override
    public void handleLocation(BDLocation loc) {
        // A location without a province is ignored, so nothing is stored and locationText keeps its
        // old value.
        if (loc != null && loc.getProvince() != null) {
            ((LoreleyApp) activity.getApplication())
                    .setLatitude(loc.getLatitude());
            ((LoreleyApp) activity.getApplication())
                    .setLongitude(loc.getLongitude());

            StringBuilder sb = new StringBuilder();

            // String.format uses the default locale here, so the decimal separator may be a comma
            // instead of a point.
            sb.append('<');
            sb.append('+');
            sb.append(String.format(
                    "%.8f", loc.getLatitude()));
            sb.append(',');
            sb.append('+');
            sb.append(String.format(
                    "%.8f", loc.getLongitude()));
            sb.append('>');
            sb.append(" +/- ");
            sb.append(String.format("%.2f", loc.getRadius()));
            sb.append("m ");
            sb.append('(');

            if (loc.hasSpeed()) {
                sb.append("speed ");
                sb.append(String.format("%.2f", loc.getSpeed()));
                sb.append(" mps / ");
            }

            // Without speed the text reads "( course 90.00)", with a space after the parenthesis.
            // With speed it reads "(speed 1.20 mps /  course 90.00)".
            sb.append(" course ").append(String.format("%.2f", loc.getDirection()));
            sb.append(')');
            sb.append(" @ ");

            String timezone = TimeZone
                    .getDefault().getDisplayName(false, TimeZone.SHORT);
            // Seconds since the epoch are formatted by AppUtils and the first two characters are
            // dropped. The text must contain a space, or substring(0, -1) throws. Example: a
            // trimmed value "D T" becomes "D zone T".
            String dateTimeStr = AppUtils
                            .formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), '-', true)
                    .substring(2);
            dateTimeStr = dateTimeStr.substring(0, dateTimeStr.indexOf(' '))
                    + ' '
                    + timezone + ' '
                    + dateTimeStr.substring(dateTimeStr.indexOf(' ') + 1);
            sb.append(dateTimeStr);

            activity.locationText = sb.toString();
        }
    }

}
