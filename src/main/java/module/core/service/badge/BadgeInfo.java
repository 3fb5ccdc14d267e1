package module.core.service.badge;

/**
 * A red-dot badge of a tab or item, keyed by its action and code. type 1 shows a dot, type 2 the
 * number text; an auto-dismiss badge goes away once its tab has been seen.
 */
public class BadgeInfo {
    private String action;
    private String code;
    private int type;
    private String number;
    private boolean autoDismiss;
    private long timestamp;

    public BadgeInfo() {
    }

    public BadgeInfo(String action, String code, int type, String number, boolean autoDismiss, long timestamp) {
        this.action = action;
        this.code = code;
        this.type = type;
        this.number = number;
        this.autoDismiss = autoDismiss;
        this.timestamp = timestamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
