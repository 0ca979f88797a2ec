/*
 * Formats dates with SimpleDateFormat and checks whether two Calendars share a year and month, or
 * a year, month and day.
 */
package net.lanterio.edu.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String format) {
        // A new SimpleDateFormat is built on each call, in the default locale and time zone.
        return new SimpleDateFormat(format).format(date);
    }

    public static String now() {
        return formatDate(Calendar.getInstance().getTime());
    }

    public static String today() {
        // Splitting the "yyyy-MM-dd HH:mm:ss" text at the space keeps only the yyyy-MM-dd part.
        return now().split(" ")[0];
    }

    public static boolean isSameMonth(Calendar calendar1, Calendar calendar2) {
        // Either Calendar being null gives false; each field is read in that Calendar's own time
        // zone.
        return calendar1 != null
                && calendar2 != null
                && calendar1.get(Calendar.YEAR) == calendar2
                .get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2
                .get(Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar day1, Calendar day2) {
        return day1 != null
                && day2 != null
                && day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
                && day1.get(Calendar.DAY_OF_MONTH) == day2
                .get(Calendar.DAY_OF_MONTH);
    }


}
