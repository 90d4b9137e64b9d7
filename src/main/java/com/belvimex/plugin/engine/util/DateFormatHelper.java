package com.belvimex.plugin.engine.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the app's "yyyy-MM-dd" form and conversions between patterns.
 */
public final class DateFormatHelper {
    private static final String DAY = "yyyy-MM-dd";

    private DateFormatHelper() {
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * Reads date with fromPattern and writes it with toPattern; an unreadable date comes back
     * unchanged.
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * A time (date text or epoch seconds) written with pattern, or defaultText when unreadable.
     */
    public static String formatTime(String time, String pattern, String defaultText) {
        if (time == null) {
            return defaultText;
        }
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        if (time.matches("\\d{9,}(\\.\\d+)?")) {
            return out.format(new Date((long) (Double.parseDouble(time) * 1000)));
        }
        for (String from : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY}) {
            try {
                return out.format(new SimpleDateFormat(from, Locale.CHINA).parse(time));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return defaultText;
    }

    /**
     * The month of a "yyyy-MM-dd" date as its first day, "yyyy-MM-01".
     */
    public static String getMonthText(String date) {
        return date.substring(0, 7) + "-01";
    }

    /**
     * The year of a "yyyy-MM-dd" date, "yyyy".
     */
    public static String getYearText(String date) {
        return date.substring(0, 4);
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * "yyyy-MM-dd" of a year, month (1-12) and day.
     */
    public static String format(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public static String plusDays(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String minusDays(String date, int days) {
        return plusDays(date, -days);
    }

    /**
     * A picked date as a query cursor: the date days later, so the picked day is included.
     */
    public static String toQueryFormat(String pickedDate, int days) {
        return plusDays(pickedDate, days);
    }

    /**
     * The picked date back from a query cursor made by toQueryFormat.
     */
    public static String toPickerFormat(String queryDate, int days) {
        return minusDays(queryDate, days);
    }
}
