package common.app.web;

/**
 * A message from one web page to the others ("page_to" channel): a key and its value.
 */
public class PageEvent {
    private final String key;
    private final String value;

    public PageEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
