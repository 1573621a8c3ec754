/*
 * Formats a Date into the short texts the lock screens show, each call building a fresh
 * SimpleDateFormat in the current default locale, so no formatter is shared between threads and a
 * language change shows on the next call.
 */
package com.melvavio.chargelockscreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and date texts of the lock screens, in the device's language.
 */
public class DateFormatter {

    /** "14:05" */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** "December 18" */
    public static String formatMonthDay(Date date) {
        return new SimpleDateFormat("MMMM d", Locale.getDefault()).format(date);
    }

    /** "Friday" */
    public static String formatWeekday(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /** "Dec 18, 2026" */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date);
    }
}
