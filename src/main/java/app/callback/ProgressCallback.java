package app.callback;

/**
 * Reports an int (a position or a progress) back to the caller.
 */
public interface ProgressCallback {
    void onProgress(int value);
}
