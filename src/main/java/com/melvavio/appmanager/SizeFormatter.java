/*
 * Turns byte counts into short readable strings using 1024-based units. The variants differ in
 * decimal places and in whether a B, KB, MB or GB suffix is appended. A separate method returns
 * only the suffix, and another formats a timestamp. Each size method picks its unit by comparing
 * against 1024, 1024² and 1024³, and none goes above GB.
 */
package com.melvavio.appmanager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SizeFormatter {

    public static String formatSizeTwoDecimals(long size) {
        // The #.00 pattern always prints two decimals and rounds half-even; for example, 1536
        // bytes gives 1536/1024.0 = 1.5, printed as 1.50. Sizes under 1024 are appended as plain
        // integers.
        DecimalFormat formatter = new DecimalFormat("#.00");
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append(size);
        } else if (size < mb) {
            stringBuffer.append(formatter.format(size / (double) kb));
        } else if (size < gb) {
            // size / kb is integer division, so bytes under 1 KB are dropped before the final
            // division; for example, 1,572,864 bytes gives 1536 / 1024.0 = 1.5.
            stringBuffer.append(formatter.format(size / kb / (double) kb));
        } else {
            // The two integer divisions discard everything below 1 MB; for example, 1,610,612,736
            // bytes gives 1536 / 1024.0, printed as 1.50.
            stringBuffer.append(formatter.format(size / 1024 / kb / (double) kb));
        }
        return stringBuffer.toString();
    }

    public static String formatSizeOneDecimalWithUnit(long size) {
        // One-decimal variant with a unit: 1536 bytes prints 1.5KB, and 500 bytes prints 500B.
        DecimalFormat formatter = new DecimalFormat("#.0");
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append(size);
            stringBuffer.append("B");
        } else if (size < mb) {
            stringBuffer.append(formatter.format(size / (double) kb));
            stringBuffer.append("KB");
        } else if (size < gb) {
            stringBuffer.append(formatter.format(size / kb / (double) kb));
            stringBuffer.append("MB");
        } else {
            stringBuffer.append(formatter.format(size / 1024 / kb / (double) kb));
            stringBuffer.append("GB");
        }
        return stringBuffer.toString();
    }

    public static String formatSizeTwoDecimalsWithUnit(long size) {
        DecimalFormat formatter = new DecimalFormat("#.00");
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append(size);
            stringBuffer.append("B");
        } else if (size < mb) {
            stringBuffer.append(formatter.format(size / (double) kb));
            stringBuffer.append("KB");
        } else if (size < gb) {
            stringBuffer.append(formatter.format(size / kb / (double) kb));
            stringBuffer.append("MB");
        } else {
            stringBuffer.append(formatter.format(size / 1024 / kb / (double) kb));
            stringBuffer.append("GB");
        }
        return stringBuffer.toString();
    }

    public static String formatSizeRounded(long size) {
        // The # pattern rounds to a whole number half-even, so 2,560 bytes (2.5 KB) prints 2 and
        // 3,584 bytes (3.5 KB) prints 4. Only the GB branch keeps two decimals.
        DecimalFormat formatter = new DecimalFormat("#");
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append(size);
        } else if (size < mb) {
            stringBuffer.append(formatter.format(size / (double) kb));
        } else if (size < gb) {
            stringBuffer.append(formatter.format(size / kb / (double) kb));
        } else {
            DecimalFormat format = new DecimalFormat("#.00");
            stringBuffer.append(format.format(size / 1024 / kb / (double) kb));
        }
        return stringBuffer.toString();
    }

    /**
     * Rounds the same way as formatSizeRounded but adds a suffix; for example, 1,536 bytes prints
     * 2KB.
     */
    public static String formatSizeWithUnit(long size) {
        DecimalFormat formatter = new DecimalFormat("#");
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append(size);
            stringBuffer.append("B");
        } else if (size < mb) {
            stringBuffer.append(formatter.format(size / (double) kb));
            stringBuffer.append("KB");
        } else if (size < gb) {
            stringBuffer.append(formatter.format(size / kb / (double) kb));
            stringBuffer.append("MB");
        } else {
            DecimalFormat format = new DecimalFormat("#.00");
            stringBuffer.append(format.format(size / 1024 / kb / (double) kb));
            stringBuffer.append("GB");
        }
        return stringBuffer.toString();
    }

    /**
     * Uses the same thresholds as the formatting methods, so it returns the unit they would pick
     * and can be paired with their suffix-less output.
     */
    public static String getUnitSuffix(long size) {
        StringBuffer stringBuffer = new StringBuffer();
        final long kb = 1024;
        final long mb = 1024 * kb;
        final long gb = 1024 * mb;
        if (size < kb) {
            stringBuffer.append("B");
        } else if (size < mb) {
            stringBuffer.append("KB");
        } else if (size < gb) {
            stringBuffer.append("MB");
        } else {
            stringBuffer.append("GB");
        }
        return stringBuffer.toString();
    }
    public static String formatDate(long date) {
        Date time = new Date(date);
        // date is milliseconds since the epoch, formatted in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }
}
