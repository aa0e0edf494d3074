package abcde.known.unknown.who;

import java.net.URI;

@Deprecated
public class StringUtils {
    @Deprecated
    public static boolean isValidUrl(String strUrl) {
        if (isEmpty(strUrl)) {
            return false;
        }
        URI uri;
        try {
            // URI.create throws IllegalArgumentException on a syntax error; that case returns
            // false here.
            uri = URI.create(strUrl);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return isNotEmpty(uri.getScheme());
    }


    @Deprecated
    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    @Deprecated
    public static boolean isEmpty(String string) {
        return string == null || string.trim().equals("");
    }

    @Deprecated
    public static String nullToEmpty(String value) {
        return value != null ? value : "";
    }

    @Deprecated
    public static String trimToNull(String value) {
        // Returns the trimmed text, or null for null or blank input.
        return value != null && !value.trim().isEmpty() ? value.trim() : null;
    }

}
