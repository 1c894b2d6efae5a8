/*
 * Formats a Date or a Calendar with one of two fixed patterns; the Calendar form passes its time
 * to the Date form.
 */
package com.jalnoto.trecore.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtil {

    public enum FormatType {
        FORMAT_DEFAULT("yyyy-MM-dd HH:mm"),
        FORMAT_102("yyyy-MM-dd");

        final String pattern;

        FormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String parseString(Date date, FormatType type) {
        // A new formatter is made on each call, in the device's default locale, so no formatter is
        // shared between threads.
        return new SimpleDateFormat(type.pattern, Locale.getDefault()).format(date);
    }

    public static String parseString(Calendar calendar, FormatType type) {
        return parseString(calendar.getTime(), type);
    }
}
