/*
 * Feeds a ViewPager2 one WeatherItemFragment per city, from a list that setFragments replaces as a
 * whole. Each page's identity is its city's ad code parsed as a long. getItemId and containsItem
 * both use this id, which lets FragmentStateAdapter match saved fragment state to pages after the
 * list changes.
 */
package com.gardetor.bearbill.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gardetor.bearbill.fragment.WeatherItemFragment;

import java.util.ArrayList;
import java.util.List;

public class WeatherVpAdapter extends FragmentStateAdapter {

    public List<WeatherItemFragment> fragments = new ArrayList<>();

    public WeatherVpAdapter(FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragments(List<WeatherItemFragment> fragments) {
        this.fragments.clear();
        this.fragments = new ArrayList<>();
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

    @Override
    public long getItemId(int position) {
        // Ad codes must be numeric and unique within the list. A code of "123456" yields id
        // 123456, while a non-numeric code makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(fragments.get(position).getCityInfo().getAdCode());
    }

    @Override
    public boolean containsItem(long itemId) {
        // Uses the same parsing as getItemId; the two must agree, or the adapter keeps or drops
        // the wrong fragment states.
        for (WeatherItemFragment fragment : fragments) {
            if (Long.parseLong(fragment.getCityInfo().getAdCode()) == itemId) {
                return true;
            }
        }
        return false;
    }
}
