/*
 * Shows one page of indices as a 4-column vertical grid, taking its entries and area code from the
 * arguments set by newInstance. onViewCreated builds the adapter, click handler and grid layout,
 * then loads the stored list into the adapter. A click opens the page for that entry's key and
 * logs it. The fragment stays registered with EventBus from onCreate until onDestroy.
 */
package com.gardetor.bearbill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.adapter.IndexItemAdapter;
import com.gardetor.bearbill.bean.RefreshUserCenterTabEvent;
import com.gardetor.bearsports.bean.weather.SortYhBean;

import app.common.launch.PageLauncher;
import ad.banner.feed.ApiEndpoints;
import cash.statistics.CashStatLogger;
import app.callback.ProgressCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexItemFragment extends BaseFragment {

    @BindView(R.id.rv_index)
    public RecyclerView rvIndex;

    public Unbinder unbinder;

    public IndexItemAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips registering a second time; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_index_item, container, false);

        initData();

        // Fills rvIndex through IndexItemFragment_ViewBinding; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    private void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshTabEvent(RefreshUserCenterTabEvent event) {

    }

    public void initView() {
    }

    public void reloadData() {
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
        adapter = new IndexItemAdapter();
        adapter.setItemClickListener(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                // Positions index this page's own list, so the first cell of every page is
                // position 0.
                SortYhBean bean = (SortYhBean) adapter.getItems().get(position);
                String key = bean.getKey();
                // The link is formatted from the entry's key and the AD_CODE argument.
                String uri = String.format(ApiEndpoints.WebUrls.DRESS_LAUNCH_JSON,
                        key, getArguments().getString("AD_CODE"));
                PageLauncher.launch(getActivity(), uri);
                // Grid items log as slot position + 2, so the third cell of any page logs 4,
                // leaving slot 1 to IndexFragment's header row.
                CashStatLogger.getInstance().logEventWithParams("click", "main_page", "click_index", String.valueOf(position + 2)
                        , null, null, null, null, null, null, null, key, null, null, null);
            }
        });
        // Four columns, so a full page of 8 entries fills two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        rvIndex.setLayoutManager(gridLayoutManager);

        rvIndex.setAdapter(adapter);


        // Unchecked cast back to the list that newInstance stored under DATA.
        List<SortYhBean> subList = (List<SortYhBean>) getArguments().getSerializable("DATA");
        adapter.setItems(subList);

    }


    public static IndexItemFragment newInstance(List<SortYhBean> data, String adCode) {
        Bundle args = new Bundle();
        IndexItemFragment f = new IndexItemFragment();
        // The cast throws ClassCastException unless the list implements Serializable;
        // IndexFragment passes an ArrayList.
        args.putSerializable("DATA", (Serializable) data);
        args.putString("AD_CODE", adCode);
        f.setArguments(args);
        return f;
    }
}
