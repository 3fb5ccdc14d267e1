/*
 * Feeds a ViewPager2 with a fixed list of IndexItemFragment instances: setFragments replaces the
 * contents of the adapter's own list and refreshes, createFragment hands back the stored instance
 * at the position, and the page count is the list size.
 */
package com.gardetor.bearbill.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gardetor.bearbill.fragment.IndexItemFragment;

import java.util.ArrayList;
import java.util.List;

public class IndexVpAdapter extends FragmentStateAdapter {

    public List<IndexItemFragment> fragments = new ArrayList<>();

    public IndexVpAdapter(FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragments(List<IndexItemFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Returns false for every id, so no page id is ever reported as still present in the data set.
     */
    @Override
    public boolean containsItem(long itemId) {
        return false;
    }
}
