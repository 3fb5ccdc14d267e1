/*
 * Runs a three-page onboarding pager with dot indicators and a start button that removes the
 * fragment. The inline PagerAdapter inflates one page per entry of layoutIds. onPageSelected keeps
 * the indicator dots, each page's animation layout and the start button in step with the current
 * page. The button can be tapped and is shown only on the last page. Tapping it removes this
 * fragment from its manager.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DimensionUtils;

public class GuideFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    /**
     * The order and count of these layouts set the page count and the last-page test in
     * onPageSelected; the indicator layout is expected to hold one dot per entry.
     */
    public int[] layoutIds = new int[]{R.layout.item_guide_0, R.layout.item_guide_1, R.layout.item_guide_2};
    public View startButton;

    /**
     * A position outside the dot range leaves every dot unchanged; with 3 dots, position 3 is
     * ignored. Otherwise exactly the dot at position is filled.
     */
    private void updateIndicator(int position) {
        int childCount = indicatorLayout.getChildCount();
        if (position >= 0 && position < childCount) {
            for (int i = 0; i < childCount; i++) {
                // This cast requires every child of the indicator layout to be an ImageView.
                ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                imageView.setImageResource(i == position ? R.drawable.circle_fill : R.drawable.circle_stroke);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            // commitAllowingStateLoss lets the removal go ahead even after the host has saved its
            // state, instead of throwing, at the cost of the removal being lost on restore.
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(this)
                    .commitAllowingStateLoss();
        }
        // The tracking call runs for every clicked view, including clicks that are not the start
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        // An offscreen limit of 2 keeps all three pages alive once created, so swiping does not
        // destroy and re-inflate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView((View) object);
            }

            @Override
            public int getCount() {
                return layoutIds.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each call inflates a new page from the activity's inflater and adds it to the
                // container; the page view itself is the key object.
                View guideLayout = getActivity().getLayoutInflater().inflate(layoutIds[position], container, false);
                container.addView(guideLayout);
                return guideLayout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object returned by instantiateItem is the page view, so identity
                // comparison is enough.
                return view.equals(object);
            }
        });
        viewPager.addOnPageChangeListener(this);
        startButton = root.findViewById(R.id.start);
        startButton.setOnClickListener(this);

        indicatorLayout = (LinearLayout) root.findViewById(R.id.indicator);
        // ViewPager does not call onPageSelected for the first page when an adapter is set, so the
        // first dot is filled here.
        updateIndicator(0);

        return root;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);

        boolean animate = false;
        // getChildAt(position) assumes the pager's child order matches page order. If no child
        // exists yet, the animation step is skipped.
        View layout = viewPager.getChildAt(position);
        if (layout != null) {
            View animationLayout = layout.findViewById(R.id.animation_layout);
            // animate is true only the first time a page's animation layout becomes visible; a
            // later visit to the same page finds it visible and gets no delay.
            animate = animationLayout.getVisibility() != View.VISIBLE;
            animationLayout.setVisibility(View.VISIBLE);
        }

        // With 3 layouts, only position 2 counts as the last page.
        if (position >= layoutIds.length - 1) {
            startButton.setClickable(true);
            // When the animation has just been revealed, the button appears after 2000 ms so the
            // animation plays first.
            startButton.animate().alpha(1f).translationY(0).setStartDelay(animate ? 2000 : 0);
        } else {
            // The hidden button is made unclickable so the invisible view cannot be tapped, and it
            // fades out while sliding down 20dp.
            startButton.setClickable(false);
            startButton.animate().alpha(0f).translationY(DimensionUtils.dp2px(getContext(), 20.0F)).setStartDelay(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
