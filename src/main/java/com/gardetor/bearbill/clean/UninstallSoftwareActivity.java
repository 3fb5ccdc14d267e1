/*
 * Lists the user-installed apps with their sizes, lets the user tick several, and removes them one
 * at a time through the system uninstall screen. A scan on an IO thread builds and sorts the list,
 * then hands it to the adapter on the main thread. Ticking items goes through updateSelectedSize,
 * which keeps the count and byte total shown on the uninstall button. The button starts the
 * uninstall of the first ticked app and sets uninstalling and pendingPackage. Each later onResume
 * checks whether that package is gone, removes or unticks its row, and starts the next ticked app.
 * A package-removed broadcast sets needRefresh so that onDestroy can notify other screens.
 */
package com.gardetor.bearbill.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.clean.adapter.AppInfoAdapter;
import com.gardetor.bearbill.clean.bean.AppInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.base.activity.BaseActivity;

import app.config.AppConfig;
import app.util.DimensionUtils;
import app.util.PageStateHelper;
import app.main.common.bus.EventChannels;
import common.ui.list.listener.ItemClickListener;
import common.log.Logger;
import common.os.apps.AppUtils;
import app.base.util.io.ByteFileWriter;
import app.core.util.StatusBarUtils;
import common.ui.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  应用卸载
 */
public class UninstallSoftwareActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.modify_back)
    ImageView modifyBack;
    @BindView(R.id.modify_title)
    TextView modifyTitle;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_arr)
    ImageView ivArr;
    @BindView(R.id.ln_sort)
    LinearLayout lnSort;
    @BindView(R.id.modify_top_rl)
    FrameLayout modifyTopRl;
    @BindView(R.id.tv_total_app)
    TextView tvTotalApp;
    @BindView(R.id.rv_app_list)
    RecyclerView rvAppList;
    @BindView(R.id.tv_un_stall)
    TextView tvUnStall;
    @BindView(R.id.ln_total)
    LinearLayout lnTotal;
    @BindView(R.id.tv_total_space)
    TextView tvTotalSpace;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * screen.
     */
    private PackageRemovedReceiver packageReceiver;
    private AppInfoAdapter adapter;
    // 选择总大小
    private long selectedSize = 0;
    // 选择总个数
    private int selectedCount = 0;
    // 所有应用总占用
    private long totalSize = 0;
    /**
     * Set by the uninstall button and cleared in onResume once the loop reaches the last list
     * item, so later resumes do nothing.
     */
    private boolean uninstalling = false; // 是否在卸载
    private LoadingDialog loadingDialog;
    private int sortType = 0; // 0按大小排序，1按时间排序
    /**
     * Compared case-insensitively in onResume. The empty string means no uninstall dialog is
     * outstanding, so no package matches it.
     */
    private String pendingPackage = ""; // 正在等待卸载确认的包名
    private boolean needRefresh = false;  // 有应用被卸载
    /**
     * Kept so that onDestroy can dispose the scan if the screen closes before the list arrives.
     */
    private Disposable scanDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any listener is set on the bound view fields, which are
        // null until then.
        super.onCreate(savedInstanceState);
        PageStateHelper.setupWindow(getWindow());
        setContentView(R.layout.activity_uninstall_software);
        ButterKnife.bind(this);
        modifyBack.setOnClickListener(this);
        lnSort.setOnClickListener(this);
        tvUnStall.setOnClickListener(this);

        // With the config flag off, the total-space row is hidden, although totalSize is still
        // computed.
        if (!AppConfig.ENABLED) {
            lnTotal.setVisibility(View.GONE);
        }

        // Pushes the top bar down by the status bar height, so that a window laid out under the
        // status bar does not cover it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getResources());
            modifyTopRl.setPadding(0, statusBarHeight, 0, 0);
        }

        // 注册应用卸载广播
        packageReceiver = new PackageRemovedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // The removal broadcast carries a package: data URI, and a filter without this scheme
        // would not match it.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        //初始化RecyclerView列表
        initRecyclerView();

        // Stays visible until the scan observer's onNext or onError dismisses it.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("扫描中");
        loadingDialog.show();

        loadInstalledApps();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(packageReceiver);
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        // Only sends the event if at least one package-removed broadcast arrived while the screen
        // was open.
        if (needRefresh) {
            EventChannels.getInstance()
                .getChannel("to_unstall")
                .postValue(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check is posted 200 ms after resume on a Handler bound to the main thread, so it can
        // touch views and the adapter directly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Example: A and B are ticked and the button started A. On return, A is found and
                // dropped or unticked, pendingPackage is cleared, and B then launches its own
                // uninstall and breaks out. The next resume handles B and runs to the end of the
                // list.
                if (uninstalling && selectedCount != 0) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        AppInfo appInfo = adapter.getItems().get(i);
                        if (appInfo.isSelect()) {
                            // 判断该app是否真正被卸载
                            if (pendingPackage
                                .equalsIgnoreCase(appInfo.getPackageName())) {
                                // Reinstalled or cancelled is decided by whether the package is
                                // still installed, not by the broadcast.
                                if (AppUtils.isInstalled(
                                    UninstallSoftwareActivity.this.getBaseContext(),
                                    pendingPackage)) {
                                    // 没卸载
                                    appInfo.setSelect(false);
                                    adapter.notifyItemChanged(i);
                                    // A negative size unticks the app in the button's count and
                                    // total.
                                    updateSelectedSize(-appInfo.getCodeSize());
                                } else {
                                    // 真正被卸载
                                    totalSize = totalSize - appInfo.getCodeSize();
                                    updateSelectedSize(-appInfo.getCodeSize());
                                    adapter.getItems().remove(i);
                                    // Stepping back keeps the index on the item that shifted into
                                    // the removed slot.
                                    i--;
                                    tvTotalApp.setText(
                                        "共" + adapter.getItems().size() + "应用");
                                    tvTotalSpace.setText(
                                        Formatter.formatFileSize(getContext(), totalSize));
                                    adapter.notifyDataSetChanged();
                                }
                                // Cleared so that the next ticked item reaches the else branch and
                                // starts its own uninstall.
                                pendingPackage = "";
                            } else {
                                // A ticked item that is not pending starts the next system
                                // uninstall screen. The break leaves the loop until the following
                                // resume.
                                String pkgName = appInfo.getPackageName();
                                Uri packageURI = Uri.fromParts("package", pkgName, null);
                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                                    packageURI);
                                startActivity(uninstallIntent);
                                pendingPackage = appInfo.getPackageName();
                                break;
                            }
                        }
                        // The loop reached the last item without starting another uninstall, so
                        // the batch is over.
                        if (i == adapter.getItems().size() - 1) {
                            pendingPackage = "";
                            uninstalling = false;
                        }
                    }
                }
            }
        }, 200);
    }

    private void initRecyclerView() {
        adapter = new AppInfoAdapter();
        // The current flag is read before it is flipped. A ticked item then passes its size as
        // negative and an unticked one as positive, for example 12 MB becomes -12 MB when
        // unticked.
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                boolean select = adapter.getItems().get(index).isSelect();
                updateSelectedSize(
                    select ? -adapter.getItems().get(index).getCodeSize()
                        : adapter.getItems().get(index).getCodeSize());
                adapter.getItems().get(index).setSelect(!select);
                adapter.notifyItemChanged(index);
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAppList.setLayoutManager(layoutManager);
        //设置适配器
        rvAppList.setAdapter(adapter);
        // With nested scrolling on, the list can cooperate with a scrolling parent in the layout.
        rvAppList.setNestedScrollingEnabled(true);
    }

    /**
     * Builds AppInfo entries off the main thread and delivers one sorted list to the adapter.
     * totalSize is added to during the scan, and onNext then displays it.
     */
    public void loadInstalledApps() {

        Observable<List<AppInfo>> observable = Observable.create(
            new ObservableOnSubscribe<List<AppInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<AppInfo>> emitter)
                    throws Exception {
                    List<AppInfo> list = new ArrayList<>();
                    final PackageManager pm = getContext().getPackageManager();
                    // 查询所有已安装的包名list
                    List<PackageInfo> packages = pm.getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        // Apps with FLAG_SYSTEM set are skipped, so only user-installed apps are
                        // listed.
                        if ((packageInfo.applicationInfo.flags
                            & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            AppInfo appInfo = new AppInfo();
                            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(getContext()
                                .getPackageManager())
                                .toString());
                            appInfo.setPackageName(packageInfo.packageName);
                            String sourceDir = packageInfo.applicationInfo.sourceDir;
                            // The code size is measured from the APK path, and the data size from
                            // the app's data directory.
                            long codeSize = ByteFileWriter.getSize(new File(sourceDir));
                            appInfo.setCodeSize(codeSize);
                            String dataDir = packageInfo.applicationInfo.dataDir;
                            long dataSize = ByteFileWriter.getSize(new File(dataDir));
                            appInfo.setDataSize(dataSize);
                            appInfo.setAppLogo(packageInfo.applicationInfo.loadIcon(getContext()
                                .getPackageManager()));
                            appInfo.setLastUpdateTime(packageInfo.lastUpdateTime);
                            // One hard-coded package name is left out of the list and of
                            // totalSize.
                            if (!"com.example.cleanerapp".equalsIgnoreCase(
                                packageInfo.packageName)) {
                                list.add(appInfo);
                                // Only listed apps add to totalSize, so the displayed total
                                // matches the rows shown.
                                totalSize = totalSize + codeSize;
                                Logger.print("总共" + totalSize);
                            }
                        }
                    }
                    // Sorting uses the sortType current at scan time, so the first display matches
                    // the sort label.
                    sortApps(list, sortType);
                    emitter.onNext(list);
                }
            });

        Observer<List<AppInfo>> observer = new Observer<List<AppInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                //订阅
                scanDisposable = d;
            }

            @Override
            public void onNext(List<AppInfo> appInfos) {
                // 更新数据
                loadingDialog.dismiss();
                tvTotalApp.setText("共" + appInfos.size() + "应用");
                adapter.setItems(appInfos);
                // totalSize was filled on the IO thread before emission, so it is complete when
                // formatted here.
                tvTotalSpace.setText(Formatter.formatFileSize(getContext(), totalSize));
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and the list stays empty.
                Logger.printf("报错", Log.getStackTraceString(e));
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
            }
        };
        // The scan runs on the IO scheduler and the results arrive on the main thread, where the
        // views and adapter may be touched.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);


    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_back:
                finish();
                break;
            case R.id.ln_sort:
                View popView = LayoutInflater.from(this)
                    .inflate(R.layout.pv_app_sort_type, null, false);
                // The popup is 100 dp wide and as tall as its content.
                final PopupWindow popupWindow = new PopupWindow(popView,
                    DimensionUtils.dpToPx(getContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
                // With a background drawable and outside touch enabled, a tap outside the popup
                // dismisses it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);

                TextView tvSortBySpace = popView.findViewById(R.id.tv_sort_by_space);
                TextView tvSortByTime = popView.findViewById(R.id.tv_sort_by_time);
                tvSortBySpace.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // 按空间排序
                        adapter.setMode(0);
                        sortType = 0;
                        // Sorts the adapter's own list in place, so notifyDataSetChanged is enough
                        // to redraw it in the new order.
                        sortApps(adapter.getItems(), sortType);
                        adapter.notifyDataSetChanged();
                        tvSort.setText("占用空间");
                        popupWindow.dismiss();
                        // Scrolling only when rows exist avoids asking for position 0 of an empty
                        // list.
                        if (adapter.getItems().size() > 0) {
                            rvAppList.smoothScrollToPosition(0);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tvSortByTime.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // 按时间排序
                        adapter.setMode(1);
                        sortType = 1;
                        sortApps(adapter.getItems(), sortType);
                        adapter.notifyDataSetChanged();
                        tvSort.setText("安装日期");
                        popupWindow.dismiss();
                        if (adapter.getItems().size() > 0) {
                            rvAppList.smoothScrollToPosition(0);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The darker colour marks the active sort in the popup.
                if (sortType == 0) {
                    tvSortBySpace.setTextColor(Color.parseColor("#333333"));
                    tvSortByTime.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvSortBySpace.setTextColor(Color.parseColor("#999999"));
                    tvSortByTime.setTextColor(Color.parseColor("#333333"));
                }
                // Restores the grey label and the down arrow however the popup closes, whether by
                // a choice or an outside tap.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvSort.setTextColor(Color.parseColor("#999999"));
                        ivArr.setImageResource(R.mipmap.ic_app_down_arr);
                    }
                });
                // Shows the popup under the sort control, shifted 12 dp left.
                popupWindow.showAsDropDown(view, -DimensionUtils.dpToPx(getContext(), 12), 0);
                tvSort.setTextColor(Color.parseColor("#333333"));
                ivArr.setImageResource(R.mipmap.ic_app_up_arr);
                break;
            case R.id.tv_un_stall:
                // Only the first ticked app is started here. onResume continues with the rest, one
                // per return to this screen.
                if (selectedCount != 0) {
                    // 卸载
                    int i = 0;
                    for (; i < adapter.getItems().size(); i++) {
                        AppInfo appInfo = adapter.getItems().get(i);
                        if (appInfo.isSelect()) {
                            String pkgName = appInfo.getPackageName();
                            Uri packageURI = Uri.fromParts("package", pkgName, null);
                            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                                packageURI);
                            startActivity(uninstallIntent);
                            pendingPackage = appInfo.getPackageName();
                            // Arms the onResume check, which otherwise does nothing.
                            uninstalling = true;
                            break;
                        }
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 卸载回调
     */
    private class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getData().getSchemeSpecificPart();
            // Any package removal on the device sets the flag, not only one started from this
            // screen.
            needRefresh = true;
        }
    }

    /**
     * Adds a signed byte delta to the selected total. A positive delta counts one more app and any
     * other delta one fewer. Example: ticking 10 MB then 5 MB gives 15 MB and 2 apps, and
     * unticking the 5 MB app gives 10 MB and 1 app.
     */
    public void updateSelectedSize(long operationSize) {
        selectedSize = selectedSize + operationSize;
        selectedCount = operationSize > 0 ? selectedCount + 1 : selectedCount - 1;
        // Once the total returns to zero, the button goes back to its plain, unselected look.
        if (selectedSize == 0) {
            tvUnStall.setBackgroundResource(R.drawable.bg_uninstall_bt);
            tvUnStall.setText("一键卸载");
            tvUnStall.setTextColor(Color.parseColor("#999999"));
        } else {
            tvUnStall.setText("一键卸载 (" + selectedCount + "个，"
                + Formatter.formatFileSize(this, selectedSize) + ")");
            tvUnStall.setBackgroundResource(R.drawable.bg_uninstall_bt_select);
            tvUnStall.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Sorts the list in place in descending order: by code size for 0 and by last update time for
     * 1. Sizes 5 and 8 put 8 first.
     */
    public void sortApps(List<AppInfo> list, final int sortType) {
        Collections.sort(list, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                // 降序排列
                switch (sortType) {
                    case 0:
                        return Long.compare(rhs.getCodeSize(), lhs.getCodeSize());
                    case 1:
                        return Long.compare(rhs.getLastUpdateTime(), lhs.getLastUpdateTime());
                    default:
                        // Any other type compares all items as equal, and a stable sort then keeps
                        // the list order.
                        return 0;
                }
            }
        });
    }
}
