/*
 * Lets the user pick a city from a searchable list with a letter index, and can start a location
 * check on entry. onCreate binds the views and wires the search box and side letter bar.
 * addDefaultCities then fills the fixed recent-city list while loadCities opens the CityDatabase
 * off the main thread. That load's result sets the hot cities and starts filterCities, which
 * rebuilds the letter-to-position map and the adapter contents. Database work runs on the io
 * scheduler and results are handled on the main thread; a city tap goes through selectCity, which
 * records it, posts a StateFlag event and closes the screen.
 */
package com.gardetor.bearbill;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetor.bearbill.adapter.CityAllAdapter;
import com.gardetor.bearbill.bean.CityInfo;
import com.gardetor.bearbill.fragment.AddressTipFragment;
import com.gardetor.bearbill.widget.SideLetterBar;
import com.quavafen.base.activity.BaseActivity;

import app.model.StateFlag;
import app.util.PageStateHelper;
import app.city.CityDatabase;
import app.city.CitySelectionHolder;
import app.city.LocationHelper;
import cash.statistics.CashStatLogger;
import app.core.util.StatusBarUtils;
import com.hjq.permissions.XXPermissions;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.rv_all_city)
    public RecyclerView rvAllCity;
    @BindView(R.id.cp_overlay)
    public TextView cpOverlay;
    @BindView(R.id.letter_bar)
    public SideLetterBar letterBar;
    @BindView(R.id.ln_parent)
    public LinearLayout lnParent;
    /**
     * Created in onCreate; filterCities attaches it to the RecyclerView again on every result.
     */
    public CityAllAdapter adapter;
    /**
     * Fixed recent-city list built by addDefaultCities and handed to the adapter on each filter
     * result.
     */
    public List<CityInfo> cityList = new ArrayList<>();
    /**
     * Maps an uppercase first pinyin letter to the index in the current filtered list where that
     * letter starts; rebuilt on every filter result and read by the side letter bar.
     */
    public Map<String, Integer> letterIndexMap = new HashMap<>();
    /**
     * Subscription of the filter run in flight, kept so the next run can cancel it.
     */
    private Disposable filterDisposable;


    /**
     * Created on the io thread inside loadCities; filterCities and selectCity read it, so they
     * rely on that load having run first.
     */
    public CityDatabase cityDataSource;

    /**
     * Queries the database for the search text, or for every city when the box is empty, on the io
     * thread, then rebuilds the letter index and refreshes the adapter on the main thread.
     */
    public void filterCities() {
        // Disposing the previous run keeps its result from reaching onNext, so a slower earlier
        // query cannot overwrite the list for newer text.
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                List<CityInfo> cities;
                // The text is read on the io thread when the run starts, not when it was
                // scheduled.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    cities = cityDataSource.getAllCities();
                } else {
                    cities = cityDataSource.searchCities(etSearch.getText().toString());
                }
                emitter.onNext(cities);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<CityInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {
                filterDisposable = d;
            }

            @Override
            public void onNext(List<CityInfo> list) {
                // The map is cleared first so letters absent from the new result cannot point at
                // stale positions.
                letterIndexMap.clear();
                for (int i = 0; i < list.size(); i++) {
                    // A letter is recorded only where it differs, ignoring case, from the previous
                    // city's first letter, so the list must arrive grouped by pinyin. For example,
                    // bei jing, bao ding, cheng du give B→0 and C→2. A letter that appears in two
                    // separate runs keeps the later index, and each pinyin must be non-empty for
                    // substring(0, 1).
                    if (i == 0 || !list.get(i - 1).getCityPinYin().substring(0, 1).equalsIgnoreCase(list.get(i).getCityPinYin().substring(0, 1))) {
                        letterIndexMap.put(list.get(i).getCityPinYin().substring(0, 1).toUpperCase(), i);
                    }
                }
                // Only the main list changes with the query; the recent cities are set again and
                // the adapter is attached again before the new cities are passed in.
                adapter.setRecentCities(cityList);
                rvAllCity.setAdapter(adapter);
                adapter.setCities(list, true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageStateHelper.initWindow(getWindow());

        setContentView(R.layout.activity_city_search);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.getStatusBarHeight(getResources());
        }

        // The header shows the located city's name in dark grey, or a failure message in orange
        // when CitySelectionHolder holds no located city.
        if (CitySelectionHolder.getInstance().getLocatedCity() != null) {
            tvCity.setTextColor(Color.parseColor("#ff333333"));
            tvCity.setText("当前定位城市 " + CitySelectionHolder.getInstance().getLocatedCity().getCityName());
        } else {
            tvCity.setTextColor(Color.parseColor("#FB5520"));
            tvCity.setText("当前城市定位失败 ");
        }

        // A one-column grid acts as a vertical list; the letter bar listener casts the layout
        // manager back to GridLayoutManager, so it must stay one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1,LinearLayoutManager.VERTICAL, false);

        rvAllCity.setLayoutManager(gridLayoutManager);
        adapter = new CityAllAdapter();
        // A city tap records the selection and then logs a click event.
        adapter.setCityClickListener(new CityAllAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityInfo car) {
                selectCity(car);
                CashStatLogger.getInstance().logEventWithParams("click","area","click_area",null,null,null,null,null,null,null,null, null, null, null, null);

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a fresh filter run.
                filterCities();
            }
        });
        letterBar.setOverlay(cpOverlay);
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Letters with no city in the current list are ignored. Otherwise the list scrolls
                // so that letter's first city sits at the top, at its list index plus two: index 5
                // scrolls to adapter position 7.
                if (letterIndexMap.containsKey(letter)) {
                    GridLayoutManager layoutManager = (GridLayoutManager) rvAllCity.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(letterIndexMap.get(letter) + 2, 0);
                }
            }
        });
        CashStatLogger.getInstance().logEventWithParams("view","area","view_area",null,null,null,null,null,null,null,null, null, null, null, null);

        // With the TO_LOCATION extra set and location services off, a tip dialog appears whose
        // positive button calls locateCity; with services on, relocate runs at once.
        if (getIntent().getBooleanExtra("TO_LOCATION",false)) {
            if (!LocationHelper.isLocationEnabled(getContext())) {
                AddressTipFragment fragment=AddressTipFragment.newInstance(null,false);
                fragment.setListener(new AddressTipFragment.AddressTipListener() {
                    @Override
                    public void onPositiveClick() {
                        locateCity();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

                fragment.show(getSupportFragmentManager(),"ADDRESS");
            } else {
                relocate();
            }
        }

        // Called last in onCreate, so the first filter result can only arrive after the views and
        // listeners above are ready.
        addDefaultCities();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Opens the database on the io thread and loads the selected cities as hot cities. Only after
     * they reach the adapter does it start the first filterCities run, so the data source exists
     * before filtering.
     */
    public void loadCities() {
        Observable.create(new ObservableOnSubscribe<List<CityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityInfo>> emitter) throws Exception {
                cityDataSource = new CityDatabase(getContext());
                emitter.onNext(cityDataSource.getSelectedCities());
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<CityInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CityInfo> list) {
                adapter.setHotCities(list);
                filterCities();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts the async load first, then fills cityList synchronously. Because loadCities delivers
     * on the main thread after this call returns, cityList is complete before filterCities hands
     * it to the adapter. Calling this again would append duplicates.
     */
    public void addDefaultCities() {
        loadCities();
        cityList.add(new CityInfo("北京", "bei jing shi ", "110000", "010", "", 0, 0));
        cityList.add(new CityInfo("上海", "shang hai shi ", "310000", "021", "", 0, 0));
        cityList.add(new CityInfo("广州", "guang zhou shi ", "440100", "020", "", 0, 0));
        cityList.add(new CityInfo("深圳", "shen zhen shi ", "440300", "0755", "", 0, 0));
        cityList.add(new CityInfo("成都", "cheng du shi ", "510100", "028", "", 0, 0));
        cityList.add(new CityInfo("杭州", "hang zhou shi ", "330100", "0571", "", 0, 0));
        cityList.add(new CityInfo("南京", "nan jing shi ", "320100", "025", "", 0, 0));
        cityList.add(new CityInfo("苏州", "su zhou shi ", "320500", "0512", "", 0, 0));
        cityList.add(new CityInfo("重庆", "chong qing shi ", "500000", "023", "", 0, 0));
        cityList.add(new CityInfo("天津", "tian jin shi ", "120000", "022", "", 0, 0));
        cityList.add(new CityInfo("武汉", "wu han shi ", "420100", "027", "", 0, 0));
        cityList.add(new CityInfo("西安", "xi an shi ", "610100", "029", "", 0, 0));
    }

    /**
     * Runs a location lookup tied to this activity. A found address is shown in a tip dialog; a
     * failure leads to a permission request or the location settings.
     */
    public void locateCity() {
        LocationHelper.getInstance().locate(CitySearchActivity.this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(String address) {
                AddressTipFragment fragment=AddressTipFragment.newInstance(address,true);
                fragment.setListener(new AddressTipFragment.AddressTipListener() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining the located address opens CityMangerActivity instead.
                        CityMangerActivity.launch(getContext(),false);
                    }
                });

                fragment.show(getSupportFragmentManager(),"ADDRESS");
            }

            @Override
            public void onFailed() {
                // Without the location permissions, permission is requested and location is
                // retried; with them granted, the failure is treated as a settings problem and the
                // system location settings open.
                if (!XXPermissions.isHasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationHelper.requestPermissionAndLocate(CitySearchActivity.this, null, false);
                } else {
                    LocationHelper.openLocationSettings(CitySearchActivity.this);
                }
            }

            @Override
            public void onCitiesLoaded(List<CityInfo> hotCities) {
                // Other screens are told through a StateFlag event once the city data is loaded.
                EventBus.getDefault().post(new StateFlag());
            }
        },true);
    }

    /**
     * Requests a location update; only failure is handled. Its dialog's positive button calls
     * relocate again, so the user can retry as often as they like.
     */
    public void relocate() {
        LocationHelper.requestLocation(getContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(String address) {

            }

            @Override
            public void onFailed() {
                AddressTipFragment fragment=AddressTipFragment.newInstance(null,false);
                fragment.setListener(new AddressTipFragment.AddressTipListener() {
                    @Override
                    public void onPositiveClick() {
                        relocate();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

                fragment.show(getSupportFragmentManager(),"ADDRESS");
            }

            @Override
            public void onCitiesLoaded(List<CityInfo> hotCities) {

            }
        },true);
    }

    /**
     * Launches this screen; locate becomes the TO_LOCATION extra read in onCreate.
     */
    public static void start(Context cxt,boolean locate) {
        Intent intent=new Intent(cxt,CitySearchActivity.class);
        intent.putExtra("TO_LOCATION",locate);
        cxt.startActivity(intent);
    }

    /**
     * Returns the navigation bar height in pixels, or 0 when no bar is detected. The context must
     * be an Activity, because it is cast before hasNavigationBar is called.
     */
    public int getNavigationBarHeight(Context context) {
        boolean isNavigationBarExist = false;
        int rid = context.getResources().getConfiguration().orientation;
        boolean isPortrait = rid == Configuration.ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Activity activity = (Activity) context;
            isNavigationBarExist = hasNavigationBar(activity);
        }
        int navigationBarHeight = 0;
        if (isNavigationBarExist) {
            // Portrait and landscape use different system dimension names.
            navigationBarHeight = getDimensionByName(context, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape");

        }
        return navigationBarHeight;
    }


    /**
     * Looks up a dimension by name in the android package and returns it in pixels, or 0 if the
     * name does not resolve.
     */
    public static int getDimensionByName(Context context, String resourceName) {
        int resultPx = 0;
        try {
            int resourceId = context.getResources().getIdentifier(resourceName, "dimen", "android");
            if (resourceId > 0) {
                // The pixel size is rescaled from the context's density to the system density; for
                // example, 48 px with system density 3.0 and context density 2.0 gives 72.
                resultPx = Math.round(context.getResources().getDimensionPixelSize(resourceId) * Resources.getSystem().getDisplayMetrics().density / context.getResources().getDisplayMetrics().density);
            }
        } catch (Resources.NotFoundException e) {
        }
        return resultPx;
    }

    /**
     * 底部虚拟按键栏是否存在
     */
    public static boolean hasNavigationBar(Activity activity) {
        // A non-zero force_fsg_nav_bar global setting reports no bar before any measuring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int haveNav = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
            if (haveNav != 0){
                return false;
            }
        }
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Below JELLY_BEAN_MR1 the real metrics stay at zero, so both differences below are
        // negative and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealMetrics(displayMetrics);
        }
        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        int displayHeight = displayMetrics2.heightPixels;
        int displayWidth = displayMetrics2.widthPixels;
        // A bar is assumed when the full display exceeds the app's usable area in either
        // direction; for example, a real height of 2340 against a usable height of 2208 gives
        // true.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }


    /**
     * Records the chosen city on the io thread, then announces the change and closes the screen on
     * the main thread.
     */
    public void selectCity(CityInfo city) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                cityDataSource.recordSelectCity(city);
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The event is posted before finish so listeners see the new selection as this
                // screen closes.
                EventBus.getDefault().post(new StateFlag());
                finish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
