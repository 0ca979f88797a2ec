package net.lanterio.edu.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Times as the screens show them. Moments from the server are Unix times in whole seconds; lengths
 * are seconds. Dates are in the device's time zone. Several names are the ones different screens
 * use for the same thing.
 */
public class TimeUtil {
    /** Day key of the grouped lists, e.g. "2024年05月12日". */
    private static final String DAY = "yyyy年MM月dd日";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    private static final String CLOCK = "HH:mm";
    /** Every text form this class writes, tried in turn when reading a time back. */
    private static final String[] READ_FORMATS = {DATE_TIME_SECONDS, DATE_TIME, DAY, "yyyy-MM-dd"};

    /** Seconds from syncTime's first time to its second, until resetTimer. */
    private static long syncedOffset = 0;

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** Reads any text form written by this class. */
    private static Date parse(String text) throws ParseException {
        if (text != null) {
            for (String pattern : READ_FORMATS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(text.trim(), position);
                if (date != null && position.getIndex() == text.trim().length()) {
                    return date;
                }
            }
        }
        throw new ParseException("Unknown time: " + text, 0);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // ---- moments ----

    /** The day of a moment, "yyyy年MM月dd日". */
    public static String formatDate(long seconds) {
        return format(seconds, DAY);
    }

    /** Same as formatDate(long). */
    public static String formatDay(int seconds) {
        return formatDate(seconds);
    }

    /** Same as formatDate(long). */
    public static String toDateString(int seconds) {
        return formatDate(seconds);
    }

    /** Same as formatDate(long); daysBetween counts the days between two of these. */
    public static String toDayIndex(int seconds) {
        return formatDate(seconds);
    }

    /** A day key ("yyyy年MM月dd日") split into the year ("yyyy年") and month-day ("MM月dd日"). */
    public static String[] formatDate(String day) {
        int cut = day.indexOf('年') + 1;
        return new String[]{day.substring(0, cut), day.substring(cut)};
    }

    /** Same as formatDate(String). */
    public static String[] splitTime(String day) {
        return formatDate(day);
    }

    /** Same as formatDate(String). */
    public static String[] splitDateTime(String day) {
        return formatDate(day);
    }

    /** The clock time of a moment, "HH:mm". */
    public static String formatTime(int seconds) {
        return format(seconds, CLOCK);
    }

    /** Date and clock time of a moment, "yyyy-MM-dd HH:mm". */
    public static String formatTime(long seconds) {
        return format(seconds, DATE_TIME);
    }

    /** Same as formatTime(long). */
    public static String formatDateTime(int seconds) {
        return formatTime((long) seconds);
    }

    /** Same as formatTime(long). */
    public static String formatMessageTime(long seconds) {
        return formatTime(seconds);
    }

    /** Same as formatTime(long). */
    public static String formatRecordTime(long seconds) {
        return formatTime(seconds);
    }

    /** Same as formatTime(long). */
    public static String formatExamTime(int seconds) {
        return formatTime((long) seconds);
    }

    /** Same as formatTime(long): the start of a lesson. */
    public static String formatStartTime(int seconds) {
        return formatTime((long) seconds);
    }

    /** Same as formatTime(int): the end of a lesson, on the day of its start. */
    public static String formatEndTime(int seconds) {
        return formatTime(seconds);
    }

    /** Same as formatTime(int): when a course was last studied, shown under its day. */
    public static String formatLearnTime(int seconds) {
        return formatTime(seconds);
    }

    /** A moment given as text of its seconds, as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimeString(String seconds) {
        return format(Long.parseLong(seconds.trim()), DATE_TIME_SECONDS);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDate() {
        return DateUtil.now();
    }

    /** Now, in whole seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /** The day that is the given number of days from today, "yyyy年MM月dd日" (-1 is yesterday). */
    public static String getOffsetDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** Same as getOffsetDate. */
    public static String getDateByOffset(int days) {
        return getOffsetDate(days);
    }

    // ---- tests ----

    public static boolean isToday(int seconds) {
        return formatDate(seconds).equals(formatDate(now()));
    }

    /** True for today's day key (or any text form of a moment today). */
    public static boolean isToday(String time) {
        try {
            return formatDate(parse(time).getTime() / 1000L).equals(formatDate(now()));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isThisYear(int year) {
        return Calendar.getInstance().get(Calendar.YEAR) == year;
    }

    /** Same as isThisYear. */
    public static boolean isCurrentYear(int year) {
        return isThisYear(year);
    }

    /** True when the text of the value is a valid time in the given pattern. */
    public static boolean isMatchingFormat(int value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        String text = String.valueOf(value);
        ParsePosition position = new ParsePosition(0);
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }

    /**
     * 1 when a is later than b, 2 when they are the same, 3 when a is earlier; 0 when either can't
     * be read.
     */
    public static int compareDate(String a, String b) {
        try {
            int order = parse(a).compareTo(parse(b));
            return order > 0 ? 1 : order == 0 ? 2 : 3;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Same as compareDate. */
    public static int compareTime(String a, String b) {
        return compareDate(a, b);
    }

    /** True when a is not later than b. */
    public static boolean storeDate(String a, String b) {
        int order = compareDate(a, b);
        return order == 2 || order == 3;
    }

    /** Whole calendar days from a to b (negative when b is earlier). */
    public static int daysBetween(String a, String b) throws ParseException {
        long from = startOfDay(parse(a)).getTimeInMillis();
        long to = startOfDay(parse(b)).getTimeInMillis();
        return (int) Math.round((to - from) / (24.0 * 60 * 60 * 1000));
    }

    /** Whole minutes from a to b (negative when b is earlier). */
    public static long minutesBetween(String a, String b) throws ParseException {
        return (parse(b).getTime() - parse(a).getTime()) / (60 * 1000L);
    }

    /** Records and returns the seconds from one moment to another; resetTimer clears it. */
    public static long syncTime(int from, int to) {
        syncedOffset = (long) to - from;
        return syncedOffset;
    }

    public static void resetTimer() {
        syncedOffset = 0;
    }

    // ---- lengths ----

    /** A length as "mm:ss", or "H:mm:ss" from one hour up; "" for 0 or less. */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, rest);
    }

    /** A length in hours with one decimal, e.g. "1.5小时". */
    public static String formatHours(int seconds) {
        return String.format(Locale.CHINA, "%.1f小时", seconds / 3600.0);
    }

    /** Same as formatHours. */
    public static String formatSecondsToHours(int seconds) {
        return formatHours(seconds);
    }

    /** Whole minutes of a length. */
    public static int secondsToMinutes(int seconds) {
        return seconds / 60;
    }

    /** The query of a month: year and month (1..12). */
    public static Map<String, Object> buildMonthParams(int year, int month) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        return params;
    }
}
