/*
 * Formats timestamps as Hungarian date strings and durations as clock text. Month and day names
 * live in static lists that each name lookup fills on first use, indexed directly by Calendar
 * field values. Date methods read fields in the default time zone, while formatTime uses UTC so a
 * duration is not shifted by an offset.
 */
package hu.quarevo.android.olimpia.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static final ArrayList sMonthNames = new ArrayList();

    private static final ArrayList sDayNames = new ArrayList();

    private static final ArrayList sDayShortNames = new ArrayList();

    /**
     * Under one hour gives mm:ss, e.g. 83000 ms gives "01:23"; longer values add the hours. The
     * duration is read in UTC, so no time zone offset is added.
     */
    public static final String formatTime(long time) {

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(time);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        String formatted;

        if (time < 3600 * 1000) {
            formatted = String.format("%02d", min) + ":" + String.format("%02d", sec);
        } else {
            // Hours come from whole milliseconds rather than the calendar, so durations of a day
            // or more keep counting: 3723000 ms gives "01:02:03" and 90000000 ms gives "25:00:00".
            int hour = (int) (time / (3600 * 1000));
            formatted = String.format("%02d", hour) + ":"
                    + String.format("%02d", min) + ":"
                    + String.format("%02d", sec);
        }
        return formatted;
    }

    private static final String getDayShortText(int day) {

        // Filled on first use; Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching
        // the list's indices.
        if (sDayShortNames.isEmpty()) {
            initShortDays();
        }

        return sDayShortNames.size() < day ? "" : (String) sDayShortNames
                .get(day);
    }

    private static final String getDayText(int day) {

        if (sDayNames.isEmpty()) {
            initDays();
        }

        return sDayNames.size() < day ? "" : (String) sDayNames.get(day);
    }

    public static final String getLocalizedDate(long time) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Builds the year, a dot, the month name and the day with a trailing dot; a MONTH field of
        // 6 and day 27 give "Július 27." after the year.
        return c.get(Calendar.YEAR) + ". " + getMonthText(c.get(Calendar.MONTH)) + " "
                + c.get(Calendar.DAY_OF_MONTH) + ".";
    }

    public static final String getLocalizedDayNameAbbreviation(long time) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Gives an abbreviation such as "Sze" when DAY_OF_WEEK is 4.
        return getDayShortText(c.get(Calendar.DAY_OF_WEEK));
    }

    public static final String getLocalizedMonth(long time) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Unlike getLocalizedDate, this leaves out the year and puts a space after the final dot.
        return getMonthText(c.get(Calendar.MONTH)) + " "
                + c.get(Calendar.DAY_OF_MONTH) + ". ";
    }

    public static final String getLocalizedMonthString(long time) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Appends the lowercased day name, so MONTH 6, day 27 and DAY_OF_WEEK 6 give "Július 27.
        // péntek".
        return getMonthText(c.get(Calendar.MONTH)) + " "
                + c.get(Calendar.DAY_OF_MONTH) + ". "
                + getDayText(c.get(Calendar.DAY_OF_WEEK)).toLowerCase();
    }

    public static String getLocalizedMonthString(Date date) {
        return getLocalizedMonthString(date.getTime());
    }

    private static String getMonthText(int month) {

        if (sMonthNames.isEmpty()) {
            initMonths();
        }

        // Calendar.MONTH is zero-based, so index 0 is January and this list needs no placeholder.
        return sMonthNames.size() < month ? "" : (String) sMonthNames.get(month);
    }

    private static void initDays() {

        // Index 0 is a placeholder so that the Calendar DAY_OF_WEEK values 1 to 7 index the names
        // directly.
        sDayNames.add(0, "");
        sDayNames.add(1, "Vasárnap");
        sDayNames.add(2, "Hétfő");
        sDayNames.add(3, "Kedd");
        sDayNames.add(4, "Szerda");
        sDayNames.add(5, "Csütörtök");
        sDayNames.add(6, "Péntek");
        sDayNames.add(7, "Szombat");
    }

    private static void initMonths() {

        sMonthNames.add(0, "Január");
        sMonthNames.add(1, "Február");
        sMonthNames.add(2, "Március");
        sMonthNames.add(3, "Április");
        sMonthNames.add(4, "Május");
        sMonthNames.add(5, "Június");
        sMonthNames.add(6, "Július");
        sMonthNames.add(7, "Augusztus");
        sMonthNames.add(8, "Szeptember");
        sMonthNames.add(9, "Október");
        sMonthNames.add(10, "November");
        sMonthNames.add(11, "December");
    }

    private static void initShortDays() {

        // Same placeholder at index 0 as in initDays.
        sDayShortNames.add(0, "");
        sDayShortNames.add(1, "V");
        sDayShortNames.add(2, "H");
        sDayShortNames.add(3, "K");
        sDayShortNames.add(4, "Sze");
        sDayShortNames.add(5, "Cs");
        sDayShortNames.add(6, "P");
        sDayShortNames.add(7, "Szo");
    }
}
