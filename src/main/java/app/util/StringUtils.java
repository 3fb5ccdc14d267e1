package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Drops the first index chars: ("abcdef", 2) gives "cdef", and an index equal to the length
     * gives "". Returns null when str is null or shorter than index. A negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String dropFirstChars(String str, int index) {
        if (str == null || str.length() < index) {
            return null;
        }
        char[] chars = str.toCharArray();
        char[] result = new char[chars.length - index];
        for (int i = 0; i < result.length; i++) {
            result[i] = chars[i + index];
        }
        return String.copyValueOf(result);
    }


    /**
     * Trim predefined chars (case-insensitive) from the head of the given string. For example:
     *
     * <pre>
     * trimLeadingChars(" abc\r\n", " ")       = "abc\r\n"
     * trimLeadingChars("xxabcee", "x")        = "abcee"
     * trimLeadingChars("xxxabceeex", "ex")    = "abceeex"
     * trimLeadingChars("xxx  abcee  ", "ex ") = "abcee  "
     * trimLeadingChars(" abc \r\n", " \r\n")  = "abc \r\n"
     * </pre>
     *
     * @param str   String<code>null</code> returns
     *              <code>null</code>
     * @param chars Characters to be trimmed from the given String.
     * @return a subsequence of <code>str</code>, with leading characters
     * <code>chars</code> omitted
     */
    public static String trimLeadingChars(String str, String chars) {
        if (str == null || str.length() == 0 || chars == null
                || chars.length() == 0) {
            return str;
        }

        // chars is quoted before it goes into a regex character class, so ']', '\\', '^' or '-'
        // match literally. The possessive "*+" also matches an empty run, so lookingAt() always succeeds
        // and only the leading run is removed.
        Matcher m = Pattern.compile("[" + Pattern.quote(chars) + "]*+", Pattern.CASE_INSENSITIVE)
                .matcher(str);

        if (m.lookingAt())
            str = str.substring(m.end());

        return str;
    }

    /**
     * 检查指定字符序列是否为null，长度为0或者全部为空白.
     * <p>
     * <pre>
     * <code>
     * isBlank(null) 返回true
     * isBlank("") 返回true
     * isBlank(" ") 返回true
     * isBlank("abc") 返回false
     * isBlank("a  ") 返回false
     * isBlank("  a") 返回false
     * isBlank("a ") 返回false
     * </code>
     * </pre>
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null)
            return true;

        int strLen = str.length();

        if (strLen == 0)
            return true;

        for (int i = 0; i < strLen; i++) {
            // Character.isWhitespace does not count non-breaking spaces, so a string made only of
            // those is not blank.
            if (!Character.isWhitespace(str.charAt(i)))
                return false;
        }

        return true;
    }

}
