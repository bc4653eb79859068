/*
 * Compiles the pattern on every call. The regex must have at least one group, or group(1) throws
 * IndexOutOfBoundsException on a match.
 */
package regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /** Group 1 of the first match of regex in text, or "" when nothing matches. */
    public static String findMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
