package app.refresh.scroll.listener;

/**
 * Told the vertical scroll offset of a web view.
 */
public interface ScrollListener {
    void onScroll(int scrollY);
}
