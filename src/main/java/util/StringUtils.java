package util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Text checks for user names and image addresses.
 */
public class StringUtils {
    /** The name the app shows for a user without a nickname; screens test for it. */
    private static final String GUEST_NAME = "游客";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);
    private static final Pattern ENCODED = Pattern.compile("([^%]*%[0-9a-fA-F]{2})+[^%]*");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A nickname that is a mobile number (11 digits starting with 1) is not shown in full. */
    public static boolean needsMask(String name) {
        return name != null && PHONE.matcher(name).matches();
    }

    /** Hides the middle of a number: 13800138000 gives 138****8000. Short texts stay as they are. */
    public static String mask(String name) {
        if (name == null || name.length() < 7)
            return name;
        return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
    }

    /** An http or https address. */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text).matches();
    }

    /** The name shown for a user whose nickname is empty. */
    public static String restoreNickName(String nickName) {
        return isEmpty(nickName) ? GUEST_NAME : nickName;
    }

    /** A nickname sent URL-encoded (UTF-8 percent escapes, every '%' followed by two hex digits). */
    public static boolean isEncoded(String text) {
        return text != null && ENCODED.matcher(text).matches();
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
