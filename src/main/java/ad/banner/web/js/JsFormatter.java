package ad.banner.web.js;

import org.json.JSONObject;

/**
 * Builds JavaScript calls for the web pages: "javascript:fn()" with the arguments filled in, and
 * the message id of a message name.
 */
public class JsFormatter {

    /**
     * Puts the arguments into the parentheses of the call, each quoted as a JS string literal
     * (numbers and booleans as they are), e.g. format("javascript:f()", "a", 2) -> javascript:f("a",2).
     */
    public static String format(String js, Object... args) {
        if (js == null) {
            return null;
        }
        if (args == null || args.length == 0) {
            return js;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object arg = args[i];
            if (arg instanceof Number || arg instanceof Boolean) {
                sb.append(arg);
            } else {
                sb.append(JSONObject.quote(arg == null ? "" : arg.toString()));
            }
        }
        int close = js.lastIndexOf(')');
        int open = close < 0 ? -1 : js.lastIndexOf('(', close);
        if (open < 0) {
            return js + "(" + sb + ")";
        }
        String inside = js.substring(open + 1, close).trim();
        return js.substring(0, open + 1) + inside + (inside.isEmpty() ? "" : ",") + sb + js.substring(close);
    }

    /** The message id (Handler "what") of a message name. */
    public static int toMessageId(String name) {
        return name == null ? 0 : name.trim().hashCode();
    }
}
