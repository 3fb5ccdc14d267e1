package module.core.util;

import android.text.TextUtils;

/**
 * Masks a nickname or phone number for display: the middle part is replaced by asterisks.
 */
public class MaskFormatter {

    public static String mask(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int length = text.length();
        if (length <= 2) {
            return text.charAt(0) + "*";
        }
        int keep = length >= 7 ? 3 : 1;
        int tail = length >= 7 ? 4 : 1;
        if (keep + tail >= length) {
            tail = 1;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keep));
        for (int i = keep; i < length - tail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(length - tail));
        return sb.toString();
    }
}
