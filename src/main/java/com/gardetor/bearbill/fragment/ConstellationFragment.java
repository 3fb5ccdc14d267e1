/*
 * Shows this week's constellation summary and a four-column grid of constellation entries above
 * the bonus views of its base class. onCreate registers the fragment on EventBus, and onCreateView
 * inflates the layout and binds the views. onViewCreated builds the adapter and starts the network
 * request. onDestroyView unbinds the views and onDestroy unregisters from EventBus. The request
 * callback fills the three text views and the adapter. A tap on the grid, on a grid item or on the
 * parent layout opens the same fortune page.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.ConstellationAdapter;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.gardetor.bearsports.bean.bonus.BonusItemResponse;
import com.gardetor.bearsports.bean.calendar.CashCalendarSimpleConstellation;

import ad.banner.feed.ApiEndpoints;
import ad.banner.feed.AppApi;
import app.common.launch.PageLauncher;
import cash.statistics.CashStatLogger;
import app.cash.util.JsonUtils;
import common.log.Logger;
import app.callback.ProgressCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstellationFragment extends HomeLayoutFragment {

    @BindView(R.id.tv_constellation)
    public TextView tvConstellation;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.rv_constellation)
    public RecyclerView rvConstellation;
    @BindView(R.id.tv_constellation_attributes)
    public TextView tvConstellationAttributes;

    public ConstellationAdapter mAdapter;

    public Unbinder unbinder;

    /**
     * The bonus item goes in under the key "BONUS", which HomeLayoutFragment.onViewCreated reads
     * back, so the two keys must stay equal.
     */
    public static ConstellationFragment newInstance(BonusItemResponse mItem) {
        ConstellationFragment fragment = new ConstellationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BONUS", mItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration happens only when the
        // fragment is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.fragment_constellation, container, false);
        // prepareViews runs before ButterKnife.bind, so the bound view fields are still null
        // inside it.
        prepareViews();
        // The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind all bound view fields are null, so a request that finishes later must check
        // them before use.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ConstellationAdapter();
        // The progress value is ignored, so every grid item opens the same fortune page.
        mAdapter.setItemClickListener(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                PageLauncher.launch(getActivity(), ApiEndpoints.WebUrls.FORTUNE_LAUNCH_JSON);
            }
        });
        // A vertical grid with 4 columns; for example, 12 entries fill 3 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rvConstellation.setLayoutManager(gridLayoutManager);
        rvConstellation.setAdapter(mAdapter);
        // The request starts after the adapter exists, because the success callback passes the
        // result to mAdapter.
        requestConstellation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshUserCenterTab(RefreshUserCenterTabEvent refreshUserCenterTabEvent) {
    }

    @OnClick({R.id.rv_constellation, R.id.ln_parent})
    public void onClick() {
        String url = ApiEndpoints.WebUrls.FORTUNE_LAUNCH_JSON;
        PageLauncher.launch(getActivity(), url);
        // The click is logged as a "main_page" / "click_report" event, with every optional
        // parameter passed as null.
        CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_report", null, null, null, null,
                null, null, null, null, null, null, null, null);
    }

    private void requestConstellation() {
        AppApi.getInstance().fetchConstellation("WEEK_CONSTELLATION", new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse result) {
                // The response data is serialized to JSON and parsed again, to map untyped data
                // onto the bean class.
                CashCalendarSimpleConstellation simpleConstellation = JsonUtils.fromJson(
                        JsonUtils.toJson(result.getData()),
                        CashCalendarSimpleConstellation.class);
                // A null tvConstellation means the view was unbound before the response arrived.
                // Unbind clears all four view fields together, so checking one of them covers the
                // rest.
                if (simpleConstellation == null || tvConstellation == null) {
                    return;
                }

                tvConstellation.setText(simpleConstellation.getConstellation());
                tvWeek.setText(simpleConstellation.getConstellationDesc());
                tvConstellationAttributes.setText(simpleConstellation.getConstellationAttributes());
                mAdapter.setConstellation(simpleConstellation);
            }

            @Override
            public void onFailed(String message) {
                // A failure is only logged, so the views keep their layout defaults.
                Logger.log("request_fail", new Object[]{"请求异常" + message});
            }
        });
    }

    private void prepareViews() {
    }

    public void initView() {
    }
}
