package common.ui.list.listener;

/**
 * Click on a list row, by adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
