package util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts of the records. The server sends times as Unix seconds in a String
 * (createTime, uploadTime, time, timestamp).
 */
public class DateUtils {

    /**
     * Formats a time in Unix seconds with the pattern, e.g. "yyyy-MM" gives "2015-07".
     * A null or non-numeric time throws NumberFormatException; callers catch it and keep
     * their old text.
     */
    public static String format(String time, String pattern) {
        long seconds = Long.parseLong(time);
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }
}
