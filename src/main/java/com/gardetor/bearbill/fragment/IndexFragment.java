/*
 * Loads weather-based life indices for the area code held in the fragment arguments and lays them
 * out. The clothing index fills a fixed header row, and every other index goes into pages of up to
 * 8. Each page is shown by a child IndexItemFragment in a ViewPager2, with one dot per page below
 * it. onViewCreated installs an empty adapter and a page callback, then calls loadIndexData, whose
 * success callback rebuilds the header, pages, dots and adapter together. updateAdCode changes the
 * stored area code and reloads, and the fragment stays registered with EventBus from onCreate
 * until onDestroy.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.IndexVpAdapter;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.bonus.BonusItemResponse;
import com.gardetor.bearsports.bean.weather.SortYhBean;
import com.gardetor.bearsports.bean.weather.WeatherYhBeanResponse;
import com.gardetor.bearsports.bean.weather.YhBean;
import com.gardetor.bearsports.bean.weather.YhType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cash.util.JsonUtils;
import app.common.launch.PageLauncher;
import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import cash.statistics.CashStatLogger;
import app.util.DimensionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends HomeLayoutFragment {


    @BindView(R.id.iv_logo)
    public ImageView ivLogo;

    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @BindView(R.id.tv_describe)
    public TextView tvDescribe;

    @BindView(R.id.vp_index)
    public ViewPager2 vpIndex;

    @BindView(R.id.ln_index_one)
    public LinearLayout lnIndexOne;

    @BindView(R.id.ln_indicator)
    public LinearLayout lnIndicator;


    /**
     * Holds the binding made in onCreateView; unbinding it in onDestroyView sets every bound view
     * field back to null.
     */
    public Unbinder unbinder;
    public IndexVpAdapter vpAdapter;
    /**
     * One entry per grid page, cleared and refilled on each successful load and then handed to a
     * new adapter.
     */
    public List<IndexItemFragment> itemFragments = new ArrayList<>();

    /**
     * Overwrites the area code in the arguments so later loads, header clicks and newly built
     * pages use it, then reloads at once; the arguments must already exist, as newInstance creates
     * them.
     */
    public void updateAdCode(String adCode) {
        getArguments().putString("AD_CODE", adCode);
        loadIndexData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is skipped when already present, since EventBus rejects registering the
        // same subscriber twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_index, container, false);

        initViews();

        // Fills the six @BindView fields through IndexFragment_ViewBinding, which throws if any of
        // their ids is missing from fragment_index.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    private void initViews() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshTabEvent(RefreshUserCenterTabEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the pager an adapter before any data arrives; loadIndexData replaces it with one
        // holding the pages.
        vpAdapter = new IndexVpAdapter(getChildFragmentManager(), getLifecycle());
        vpIndex.setAdapter(vpAdapter);

        vpIndex.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectIndicator(position);
            }
        });


        loadIndexData();
    }


    public void loadIndexData() {
        AppApi.getInstance().fetchWeatherNow(getArguments().getString("AD_CODE"), new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse response) {
                // A null lnIndicator means the view was destroyed and unbound before the response
                // came back, so the result is dropped.
                if (response == null || lnIndicator == null) {
                    return;
                }
                // Round-trips the untyped response data through JSON to turn it into a
                // WeatherYhBeanResponse.
                WeatherYhBeanResponse weaBean = JsonUtils.fromJson(JsonUtils.toJson(response.getData()), WeatherYhBeanResponse.class);
                if (weaBean == null) {
                    return;
                }
                List<SortYhBean> yhBeanList = weaBean.getYhBeanList();

                List<SortYhBean> subList = new ArrayList<>();

                // Both are cleared first so a reload replaces the old pages and dots instead of
                // adding to them.
                itemFragments.clear();
                lnIndicator.removeAllViews();

                for (SortYhBean bean : yhBeanList) {
                    YhType type = YhType.fromKey(bean.getKey());
                    YhBean yhBean = bean.getYhBean();
                    // Entries without a YhBean are skipped and take no grid slot.
                    if (yhBean == null) {
                        continue;
                    }
                    //穿衣指数单独处理
                    if (type == YhType.CLOTHES) {
                        // The clothing index fills the header row instead of a grid cell; if the
                        // list held more than one, the last would win.
                        ivLogo.setImageResource(type.getIcon());
                        tvTitle.setText(yhBean.getTitle());
                        tvDescribe.setText(yhBean.getDesc());
                        lnIndexOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The link is formatted from the type's code and the area code
                                // read at click time, so it follows updateAdCode.
                                String key = type.getCode();
                                String uri = String.format(ApiEndpoints.WebUrls.DRESS_LAUNCH_JSON,
                                        key, getArguments().getString("AD_CODE"));
                                PageLauncher.launch(getActivity(), uri);
                                // The header is logged as slot 1; grid items log their position
                                // plus 2.
                                CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_index", "1"
                                        , null, null, null, null, null, null, null, key, null, null, null);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        continue;
                    } else {
                        bean.setIcon(type.getIcon());
                        subList.add(bean);
                    }
                    //其余指数每页最多显示8个，其余滑动展示
                    if (subList.size() == 8 || isLastPageEntry(yhBeanList, yhBeanList.indexOf(bean))) {
                        // Each page gets its own list and the current area code; a new list is
                        // then started so later entries never reach this page.
                        IndexItemFragment indexItemFragment = IndexItemFragment.newInstance(subList, getArguments().getString("AD_CODE"));
                        itemFragments.add(indexItemFragment);
                        // One 6dp dot with 2dp side margins is added per page, so dot index
                        // matches page index.
                        ImageView iv = new ImageView(getActivity());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(getActivity(), 6.0F), DimensionUtils.dpToPx(getActivity(), 6.0F));
                        lp.rightMargin = DimensionUtils.dpToPx(getActivity(), 2.0F);
                        lp.leftMargin = DimensionUtils.dpToPx(getActivity(), 2.0F);
                        iv.setLayoutParams(lp);
                        lnIndicator.addView(iv);
                        subList = new ArrayList<>();
                    }
                }
                // A new adapter is built so the pager rebuilds from the fresh page list.
                vpAdapter = new IndexVpAdapter(getChildFragmentManager(), getLifecycle());
                vpAdapter.setFragments(itemFragments);
                vpIndex.setAdapter(vpAdapter);
                // Marks the first dot, matching the page the new adapter opens on; with no pages
                // there are no dots and nothing changes.
                selectIndicator(0);
            }

            @Override
            public void onFailed(String msg) {
                // A failed request is only logged; the header, pages and dots from any earlier
                // load stay as they were.
                Log.e("REQUEST_FAIL", "onFailed: " + msg);
            }
        });
    }

    /**
     * Returns true when no entry after from would become a grid cell, meaning each later one has
     * no YhBean or is clothing. For a list ending grid, clothing, null-YhBean it is true at that
     * grid entry, and it is also true when from is the last index.
     */
    private boolean isLastPageEntry(List<SortYhBean> list, int from) {
        for (int i = from + 1; i < list.size(); i++) {
            SortYhBean b = list.get(i);
            if (b.getYhBean() != null && YhType.fromKey(b.getKey()) != YhType.CLOTHES) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the dot at position the selected drawable and all others the unselected one; a
     * position beyond the dot count leaves every dot unselected.
     */
    public void selectIndicator(int position) {
        int count = lnIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) lnIndicator.getChildAt(i);
            if (i == position) {
                iv.setImageResource(R.drawable.vp_circle_blue_select);
            } else {
                iv.setImageResource(R.drawable.vp_circle_grey_unselect);
            }
        }
    }

    /**
     * Stores the bonus object and the area code in the arguments; loadIndexData and the click
     * handlers read the latter as AD_CODE.
     */
    public static IndexFragment newInstance(BonusItemResponse bonus, String adCode) {
        Bundle args = new Bundle();
        IndexFragment f = new IndexFragment();
        args.putSerializable("BONUS", bonus);
        args.putString("AD_CODE", adCode);
        f.setArguments(args);
        return f;
    }

}
