package app.platform.host.dialog;

/**
 * A web dialog the JS bridge talks to: registers page message keys and closes itself.
 */
public interface WebDialogHost {
    void registerMessageKey(String key);

    void dismiss();
}
