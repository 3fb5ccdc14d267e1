package com.gardetor.bearbill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetor.bearbill.adapter.CityManagerAdapter;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearsports.bean.StatusResultResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;

import app.model.StateFlag;
import app.util.PageStateHelper;
import app.city.CityDatabase;
import ad.banner.feed.AppApi;
import cash.statistics.CashStatLogger;
import app.core.util.StatusBarUtils;
import common.log.Logger;
import android.widget.Toast;
import app.util.ToastUtils;
import common.ui.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists saved cities. The city with isAttention 1 is kept at index 0. In edit mode
 * rows can be dragged, and the new order is written to the database only when finish is tapped.
 */
public class CityMangerActivity extends BaseActivity implements View.OnClickListener {
    public CityManagerAdapter adapter;
    @BindView(R.id.modify_title)
    public TextView modifyTitle;
    @BindView(R.id.modify_top_rl)
    public FrameLayout modifyTopRl;

    @BindView(R.id.rv_city)
    public RecyclerView rvCity;

    @BindView(R.id.iv_add)
    public ImageView ivAdd;

    @BindView(R.id.iv_edit)
    public ImageView ivEdit;

    @BindView(R.id.ln_edit)
    public LinearLayout lnEdit;

    @BindView(R.id.tv_finish)
    public TextView tvFinish;

    public ItemTouchHelper itemTouchHelper;

    public int counter = 0;

    public LoadingDialog loadingDialog;

    public LoadingDialog progressDialog;

    public static void launch(Context context, boolean toLocation) {
        Intent intent = new Intent(context, CityMangerActivity.class);
        intent.putExtra("TO_LOCATION", toLocation);
        context.startActivity(intent);
    }

    /**
     * Any StateFlag received here reloads the full list from the database and fetches weather
     * again, so in-memory changes that were not written, such as an unsaved drag order, are
     * replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(StateFlag baseEvent) {
        loadCities();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageStateHelper.setup(getWindow());
        setContentView(R.layout.activity_city_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar. It is applied only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getResources());
            modifyTopRl.setPadding(0, statusBarHeight, 0, 0);
        }
        CashStatLogger.getInstance().logEventWithParams("view", "citylist", "view_citylist",
                null, null, null, null, null, null,
                null, null, null, null, null, null);
        adapter = new CityManagerAdapter();
        adapter.setListener(new CityManagerAdapter.CityManagerActionListener() {
            @Override
            public void onDeleteClick(int position) {
                // A size of one or less refuses the delete, so the last remaining city can never
                // be removed.
                if(adapter.getItems().size()<=1){
                    ToastUtils.showToast(getContext(), "至少保留一个城市", Toast.LENGTH_SHORT);
                    return;
                }
                removeCity(position);

            }

            @Override
            public void onAttentionClick(int position) {
                moveToTop(position);
            }
        });

        // One span with orientation 1 (vertical) makes this a single-column list. Because it is a
        // GridLayoutManager, MyItemTouchHelper also allows all four drag directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, 1, false);
        rvCity.setLayoutManager(gridLayoutManager);
        rvCity.setAdapter(adapter);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("加载中");
        // Dragging depends on the adapter's edit mode; see isLongPressDragEnabled.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper());
        itemTouchHelper.attachToRecyclerView(rvCity);
        loadCities();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the city at position the only attended one, swaps it into index 0, and writes every
     * row's status. Example: [A, B, C] with position 2 gives [C, B, A], with C attended and A and
     * B cleared. Only isAttention and the list order change here. orderNo keeps its old value, and
     * the adapter is notified on the main thread before the rows are written.
     */
    public void moveToTop(int position) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if(i==position){
                adapter.getItems().get(i).setIsAttention(1);
                // When the loop reaches position it does the swap, so index 0 already
                // holds the new city, and the old top city is now at position.
                if(position!=0){
                    adapter.getItems().get(0).setIsAttention(0);
                    Collections.swap(adapter.getItems(),position,0);
                }

            }else {
                adapter.getItems().get(i).setIsAttention(0);
            }
        }
        adapter.notifyDataSetChanged();
        final List<CityInfo> cityInfos = new ArrayList<>(adapter.getItems());
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                CityDatabase cityDatabase = new CityDatabase(getContext());
                for (int i = 0; i < cityInfos.size(); i++) {
                    CityInfo cityInfo = cityInfos.get(i);
                    cityDatabase.updateCityStatus(cityInfo);
                }
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

                EventBus.getDefault().post(new StateFlag());
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("报错", new Object[]{Log.getStackTraceString(e)});

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Replaces the adapter data with every stored city, then requests weather for their adCodes in
     * the same order. An empty database gives an empty list and an empty weather request.
     */
    public void loadCities() {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                CityDatabase cityDatabase = new CityDatabase(getContext());
                emitter.onNext(cityDatabase.getSelectedCities());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CityInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CityInfo> cityInfos) {
                adapter.setItems(cityInfos);
                List<String> cityCodes = new ArrayList<>();
                for (int i = 0; i < cityInfos.size(); i++) {
                    cityCodes.add(cityInfos.get(i).getAdCode());
                }
                loadWeather(cityCodes);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("报错", new Object[]{Log.getStackTraceString(e)});

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The row is read from the adapter and deleted from the database first. The in-memory list
     * changes only afterwards, in onNext.
     */
    public void removeCity(int position) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                CityDatabase cityDatabase = new CityDatabase(getContext());
                CityInfo cityInfo = adapter.getItem(position);
                cityDatabase.removeSelectCity(cityInfo);
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // remove is the left operand, so it always runs. If the removed city was the
                // attended one and others remain, moveToTop promotes the new first city, and that
                // path skips notifyDataSetChanged here.
                if (adapter.getItems().remove(position).getIsAttention() == 1
                        && adapter.getItems().size() > 0) {
                    moveToTop(0);
                } else {
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new StateFlag());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("报错", new Object[]{Log.getStackTraceString(e)});

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Expects data as nested maps: data.cityWeather is keyed by adCode, and each entry holds
     * weather_code and temperature strings. Results are applied to the adapter's current list, not
     * to cityCodes. A null response, null data or a failure leaves the rows unchanged.
     */
    public void loadWeather(List<String> cityCodes) {
        AppApi.getInstance().fetchWeatherByCities(cityCodes, new AppApi.StatusCallback() {
            @Override
            public void onSuccess(StatusResultResponse object) {
                if (object == null) {
                    return;
                }
                LinkedHashMap<String, Object> resultBean = (LinkedHashMap<String, Object>) object.getData();
                if (resultBean == null) {
                    return;
                }
                LinkedHashMap<String, Object> weatherList = (LinkedHashMap<String, Object>) resultBean.get("cityWeather");
                if (weatherList == null) {
                    return;
                }
                List<CityInfo> cityInfoList = adapter.getItems();
                for (int i = 0; i < cityInfoList.size(); i++) {
                    LinkedHashMap<String, String> weather = (LinkedHashMap<String, String>) weatherList.get(cityInfoList.get(i).getAdCode());
                    if (weather == null) {
                        continue;
                    }

                    String weatherCode = weather.get("weather_code");
                    String temperature = weather.get("temperature");
                    cityInfoList.get(i).setTemperature(temperature);
                    cityInfoList.get(i).setWeatherCode(weatherCode);

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    @OnClick({R.id.modify_back, R.id.iv_add, R.id.iv_edit, R.id.tv_finish})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_back:
                // Leaving is refused while the list is empty.
                if (adapter.getItems().size() == 0) {
                    ToastUtils.showToast(getContext(), "请至少选择一个城市", Toast.LENGTH_SHORT);
                } else {
                    finish();
                }
                break;
            case R.id.iv_add:
                CitySearchActivity.start(getContext(), false);
                CashStatLogger.getInstance().logEventWithParams("click", "citylist", "click_add",
                        null, null, null, null, null, null,
                        null, null, null, null, null, null);
                break;
            case R.id.iv_edit:
                adapter.setEditMode(true);
                lnEdit.setVisibility(View.GONE);
                tvFinish.setVisibility(View.VISIBLE);
                CashStatLogger.getInstance().logEventWithParams("click", "citylist", "click_sort",
                        null, null, null, null, null, null,
                        null, null, null, null, null, null);
                break;
            // Leaving edit mode is the only place where the dragged order is written, through
            // saveOrder.
            case R.id.tv_finish:
                lnEdit.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE);
                adapter.setEditMode(false);
                saveOrder();
                break;
            default:
                break;
        }
        // This runs for every click, including a refused back press.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets each row's orderNo to its index and writes it, so a dragged [B, A, C] stores B=0, A=1,
     * C=2. isAttention is not touched, so a drag can move the attended city away from index 0.
     */
    public void saveOrder() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                CityDatabase cityDatabase = new CityDatabase(getContext());
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    adapter.getItems().get(i).setOrderNo(i);
                    CityInfo cityInfo = adapter.getItems().get(i);
                    cityDatabase.updateCityStatus(cityInfo);
                }
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new StateFlag());
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("报错", new Object[]{Log.getStackTraceString(e)});

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Drag-to-reorder callback. Drag and swipe are both enabled only in edit mode.
     */
    public class MyItemTouchHelper extends ItemTouchHelper.Callback {

        /**
         * rvCity always uses a GridLayoutManager, so the four-direction branch is the one taken
         * here. Swipe flags are 0 in both branches, so rows never swipe and onSwiped stays empty.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlag, swipeFlags);
            } else {
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlag, swipeFlags);
            }
        }

        /**
         * item被交换位置时回调的方法*/
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

            // Adjacent swaps shift the items in between by one instead of exchanging the two ends,
            // which matches notifyItemMoved. Example: moving 0 to 3 in [A, B, C, D] gives [B, C,
            // D, A]. Only the in-memory list changes.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(adapter.getItems(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(adapter.getItems(), i, i - 1);
                }
            }

            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * 侧滑时回调的方法*/
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isEditMode();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return adapter.isEditMode();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The highlight is set only while a row is being dragged. clearView restores the
            // background when the row is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets to the transparent color so that a recycled row does not keep the drag
            // highlight.
            viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.tt_transparent));
        }
    }
}
