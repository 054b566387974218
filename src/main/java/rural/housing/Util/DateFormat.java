package rural.housing.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device date and time as the upload and sync code sends and parses them.
 */
public class DateFormat {

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String currentDate() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** "yyyy-MM-dd" */
    public static String currentDateActivity() {
        return format("yyyy-MM-dd", new Date());
    }

    /** "HH:mm:ss" */
    public static String currentTime() {
        return format("HH:mm:ss", new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss[.fraction]" to the display form "dd-MM-yyyy"; text that does not parse
     * is returned unchanged.
     */
    public static String convertDate(String dateTime) {
        try {
            return format("dd-MM-yyyy", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
