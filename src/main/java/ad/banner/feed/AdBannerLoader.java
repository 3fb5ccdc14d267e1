/*
 * Loads one banner or feed ad for a host screen from an ordered list of AdInfoBean entries and
 * shows it inside a caller-supplied container. loadAd(list, sceneType, container, callback) stores
 * the list, scene and container, optionally shows a loading layout, then dispatchLoad picks an SDK
 * loader from the come id of the list's first entry. Each loader requests one ad, then inflates or
 * wraps the result in a scene-specific layout and registers click and show listeners that feed the
 * stat reporters and the AdCallback. The head of adList is always the entry being tried:
 * reportRequestFailed removes it and dispatches again, so a failure falls through to the next
 * entry until the list is empty. awaitingShow limits show reports to one per request,
 * reportPending carries a click into onResume's finish report, and scene 120 hands rendered views
 * to AdCacheManager instead of a scene layout.
 */
package ad.banner.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxSize;
import com.lechuan.midunovel.view.FoxStreamerView;
import com.lechuan.midunovel.view.holder.FoxInfoAd;
import com.lechuan.midunovel.view.holder.FoxNativeAdHelper;
import com.lechuan.midunovel.view.holder.FoxNativeInfoHolder;
import com.gardetor.bearbill.R;
import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearbill.bean.AdCacheInfo;
import com.gardetor.bearbill.bean.CacheStatus;
import com.gardetor.bearbill.widget.LoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;

import ad.banner.home.AdRequest;
import ad.banner.home.loader.HomeAdLoader;
import ad.banner.home.model.HomeAdListeners;
import ad.banner.home.model.HomeAdResult;
import ad.stat.NewStatReporter;
import ad.stat.StatReporter;
import common.log.Logger;
import base.ad.AdConfig;
import app.ads.TTAdHelper;
import app.ad.AdCacheManager;
import app.util.DimensionUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each instance serves one container and keeps per-request state in mutable public fields. Create
 * it with the constructor or create(), configure it with setLayoutVariant, setRewardInfo and
 * setUseNewReporter, then call loadAd. The host is expected to forward onResume and onDestroy.
 */
public class AdBannerLoader {

    /**
     * Scene ids are passed to loadAd as sceneType. The switches below map each id to a loading
     * layout, an ad frame layout, a width margin and a set of click views. An id that a switch
     * does not list falls to that switch's default branch, which usually means no layout is used.
     */
    public static final int SCENE_100 = 100;
    public static final int SCENE_101 = 101;
    public static final int SCENE_102 = 102;
    public static final int SCENE_103 = 103;
    public static final int SCENE_104 = 104;
    public static final int SCENE_105 = 105;
    public static final int SCENE_106 = 106;
    public static final int SCENE_107 = 107;
    public static final int SCENE_108 = 108;
    public static final int SCENE_109 = 109;
    public static final int SCENE_110 = 110;
    public static final int SCENE_112 = 112;
    public static final int SCENE_111 = 111;
    public static final int SCENE_113 = 113;
    public static final int SCENE_114 = 114;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int SCENE_120 = 120;
    /**
     * Source strings are passed as the target of every stat report. They are matched to come ids
     * in dispatchLoad, and again in onResume for the finish report.
     */
    public static final String SOURCE_CHUANSHANJIA = "chuanshanjia";// 穿山甲广告
    public static final String SOURCE_GUANGDIANTONG = "guangdiantong";// 广点通广告
    public static final String SOURCE_HOME = "home"; // 本地
    public static final String SOURCE_TUIA = "tuia";// 推啊
    public static final String SOURCE_KUAISHOU = "kuaishou";// 快手广告
    public static final String SOURCE_NEW_CHUANSHANJIA = "new_chuanshanjia";// 新穿山甲广告
    /**
     * These render types are compared with AdInfoBean.getRenderType() to choose between
     * self-rendered and template loaders. Any other value, including null, is handled as
     * self-rendered.
     */
    public static final String RENDER_NATIVE_AD = "NATIVE_AD"; // 自渲染
    public static final String RENDER_EXPRESS_AD = "EXPRESS_AD"; // 模板渲染

    public TTNativeExpressAd expressAd;
    /**
     * Stamped when an express or unified native ad finishes loading. The render callbacks log the
     * time elapsed since this moment.
     */
    public long loadFinishTime;

    /**
     * Receives clicks, shows and views. Most paths check it for null, but the failure branches of
     * loadNativeExpressAd and loadUnifiedNativeAd call onCallBackView(null) directly. For that
     * reason, loadAd needs a non-null callback whenever those loaders can run.
     */
    public AdCallback callback;

    /**
     * Every loader adds its views to this container. bindGdtNativeAd casts it to
     * NativeAdContainer, so scenes that reach that binder must supply a container of that type.
     */
    public ViewGroup container; // 广告容器

    /**自定义loading*/
    public LoadingView loadingView;

    public int sceneType;

    /**
     * Set to true at the start of each request and set back to false by the first reportShow.
     * Later show callbacks for the same request are therefore ignored. The SDK onAdShow handlers
     * also check and clear it.
     */
    public boolean awaitingShow;
    /**
     * Reward settings written together by setRewardInfo. Scene 107 uses them to choose between its
     * reward and no-reward layouts and to build the coin text.
     */
    public boolean rewardDisabled;
    public boolean coinRewardEnabled;
    public int coinCount;
    public int extraCoinCount;
    public String cashText;
    /**
     * Gates the slide-in animation of the gift layouts. Click handlers set it to false, so a
     * layout built after a click does not slide in again.
     */
    public boolean slideInEnabled;
    /**
     * Set by the openadsdk click handlers. onResume consumes it and sends one finish_ad report,
     * then clears it, so each click produces at most one finish report.
     */
    public boolean reportPending;
    /**
     * Counts how many list entries were dropped after a failure and replaced by the next entry.
     * Exposed through getLoadCount.
     */
    public int loadCount;
    /**
     * For scenes 101, 102, 108 and 109, 0 selects the guess layout and any other value selects the
     * wheel layout. With 0, the binders also narrow the ad root and set the creative text.
     */
    public int layoutVariant = 0; // 布局样式
    /**
     * Stamped at the start of each SDK request and sent in every report for that attempt. Request,
     * success, failure, click and show reports therefore share one timestamp.
     */
    public long requestStartTime; // 请求时间
    /**
     * Kept so that onResume can resume the unified data and onDestroy can release it.
     */
    public NativeUnifiedADData nativeAdData;
    public boolean useNewReporter = false; // 是否采用新的上报
    /**
     * Used only by scene 113. initLoadingLayout fills it and wrapAdViewInScene later places the ad
     * inside its fl_conten, so the loading frame doubles as the ad frame.
     */
    public View loadingLayout;
    /**
     * Kept so that the banner callbacks can read the network rit and platform ids, and so that
     * onDestroy can release the banner.
     */
    public TTBannerViewAd bannerAd;
    public String logTag = "FeedBannerAd";
    /**
     * Starts at 1 and rises with each fallback in reportRequestFailed. The new-format reports use
     * it to tell apart the attempts of one loadAd call.
     */
    public int reportSequence; // 上报序号

    /**
     * Registered by dispatchLoad when the mediation config has not loaded yet, and unregistered in
     * onDestroy.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Reads the head of adList when the config arrives, not the entry that was current at
            // registration time. If a fallback ran in between, the newer head is the one loaded.
            loadNewChuanshanjiaAd(adList.get(0));
        }
    };

    public Activity activity;

    public TTAdNative adNative;

    public List<AdInfoBean> adList;// 广告

    public long createdTime;

    /**
     * The openadsdk native loader is created once here and shared by all openadsdk loaders except
     * loadInterstitialAd, which builds its own. reportSequence starts at 1 so that the first
     * attempt is numbered 1.
     */
    public AdBannerLoader(Activity activity) {
        this.reportSequence = 1;
        this.activity = activity;
        this.adNative = TTAdHelper.getAdManager().createAdNative(activity);
        this.adList = new ArrayList<>();
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * Only scene 113 gets this frame. It is inflated unattached, its loader is started and it is
     * added to the container. loadAd calls this after assigning container, so container is set by
     * then. wrapAdViewInScene reuses the frame and never adds it a second time.
     */
    @SuppressLint("ResourceType")
    private void initLoadingLayout() {
        if (sceneType == SCENE_113) {
            loadingLayout = LayoutInflater.from(activity).inflate(R.layout.custom_default_five, container, false);
            loadingView = (LoadingView) loadingLayout.findViewById(R.id.loading_view);
            loadingView.setLoadText("福利正在路上~");
            loadingView.setLoadTextColor("#ffffff");
            loadingView.setLoadingImgResouce(R.drawable.loadind_white);
            loadingView.startLoading();
            container.addView(loadingLayout);
        }
    }

    /**
     * 按列表中第一个广告的来源加载广告
     */
    private void dispatchLoad() {

        // An empty list ends the fallback chain. After the last entry fails and is removed, the
        // recursive dispatch stops here without loading anything.
        if (adList.size() == 0) {
            return;
        }
        AdInfoBean adInfoBean = adList.get(0);
        if (adInfoBean != null) {
            String comeId = adInfoBean.getComeId();
            // A come id that matches no case leaves dispatchId at -1, so nothing is loaded and no
            // failure is reported. A null come id throws NullPointerException from the string
            // switch.
            int dispatchId = -1;
            switch (comeId) {
                case "HOME": //本地自渲染
                    dispatchId = 2;
                    break;
                case "GDT": //广点通
                    dispatchId = 1;
                    break;
                case "TUI_A": //推啊
                    dispatchId = 3;
                    break;
                case "KS": //快手
                    dispatchId = 4;
                    break;
                case "MANIS": //穿山甲
                    dispatchId = 0;
                    break;
                case "POLYMERIZATION": //新穿山甲
                    dispatchId = 5;
                    break;
            }

            switch (dispatchId) {
                case 0:
                    loadChuanshanjiaAd(adInfoBean);
                    break;
                case 1:
                    loadGdtExpressAd(adInfoBean);
                    break;
                case 2:
                    // 本地自渲染
                    loadHomeAd(adInfoBean);
                    break;
                case 3:
                    //推啊
                    loadTuiaAd(adInfoBean);
                    break;
                case 4:
                    loadKuaishouAd(adInfoBean);
                    break;
                case 5:
                    //新穿山甲
                    if(TTMediationAdSdk.configLoadSuccess()){
                        Logger.log("load ad 当前config配置存在，直接加载广告");
                        loadNewChuanshanjiaAd(adInfoBean);
                    }else{
                        Logger.log("load ad 当前config配置不存在，正在请求config配置....");
                        TTMediationAdSdk.registerConfigCallback(configCallback);
                    }
                    break;

            }
        }
    }

    /**
     * 按场景展示加载中布局
     */
    @SuppressLint("ResourceType")
    private void showLoading() {
        // Shows a scene-specific loading layout in the container while the SDK request runs.
        // Scenes 106, 113, 114 and any unlisted scene get no loading layout here, and scene 113
        // builds its own in initLoadingLayout.
        Logger.log("广告loading");
        View view;
        switch (sceneType) {
            case SCENE_100:
            case SCENE_101:
            case SCENE_102:
            case SCENE_103:
            case SCENE_105:
            case SCENE_108:
            case SCENE_109:
            case SCENE_111:
                view = LayoutInflater.from(activity).inflate(R.layout.ad_loading_layout, container, false);
                loadingView = (LoadingView) view.findViewById(R.id.loading_view);
                loadingView.setLoadText("福利正在路上~");
                loadingView.setLoadTextColor("#ffffff");
                loadingView.setLoadingImgResouce(R.drawable.loadind_white);
                loadingView.startLoading();
                container.addView(view);
                break;
            case SCENE_104:
            case SCENE_120:
                view = LayoutInflater.from(activity).inflate(R.layout.ad_loading_layout_newsign, container, false);
                loadingView = (LoadingView) view.findViewById(R.id.loading_view);
                loadingView.setLoadText("福利正在路上~");
                loadingView.startLoading();
                // Scenes 104 and 120 clear the container before adding the loader, so leftover
                // views from an earlier load do not stay beside it.
                container.removeAllViews();
                container.addView(view);
                // For these scenes, the container is made visible only when the current entry is
                // already cached. Otherwise its visibility is left to the host.
                if (AdCacheManager.getInstance().isCached(adList.get(0))) {
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case SCENE_107:
                view = LayoutInflater.from(activity).inflate(R.layout.ad_loading_layout_gift, container, false);
                loadingView = (LoadingView) view.findViewById(R.id.loading_view);
                loadingView.setLoadText("福利正在路上~");
                loadingView.startLoading();
                if (container != null) {
                    container.addView(view);
                }
                break;
            case SCENE_110:
            case SCENE_112:
                view = LayoutInflater.from(activity).inflate(R.layout.ad_loading_layout_two, container, false);
                loadingView = (LoadingView) view.findViewById(R.id.loading_view);
                loadingView.setLoadText("福利正在路上~");
                loadingView.setLoadTextColor("#ffffff");
                loadingView.setLoadingImgResouce(R.drawable.loadind_white);
                loadingView.startLoading();
                container.addView(view);
                break;
            default:
                view = null;
                break;
        }
        // Scene 120 keeps its loading view, with no timed removal. The cache path in
        // wrapAdViewInScene decides when the container contents change.
        if (sceneType == SCENE_120) {
            return;
        }
        // Effectively final copy so that the delayed runnable can capture the view, which may be
        // null for scenes without a loading layout.
        View loadingContent = view;
        // 5秒后移除加载中布局
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container != null && loadingContent != null) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        if (container.getChildAt(i) == loadingContent) {
                            container.removeView(loadingContent);
                        }
                    }
                }
            }
        }, 5000L);
    }

    /**
     * 快手信息流
     */
    private void loadKuaishouAd(AdInfoBean adInfoBean) {
        // requestStartTime is stamped before reportRequest, so the request report carries this
        // attempt's time. The code id must parse as a long, otherwise Long.parseLong throws
        // NumberFormatException. KuaishouFeedListener receives the result together with this
        // loader.
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_KUAISHOU, adInfoBean);
        awaitingShow = true;
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfoBean.getCodeId())).adNum(1).build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KuaishouFeedListener(this, adInfoBean));
    }

    /**
     * 穿山甲模板渲染
     */
    private void loadNativeExpressAd(AdInfoBean adInfoBean) {

        // Computes the template size in dp: screen width in dp minus a per-scene margin, with
        // height equal to width / 1.78. Example: a 360 dp screen in scene 100 gives width 336 and
        // height (int)(336 / 1.78) = 188.
        int[] ints = DimensionUtils.getScreenSize(activity);
        // 先取dp值
        int width = DimensionUtils.pxToDp(activity, ints[0]);
        int height = 0;
        switch (this.sceneType) {
            case SCENE_100:
            case SCENE_103:
                width = width - 24;
                height = (int) (width / 1.78);
                break;
            case SCENE_104:
            case SCENE_106:
            case SCENE_107:
                width = width - 118;
                height = (int) (width / 1.78);
                break;
            case SCENE_105:
            case SCENE_101:
            case SCENE_102:
                width = width - 60;
                height = (int) (width / 1.78);
                break;
            case SCENE_108:
            case SCENE_109:
                width = width - 50;
                height = (int) (width / 1.78);
                break;
            case SCENE_110:
            case SCENE_111:
                width = width - 76;
                height = (int) (width / 1.78);
                break;
            case SCENE_112:
                width = width - 30;
                height = (int) (width / 1.78);
                break;
            case SCENE_114:
                // Scene 114 subtracts twice the dp_48 dimension, converted back to dp, and keeps
                // height 0, as scene 113 does. The default branch uses the entry's image width
                // with height 0.
                width = width - (DimensionUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.dp_48)) * 2);
                break;
            case SCENE_113:
                width = width - 106;
                break;
            default:
                width = adInfoBean.getImageSizeX();
                break;
        }
        // setExpressViewAcceptedSize takes the dp values computed above. setImageAcceptedSize is a
        // fixed 640x320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) // 单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // reportRequestFailed moves on to the next entry, and then the callback receives
                // null. If the fallback already loaded another ad synchronously, the null still
                // arrives after it.
                ToastUtils.showDebugToast(activity, "load error : " + i + ", " + s);
                reportRequestFailed(SOURCE_CHUANSHANJIA, adInfoBean, i, s);
                callback.onCallBackView(null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without a failure report, so no fallback happens and the
                // loading layout stays until its timer runs out.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                reportRequestSuccess(adInfoBean, SOURCE_CHUANSHANJIA, ad.getInteractionType());
                // The interaction listener is attached before render(), because the render outcome
                // arrives only through bindExpressAd's onRenderSuccess or onRenderFail.
                bindExpressAd(adInfoBean, ad);
                loadFinishTime = System.currentTimeMillis();
                Logger.log("广告请求结束" + adInfoBean.getCodeId());
                ad.render();
            }
        });
    }

    /**
     * 加载本地自渲染信息流
     */
    private void loadHomeAd(AdInfoBean adInfoBean) {
        // Requests a locally served ad through HomeAdLoader. The result is bound in
        // bindHomeAdViews, and an error falls back through reportRequestFailed.
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_HOME, adInfoBean);
        awaitingShow = true;
        AdRequest request = new AdRequest.AdRequestBuilder()
                .setCodeId(adInfoBean.getCodeId())
                .setActivity(activity).build();
        new HomeAdLoader(activity).loadAd(request, new HomeAdListeners.LoadListener() {
            @Override
            public void onAdLoaded(List<HomeAdResult> list) {
                // Success is reported before the result is checked. An empty list or a scene
                // without a layout therefore counts as a success and does not fall back to the
                // next entry.
                reportRequestSuccess(adInfoBean, SOURCE_HOME, null);
                if (list.isEmpty()) {
                    return;
                }
                HomeAdResult homeAdResult = list.get(0);
                if (homeAdResult == null) {
                    return;
                }
                // inflateSceneLayout returns null for scenes 113, 120 and unlisted scenes. In
                // those cases the home ad is dropped without being shown.
                View view = inflateSceneLayout();
                if (view == null) {
                    return;
                }
                container.removeAllViews();
                container.addView(view);
                bindHomeAdViews(adInfoBean, view, homeAdResult);
            }

            @Override
            public void onError(int i, String s) {
                reportRequestFailed(SOURCE_HOME, adInfoBean, i, s);
            }
        });
    }

    /**
     * Show type NATIVE_BANNER selects the streamer view and INFORMATION_STEAM selects the
     * info-flow holder. Any other value, including null, also selects the streamer. The request
     * report and awaitingShow are set here once for both paths.
     */
    private void loadTuiaAd(AdInfoBean adInfoBean) {
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_TUIA, adInfoBean);
        awaitingShow = true;
        if ("NATIVE_BANNER".equals(adInfoBean.getShowType())) {
            // 自定义流形式
            loadTuiaStreamerAd(adInfoBean);
        } else if ("INFORMATION_STEAM".equals(adInfoBean.getShowType())) {
            //信息流广告
            loadTuiaInfoAd(adInfoBean);
        } else {
            //默认作为自定义流广告
            loadTuiaStreamerAd(adInfoBean);
        }
    }

    /**
     * 加载推啊自定义流广告
     */
    private void loadTuiaStreamerAd(AdInfoBean adInfoBean) {
        // Unlike the openadsdk loaders, sizes here are in pixels: screen width minus a dp margin
        // converted to px, with height = width / 1.78. Example: a 1080 px screen at density 3 in
        // scene 100 gives 1080 - 72 = 1008 by (int)(1008 / 1.78) = 566.
        int width = 0;
        int height = 0;
        int[] ints = DimensionUtils.getScreenSize(activity);
        switch (this.sceneType) {
            case SCENE_100:
            case SCENE_103:
                // 共24dp
                width = ints[0] - DimensionUtils.dpToPx(activity, 24);
                height = (int) (width / 1.78);
                break;
            case SCENE_101:
            case SCENE_102:
                // 共60dp
                width = ints[0] - DimensionUtils.dpToPx(activity, 60);
                height = (int) (width / 1.78);
                break;
            case SCENE_104:
            case SCENE_106:
            case SCENE_107:
                width = ints[0] - DimensionUtils.dpToPx(activity, 118);// 共118dp
                height = (int) (width / 1.78);
                break;
            case SCENE_105:// 共60dp
                width = ints[0] - DimensionUtils.dpToPx(activity, 60);
                height = (int) (width / 1.78);
                break;
            case SCENE_108:// 共50dp
            case SCENE_109:
                width = ints[0] - DimensionUtils.dpToPx(activity, 50);
                height = (int) (width / 1.78);
                break;
            case SCENE_112:// 共106dp
                width = ints[0] - DimensionUtils.dpToPx(activity, 106);
                height = (int) (width / 1.78);
                break;
            case SCENE_110: // 共76dp
                width = ints[0] - DimensionUtils.dpToPx(activity, 76);
                height = (int) (width / 1.78);
                break;
            case SCENE_111: // 共100dp
            case SCENE_114:
                width = ints[0] - DimensionUtils.dpToPx(activity, 100);
                height = (int) (width / 1.78);
                break;
        }

        // FoxSize takes the pixel size and a label built from it, for example "1008x566as". Scenes
        // not listed in the switch, such as 113 and 120, pass 0 by 0.
        FoxStreamerView foxStreamerView = new FoxStreamerView(activity, new FoxSize(width, height, width + "x" + height + "as"));
        foxStreamerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        // Scene 113 keeps the container, because its loading frame is also the ad frame that
        // wrapAdViewInScene fills.
        if (sceneType != SCENE_113) {
            if (container != null) {
                container.removeAllViews();
            }
        }
        // The streamer view is wrapped and attached before loadAd, so it fills in place once
        // loaded. The returned frame is captured for the show report, which uses it to find the
        // scene-106 coin view.
        View adView = wrapAdViewInScene(foxStreamerView);

        foxStreamerView.setAdListener(new FoxListener() {
            @Override
            public void onAdActivityClose(String url) {
                //广告页面关闭
                Log.d("========", "onAdActivityClose" + url);
            }

            @Override
            public void onAdClick() {
                //广告点击
                Log.d("========", "onAdClick");
                reportClick(SOURCE_TUIA, adInfoBean, null, 0, 0, null);
            }

            @Override
            public void onAdExposure() {
                //广告曝光
                Log.d("========", "onExposure");
                reportShow(SOURCE_TUIA, adInfoBean, adView, null, 0, null);
            }

            @Override
            public void onCloseClick() {
                //关闭广告
                Log.d("========", "onCloseClick");
            }

            @Override
            public void onFailedToReceiveAd() {
                //广告加载失败
                Log.d("========", "onFailedToReceiveAd");
                // Both failure callbacks report through reportRequestFailed, so each of them
                // removes the head entry and dispatches the next one.
                reportRequestFailed(SOURCE_TUIA, adInfoBean, 0, null);
            }

            @Override
            public void onLoadFailed() {
                //广告拉取失败
                Log.d("========", "onLoadFailed");
                reportRequestFailed(SOURCE_TUIA, adInfoBean, 0, null);
            }

            @Override
            public void onReceiveAd() {
                reportRequestSuccess(adInfoBean, SOURCE_TUIA, null);
                Log.d("========", "onReceiveAd");
            }
        });

        // The code id must parse as an int, otherwise Integer.parseInt throws
        // NumberFormatException before any request is made.
        foxStreamerView.loadAd(Integer.parseInt(adInfoBean.getCodeId()), "YOUR_TUIA_USER_ID");
    }


    // 加载推啊信息流广告
    private void loadTuiaInfoAd(AdInfoBean adInfoBean) {

        // Request report and awaitingShow were already set by loadTuiaAd, so this method only
        // sends the request and places the returned view.
        FoxNativeAdHelper.getNativeInfoHolder().loadInfoAd(Integer.parseInt(adInfoBean.getCodeId()), "YOUR_TUIA_USER_ID", new FoxNativeInfoHolder.LoadInfoAdListener() {

            // Holds the scene frame once infoAdSuccess has wrapped the view. onAdExposure passes
            // it to reportShow and gets null if exposure comes first.
            public View adView;

            @Override
            public void infoAdSuccess(FoxInfoAd foxInfoAd) {

                Log.e(logTag, "infoAdSuccess");

                if (foxInfoAd == null) {
                    return;
                }
                //返回信息流的呈现View
                View view = foxInfoAd.getView();
                if (view == null) return;

                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                // Scene 113 keeps the container, because its loading frame receives the ad view.
                if (sceneType != SCENE_113 && container != null) {
                    container.removeAllViews();
                }
                adView = wrapAdViewInScene(view);
                if (view != null) {
                    // Height is read only after a layout pass, hence the post. A view that lays
                    // out with zero height makes the loader drop this entry and dispatch the next
                    // one, although no failure report is sent for it.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // 高度为0时改加载下一条广告
                            if (view.getHeight() <= 0 && adList.size() > 0) {
                                adList.remove(0);
                                dispatchLoad();
                                loadCount++;
                            }
                        }
                    });
                }
            }

            // Success is reported on receipt, separately from infoAdSuccess, which places the
            // view.
            @Override
            public void onReceiveAd() {
                //广告加载成功
                reportRequestSuccess(adInfoBean, SOURCE_TUIA, null);
            }

            @Override
            public void onAdActivityClose(String s) {
                //广告页面关闭
            }

            @Override
            public void onCloseClick() {
                //关闭广告
            }

            @Override
            public void onAdClick() {
                //广告点击
                ToastUtils.showDebugToast(activity, "广告被点击");
                reportClick(SOURCE_TUIA, adInfoBean, null, 0, 0, null);
            }

            @Override
            public void onAdExposure() {
                //广告曝光
                ToastUtils.showDebugToast(activity, "广告展示");
                reportShow(SOURCE_TUIA, adInfoBean, adView, null, 0, null);
            }

            @Override
            public void onFailedToReceiveAd() {
                //广告加载失败
                Log.e(logTag, "onFailedToReceiveAd");
            }

            @Override
            public void onLoadFailed() {
                //广告拉取失败
                Log.e(logTag, "onLoadFailed");
            }

            @Override
            public void onError(String arg) {
                //接口报错信息
                Log.e(logTag, "onError");
                reportRequestFailed(SOURCE_TUIA, adInfoBean, 0, arg);
            }
        });

    }

    /**
     * Chooses the mediation loader from show type and render type. NATIVE_BANNER uses loadBannerAd
     * for template ads and loadNativeAd otherwise. INFORMATION_STEAM uses loadUnifiedNativeAd with
     * style 1 for template ads and style 2 otherwise. Any other show type loads nothing, and no
     * failure is reported.
     */
    private void loadNewChuanshanjiaAd(AdInfoBean adInfoBean) {
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_NEW_CHUANSHANJIA, adInfoBean);
        awaitingShow = true;

        if ("NATIVE_BANNER".equals(adInfoBean.getShowType())) {

            if (RENDER_NATIVE_AD.equals(adInfoBean.getRenderType())) {
                // 自渲染
                loadNativeAd(adInfoBean, SOURCE_NEW_CHUANSHANJIA);
            } else if (RENDER_EXPRESS_AD.equals(adInfoBean.getRenderType())) {
                // 模板渲染
                loadBannerAd(adInfoBean);
            } else {
                // 自渲染
                loadNativeAd(adInfoBean, SOURCE_NEW_CHUANSHANJIA);
            }

        } else if ("INFORMATION_STEAM".equals(adInfoBean.getShowType())) {

            if (RENDER_NATIVE_AD.equals(adInfoBean.getRenderType())) {
                // 自渲染
                loadUnifiedNativeAd(adInfoBean, 2);
            } else if (RENDER_EXPRESS_AD.equals(adInfoBean.getRenderType())) {
                // 模板渲染
                loadUnifiedNativeAd(adInfoBean, 1);
            } else {
                // 自渲染
                loadUnifiedNativeAd(adInfoBean, 2);
            }

        }
    }

    /**
     * Runs dispatchLoad again with the list, scene, container and callback kept from the last
     * loadAd(list, …) call. It neither shows a loading view nor resets any state.
     */
    public void loadAd() {
        dispatchLoad();
    }

    /**
     * 穿山甲广告
     */
    private void loadChuanshanjiaAd(AdInfoBean adInfoBean) {
        // Chooses the openadsdk loader the same way as loadNewChuanshanjiaAd, but the template ads
        // go to loadExpressBannerAd or loadNativeExpressAd. The EXPRESS_INTERSTITIAL_AD show type
        // is matched without regard to case and loads an interstitial.
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_CHUANSHANJIA, adInfoBean);
        awaitingShow = true;

        if ("NATIVE_BANNER".equals(adInfoBean.getShowType())) {

            if (RENDER_NATIVE_AD.equals(adInfoBean.getRenderType())) {
                // 自渲染
                loadNativeAd(adInfoBean, SOURCE_CHUANSHANJIA);
            } else if (RENDER_EXPRESS_AD.equals(adInfoBean.getRenderType())) {
                // 模板渲染
                loadExpressBannerAd(adInfoBean);
            } else {
                // 自渲染
                loadNativeAd(adInfoBean, SOURCE_CHUANSHANJIA);
            }

        } else if ("INFORMATION_STEAM".equals(adInfoBean.getShowType())) {

            if (RENDER_NATIVE_AD.equals(adInfoBean.getRenderType())) {
                // 自渲染
                loadFeedAd(adInfoBean);
            } else if (RENDER_EXPRESS_AD.equals(adInfoBean.getRenderType())) {
                // 模板渲染
                loadNativeExpressAd(adInfoBean);
            } else {
                // 自渲染
                loadFeedAd(adInfoBean);
            }

        } else if ("EXPRESS_INTERSTITIAL_AD".equalsIgnoreCase(adInfoBean.getShowType())) {
            loadInterstitialAd(adInfoBean);
        }
    }

    public int getLoadCount() {
        return loadCount;
    }

    /**
     * Finds the large-picture layout's views, hands them with a matching TTViewBinder to
     * bindNativeAdView, then loads the main image with Glide. The binder ids must match the
     * inflated layout, because the SDK registers views by these ids.
     */
    private View createLargePicView(@NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_large_pic, container, false);
        LargePicHolder holder = new LargePicHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
        holder.descriptionText = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
        holder.image = (ImageView) view.findViewById(R.id.iv_listitem_image);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_listitem_icon);
        holder.dislikeImage = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
        holder.logoLayout = (RelativeLayout) view.findViewById(R.id.tt_ad_logo);
        bindNativeAdView(view, holder, ad,
                holder.viewBinder = new TTViewBinder.Builder(R.layout.view_ad_large_pic)
                        .titleId(R.id.tv_listitem_ad_title)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .mainImageId(R.id.iv_listitem_image)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon).build());
        if (ad.getImageUrl() != null) {
            Glide.with(activity).load(ad.getImageUrl()).into(holder.image);
        }
        return view;
    }

    /**
     * Same steps as createLargePicView for the small-picture layout. The main image is loaded
     * through Glide.with(container), so it follows the container view's lifecycle rather than the
     * activity's.
     */
    private View createSmallPicView(@NonNull TTNativeAd ad) {
        SmallPicHolder holder = new SmallPicHolder();
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_small_pic, container, false);
        holder.titleText = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
        holder.descriptionText = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
        holder.image = (ImageView) view.findViewById(R.id.iv_listitem_image);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_listitem_icon);
        holder.dislikeImage = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
        bindNativeAdView(view, holder, ad,
                holder.viewBinder = new TTViewBinder.Builder(R.layout.view_ad_small_pic)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .mainImageId(R.id.iv_listitem_image)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .callToActionId(R.id.btn_listitem_creative)
                        .iconImageId(R.id.iv_listitem_icon).build());
        if (ad.getImageUrl() != null) {
            Glide.with(container).load(ad.getImageUrl()).into(holder.image);
        }
        return view;
    }

    /**
     * 穿山甲自渲染信息流
     */
    private void loadFeedAd(AdInfoBean adInfoBean) {
        // Requests one self-rendered feed ad with an accepted image size of 315x207. The caller
        // has already stamped requestStartTime and sent the request report.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(315, 207)
                .setAdCount(1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // This failure path reports in the old format even when useNewReporter is set, and
                // it falls back by itself instead of calling reportRequestFailed. As a result,
                // reportSequence does not increase for this failure.
                StatReporter.getInstance().report("state", "outside_ad", "request_ad_failed", SOURCE_CHUANSHANJIA,
                        adInfoBean.getTaskCode(), adInfoBean.getUuId(), "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(), adInfoBean.getShowType(), null, "" + i, "" + requestStartTime,
                        String.valueOf(createdTime), null, null, adInfoBean.getOwnId(), adInfoBean.getAdName(),
                        adInfoBean.getAdSpacename());
                // The container is cleared only when this is the last entry (size < 2). With more
                // entries left, the loading view keeps running while the next entry loads.
                if (container != null && adList.size() < 2) {
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    container.removeAllViews();
                }
                if (adList.size() > 0) {
                    adList.remove(0);
                    dispatchLoad();
                    loadCount++;
                }
                ToastUtils.showDebugToast(activity, "load error : " + i + ", " + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                com.bytedance.sdk.openadsdk.TTNativeAd ad = list.get(0);
                if (ad == null) {
                    return;
                }
                reportRequestSuccess(adInfoBean, SOURCE_CHUANSHANJIA, ad.getInteractionType());
                // The scene frame replaces whatever was in the container, including the loading
                // view. bindFeedAd then fills its text and registers clicks before the media is
                // placed.
                View view = inflateSceneLayout();
                if (view == null) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                container.removeAllViews();
                container.addView(view);
                bindFeedAd(adInfoBean, ad, view);
                // 5 为视频广告
                if (ad.getImageMode() == 5) {
                    bindFeedVideo(ad, view);
                } else {
                    bindFeedImage(ad, view);
                }
            }
        });
    }

    /**
     * 广点通自渲染
     */
    private void loadGdtNativeAd(AdInfoBean adInfoBean) {
        // Picks a frame per scene the same way as inflateSceneLayout, except that scenes 110, 112
        // and 114 get none and the load ends there. The loaded data is stored in nativeAdData so
        // that onResume and onDestroy can reach it.
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                nativeAdData = list.get(0);
                if (nativeAdData == null) {
                    return;
                }
                View view = null;
                switch (sceneType) {
                    case SCENE_100:
                    case SCENE_103:
                    case SCENE_111:
                        view = LayoutInflater.from(activity).inflate(R.layout.ad_banner_img, container, false);
                        break;
                    case SCENE_101:
                    case SCENE_102:
                    case SCENE_108:
                    case SCENE_109:
                        if (layoutVariant == 0) {
                            view = LayoutInflater.from(activity).inflate(R.layout.native_banner_guess_ad, container, false);
                            break;
                        }
                        view = LayoutInflater.from(activity).inflate(R.layout.custom_native_wheel_ad, container, false);
                        break;
                    case SCENE_104:
                        view = LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_new, container, false);
                        break;
                    case SCENE_105:
                        view = LayoutInflater.from(activity).inflate(R.layout.custom_default_infromation_ad_recommend, container, false);
                        break;
                    case SCENE_106:
                        view = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_gift_ad_view, container, false);
                        break;
                    case SCENE_107:
                        // The reward layout is used only when rewards are not disabled and coin
                        // rewards are enabled. This is the same choice that inflateSceneLayout and
                        // wrapAdViewInScene make for scene 107.
                        if (!rewardDisabled && coinRewardEnabled) {
                            view = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_view, container, false);
                            break;
                        }
                        view = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_no_reword_view, container, false);
                        break;
                    default:
                        break;
                }
                if (view == null) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                container.removeAllViews();
                container.addView(view);
                bindGdtNativeAd(nativeAdData, view, adInfoBean);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The empty-result path removes the head and dispatches without a failure report,
                // and without changing loadCount or reportSequence.
                if (container != null && adList.size() < 2) {
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    container.removeAllViews();
                }
                if (adList.size() > 0) {
                    adList.remove(0);
                    dispatchLoad();
                }
            }
        };
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(activity, "YOUR_GDT_APP_ID", adInfoBean.getCodeId(), listener);
        // getVideoOption returns null, so getVideoPlayPolicy returns 1 here on every call.
        unifiedAD.setVideoPlayPolicy(getVideoPlayPolicy((Context) activity));
        unifiedAD.setVideoADContainerRender(1);
        // Requests a single ad. onADLoaded uses only the first element of the result.
        unifiedAD.loadData(1);
    }

    /**
     * Builds the large-video holder and binds the media slot through mediaViewIdId. The video
     * listener only shows debug toasts and logs, and it is set before bindNativeAdView registers
     * the view.
     */
    private View createLargeVideoView(@NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_large_video, container, false);
        VideoHolder holder = new VideoHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
        holder.descriptionText = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
        holder.videoLayout = (FrameLayout) view.findViewById(R.id.iv_listitem_video);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_listitem_icon);
        holder.dislikeImage = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
        holder.logoLayout = (RelativeLayout) view.findViewById(R.id.tt_ad_logo);
        TTViewBinder binder = holder.viewBinder = new TTViewBinder.Builder(R.layout.view_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon).build();
        ad.setTTVideoListener(new TTVideoListener() {
            @Override
            public void onVideoCompleted() {
                ToastUtils.showDebugToast(activity, "广告播放完成");
                Log.d(logTag, "onVideoCompleted");
            }

            @Override
            public void onVideoError(com.bytedance.msdk.api.AdError adError) {
                ToastUtils.showDebugToast(activity, "广告视频播放出错");
                Log.d(logTag, "onVideoError");
            }

            @Override
            public void onVideoPause() {
                ToastUtils.showDebugToast(activity, "广告视频暂停");
                Log.d(logTag, "onVideoPause");
            }

            @Override
            public void onVideoResume() {
                ToastUtils.showDebugToast(activity, "广告视频继续播放");
                Log.d(logTag, "onVideoResume");
            }

            @Override
            public void onVideoStart() {
                ToastUtils.showDebugToast(activity, "广告视频开始播放");
                Log.d(logTag, "onVideoStart");
            }
        });
        bindNativeAdView(view, holder, ad, binder);
        return view;
    }

    /**
     * Read when the frame is built for scenes 101, 102, 108 and 109, so it has to be set before
     * loadAd.
     */
    public void setLayoutVariant(int layoutVariant) {
        this.layoutVariant = layoutVariant;
    }

    /**
     * Call before loadAd: scene 107 reads these values while inflating its frame and while
     * starting the gift animation that writes the coin text.
     */
    public void setRewardInfo(boolean rewardDisabled, boolean coinRewardEnabled, int coinCount, int extraCoinCount, String cashText) {
        this.rewardDisabled = rewardDisabled;
        this.coinCount = coinCount;
        this.coinRewardEnabled = coinRewardEnabled;
        this.extraCoinCount = extraCoinCount;
        this.cashText = cashText;
    }

    /**
     * Same steps as the other picture views, for the vertical-picture layout used by image mode
     * 16.
     */
    private View createVerticalPicView(@NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_vertical_pic, container, false);
        VerticalPicHolder holder = new VerticalPicHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
        holder.descriptionText = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
        holder.image = (ImageView) view.findViewById(R.id.iv_listitem_image);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_listitem_icon);
        holder.dislikeImage = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
        holder.logoLayout = (RelativeLayout) view.findViewById(R.id.tt_ad_logo);
        bindNativeAdView(view, holder, ad,
                holder.viewBinder = new TTViewBinder.Builder(R.layout.view_ad_vertical_pic)
                        .titleId(R.id.tv_listitem_ad_title)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .mainImageId(R.id.iv_listitem_image)
                        .iconImageId(R.id.iv_listitem_icon)
                        .callToActionId(R.id.btn_listitem_creative)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .logoLayoutId(R.id.tt_ad_logo).build());
        if (ad.getImageUrl() != null) {
            Glide.with(activity).load(ad.getImageUrl()).into(holder.image);
        }
        return view;
    }

    /**
     * Call before loadAd, so that the request report already uses the chosen format.
     * reportRequestSuccess always uses the new format whatever this flag says.
     */
    public void setUseNewReporter(boolean useNewReporter) {
        this.useNewReporter = useNewReporter;
    }

    public static AdBannerLoader create(Activity activity) {
        return new AdBannerLoader(activity);
    }

    /**
     * 穿山甲模板横幅
     */
    private void loadExpressBannerAd(AdInfoBean adInfoBean) {
        // Template banner size in dp, with the same margins as loadNativeExpressAd except these:
        // scene 112 keeps height 0, and scene 120 takes the entry's image width with height width
        // / 7 using integer division. Example: an image width of 350 gives 350 by 50.
        int[] ints = DimensionUtils.getScreenSize(activity);
        int height = 0;
        int width = DimensionUtils.pxToDp(activity, ints[0]);
        if (sceneType != SCENE_120) {
            switch (sceneType) {
                case SCENE_100:
                case SCENE_103:
                    width = width - 24;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_101:
                case SCENE_102:
                    width = width - 60;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_104:
                case SCENE_106:
                case SCENE_107:
                    width = width - 118;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_105:
                    width = width - 60;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_108:
                case SCENE_109:
                    width = width - 50;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_110:
                    width = width - 76;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_111:
                    width = width - 76;
                    height = (int) (width / 1.78);
                    break;
                case SCENE_112:
                    width = width - 30;
                    break;
                case SCENE_113:
                    width = width - 106;
                    break;
                case SCENE_114:
                    width = width - (DimensionUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.dp_48)) * 2);
                    break;
                default:
                    width = adInfoBean.getImageSizeX();
                    break;
            }
        } else {
            width = adInfoBean.getImageSizeX();
            height = width / 7;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The failure is reported and the next entry is loaded. Unlike
                // loadNativeExpressAd, this path does not call onCallBackView(null).
                ToastUtils.showDebugToast(activity, "load error : " + i + ", " + s);
                reportRequestFailed(SOURCE_CHUANSHANJIA, adInfoBean, i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is bound and rendered. An empty list neither reports nor falls
                // back.
                if (ads != null && ads.size() != 0) {
                    reportRequestSuccess(adInfoBean, SOURCE_CHUANSHANJIA, ads.get(0).getInteractionType());
                    TTNativeExpressAd ad = ads.get(0);
                    bindExpressAd(adInfoBean, ad);
                    ad.render();
                }
            }
        });
    }

    /**
     * Entry point. A null list keeps the previous adList, which lets the current head be retried
     * with a new container. Container, callback and sceneType are assigned before anything is
     * shown, because showLoading and dispatchLoad read them. With a null activity or an empty
     * list, the method only stores these three fields.
     */
    public void loadAd(List<AdInfoBean> list, int sceneType, ViewGroup container, AdCallback callback) {
        if (list != null) {
            adList.clear();
            adList.addAll(list);
        }
        this.container = container;
        this.callback = callback;
        this.sceneType = sceneType;
        if (activity != null && adList.size() != 0) {
            // With loading enabled, scene 120 shows the loader only for a cached, non-interstitial
            // head, and every other scene always shows it. With loading disabled, a cached head
            // just makes the container visible.
            if (AdConfig.getInstance().isShowLoading()) {
                if (this.sceneType == SCENE_120) {
                    if (adList.size() > 0 && AdCacheManager.getInstance().isCached(adList.get(0))
                            && !"EXPRESS_INTERSTITIAL_AD".equalsIgnoreCase(adList.get(0).getShowType())) {
                        showLoading();
                    }
                } else {
                    showLoading();
                }
            } else if (AdCacheManager.getInstance().isCached(adList.get(0))) {
                if (this.container != null) {
                    this.container.setVisibility(View.VISIBLE);
                }
            }
            // Scene 113 shows its ad in its loading layout, which wrapAdViewInScene reuses as the frame.
            initLoadingLayout();
            dispatchLoad();
        }
    }

    /**
     * 穿山甲插屏
     */
    public void loadInterstitialAd(AdInfoBean adInfo) {
        // Builds its own openadsdk loader through TTAdSdk and uses the entry's image width and
        // height as the template size. ChuanshanjiaExpressListener handles the result. Called
        // directly rather than through loadChuanshanjiaAd, it sends no request report and leaves
        // requestStartTime unchanged.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adInfo.getImageSizeX(), adInfo.getImageSizeY())
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new ChuanshanjiaExpressListener(this, adInfo));

    }

    /**
     * Places the SDK's video view in the frame's video slot. Scenes 104, 110 and 112 do this only
     * if the view has no parent, and they set the slot height to a quarter of the display height
     * minus 100 px. Example: a 2340 px display gives 585 - 100 = 485.
     */
    private void bindFeedVideo(com.bytedance.sdk.openadsdk.TTNativeAd ad, View view) {
        View adView = ad.getAdView();
        switch (sceneType) {
            case SCENE_100:
            case SCENE_101:
            case SCENE_102:
            case SCENE_103:
            case SCENE_108:
            case SCENE_109:
            case SCENE_111:
            case SCENE_114:
                if (adView != null) {
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.fl_video_container);
                    videoLayout.removeAllViews();
                    videoLayout.addView(adView);
                }
                break;
            case SCENE_104:
            case SCENE_110:
            case SCENE_112:
                if (adView != null && adView.getParent() == null) {
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.fl_video_container);
                    videoLayout.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    layoutParams.height = activity.getWindowManager().getDefaultDisplay().getHeight() / 4 - 100;
                    videoLayout.setLayoutParams(layoutParams);
                    videoLayout.addView(adView);
                }
                break;
            case SCENE_105:
                if (adView != null) {
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.fl_video_container);
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    // The slot width is the screen width minus 60 dp, and the height is width /
                    // 1.78. Example: a 1080 px screen at density 3 gives 900 by (int)(900 / 1.78)
                    // = 505.
                    double width = layoutParams.width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 60.0F);
                    layoutParams.height = (int) (width / 1.78);
                    videoLayout.setLayoutParams(layoutParams);
                    videoLayout.removeAllViews();
                    videoLayout.addView(adView);
                }
                break;
            case SCENE_106:
            case SCENE_107:
                if (adView != null) {
                    FrameLayout videoLayout = (FrameLayout) view.findViewById(R.id.fl_video_conten);
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    // Uses the fl_video_conten slot, with a 90 dp margin. Example: a 1080 px
                    // screen at density 3 gives 810 by (int)(810 / 1.78) = 455.
                    double width = layoutParams.width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 90.0F);
                    layoutParams.height = (int) (width / 1.78);
                    videoLayout.setLayoutParams(layoutParams);
                    videoLayout.removeAllViews();
                    videoLayout.addView(adView);
                }
                break;
            default:
                break;
        }
    }

    // 广点通模板加载
    private void loadGdtExpressAd(AdInfoBean adInfoBean) {
        // Loads one full-width, auto-height template ad. The ADSize constants leave sizing to the
        // SDK, so there is no per-scene size computation here.
        requestStartTime = System.currentTimeMillis();
        reportRequest(SOURCE_GUANGDIANTONG, adInfoBean);
        awaitingShow = true;

        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {

            // Holds the scene frame wrapped in onADLoaded, which onADExposure passes to
            // reportShow.
            public View adView;

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADClicked: ");
                Log.e(logTag, "onADClicked");
                reportClick(SOURCE_GUANGDIANTONG, adInfoBean, null, 0, 0, null);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADCloseOverlay: ");
                Log.e(logTag, "onADCloseOverlay");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADClosed: ");
                Log.e(logTag, "onADClosed");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADExposure: ");
                Log.e(logTag, "onADExposure");
                reportShow(SOURCE_GUANGDIANTONG, adInfoBean, adView, null, 0, null);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADLeftApplication: ");
                Log.e(logTag, "onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Success is reported before the list is checked, so an empty list counts as a
                // success and does not fall back to the next entry.
                reportRequestSuccess(adInfoBean, SOURCE_GUANGDIANTONG, null);
                if (list.isEmpty()) {
                    return;
                }
                NativeExpressADView gdtAD = list.get(0);

                // The container is forced visible because this ad can arrive when the host has not
                // shown it yet, for example when loading is disabled.
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (container.getChildCount() > 0) {
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    // Scene 113 keeps its loading frame, because wrapAdViewInScene places the ad
                    // inside that frame.
                    if (sceneType != SCENE_113) {
                        container.removeAllViews();
                    }
                }
                // The view is attached before render(). A render failure clears the container but
                // does not fall back to the next entry.
                adView = wrapAdViewInScene(gdtAD);
                gdtAD.getBoundData().getAdPatternType();
                gdtAD.render();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onADOpenOverlay: ");
                Log.e(logTag, "onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                ToastUtils.showDebugToast(activity, "onNoAD: ");
                Log.e(logTag, "onNoAD");
                reportRequestFailed(SOURCE_GUANGDIANTONG, adInfoBean, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onRenderFail: ");
                Log.e(logTag, "onRenderFail");
                if (container != null) {
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    container.removeAllViews();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                ToastUtils.showDebugToast(activity, "onRenderSuccess: ");
                Log.e(logTag, "onRenderSuccess");
            }
        };

        NativeExpressAD mADManager = new NativeExpressAD(activity,
                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
                , "YOUR_GDT_APP_ID"
                , adInfoBean.getCodeId()
                , listener);

        // Video ads autoplay muted, with a maximum duration of 30.
        // resolveVideoPlayPolicyByValue(1, …) returns 1.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(1)//自动播放策略
                .setAutoPlayMuted(true)
                .build();
        mADManager.setVideoOption(option);
        mADManager.setMaxVideoDuration(30);
        mADManager.setVideoPlayPolicy(resolveVideoPlayPolicyByValue(1, activity));
        mADManager.loadAD(1);
    }

    /**
     * Returns an unattached frame (attachToRoot false) for the self-rendered binders. Scenes 113,
     * 120 and unlisted scenes return null, and callers then drop the ad.
     */
    private View inflateSceneLayout() {
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
            case SCENE_114:
                return LayoutInflater.from(activity).inflate(R.layout.ad_banner_img, container, false);

            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109:
                if (layoutVariant == 0) {
                    return LayoutInflater.from(activity).inflate(R.layout.native_banner_guess_ad, container, false);
                } else {
                    return LayoutInflater.from(activity).inflate(R.layout.custom_native_wheel_ad, container, false);
                }
            case SCENE_105:
                return LayoutInflater.from(activity).inflate(R.layout.custom_default_infromation_ad_recommend, container, false);
            case SCENE_104:
                return LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_new, container, false);
            case SCENE_106:
                return LayoutInflater.from(activity).inflate(R.layout.custom_recommend_gift_ad_view, container, false);
            case SCENE_107:
                if (rewardDisabled || !coinRewardEnabled) {
                    return LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_no_reword_view, container, false);
                } else {
                    return LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_view, container, false);
                }
            case SCENE_110:
                return LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_four, container, false);
            case SCENE_112:
                return LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_four_new, container, false);
            default:
                return null;
        }
    }

    /**
     * 新穿山甲横幅
     */
    public void loadBannerAd(AdInfoBean adInfoBean) {
        // Loads a mediation banner that refreshes with setRefreshTime(30) and shows a close
        // button. Before reporting, each callback copies the network rit id and platform id onto
        // the entry, so click, show, success and failure reports carry the network that served the
        // ad.
        bannerAd = new TTBannerViewAd(activity, adInfoBean.getCodeId());
        bannerAd.setRefreshTime(30);
        bannerAd.setAllowShowCloseBtn(true);
        bannerAd.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdClicked() {
                ToastUtils.showDebugToast(activity, "广告被点击");
                adInfoBean.setSecondAdCode(bannerAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(bannerAd.getAdNetworkPlatformId()));
                reportClick(SOURCE_NEW_CHUANSHANJIA, adInfoBean, null, 0, 0, null);
            }

            @Override
            public void onAdShow() {
                ToastUtils.showDebugToast(activity, "广告展示");
                adInfoBean.setSecondAdCode(bannerAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(bannerAd.getAdNetworkPlatformId()));
                // No frame view is passed, so the scene-106 coin view callback does not fire for
                // banners.
                reportShow(SOURCE_NEW_CHUANSHANJIA, adInfoBean, null, null, 0, null);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(2)
                .build();
        bannerAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(com.bytedance.msdk.api.AdError adError) {
                adInfoBean.setSecondAdCode(bannerAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(bannerAd.getAdNetworkPlatformId()));
                // Falls back to the next entry through reportRequestFailed, with the SDK's error
                // code and message.
                reportRequestFailed(SOURCE_NEW_CHUANSHANJIA, adInfoBean, adError.code, adError.message);
            }

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                adInfoBean.setSecondAdCode(bannerAd.getAdNetworkRitId());
                adInfoBean.setSecondAdPlatform(String.valueOf(bannerAd.getAdNetworkPlatformId()));
                reportRequestSuccess(adInfoBean, SOURCE_NEW_CHUANSHANJIA, null);
                if (bannerAd != null) {
                    View bannerView = bannerAd.getBannerView();
                    ToastUtils.showDebugToast(activity, "渲染成功");
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    if (sceneType != SCENE_113) {
                        container.removeAllViews();
                    }
                    // The returned frame is not kept. The banner's show report therefore has no
                    // frame view.
                    wrapAdViewInScene(bannerView);
                    Logger.log("adNetworkPlatformId: " + bannerAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + bannerAd.getAdNetworkRitId() + "   preEcpm: "
                            + bannerAd.getPreEcpm());
                }
            }
        });
    }

    /**
     * 新穿山甲信息流
     */
    private void loadUnifiedNativeAd(AdInfoBean adInfoBean, int adStyleType) {
        // Requests one mediation feed ad whose width, in dp, is the screen width minus a per-scene
        // margin. Unlisted scenes use the entry's image width. The style type comes from
        // loadNewChuanshanjiaAd: 1 for template ads and 2 for self-rendered ads.
        int mWidth = DimensionUtils.pxToDp(activity, DimensionUtils.getScreenSize(activity)[0]);
        switch (this.sceneType) {
            case SCENE_100:
            case SCENE_103:
                mWidth = mWidth - 24;
                break;
            case SCENE_101:
            case SCENE_102:
            case SCENE_105:
                mWidth = mWidth - 60;
                break;
            case SCENE_104:
            case SCENE_106:
            case SCENE_107:
                mWidth = mWidth - 118;
                break;
            case SCENE_108:
            case SCENE_109:
                mWidth = mWidth - 50;
                break;
            case SCENE_110:
            case SCENE_111:
                mWidth = mWidth - 76;
                break;
            case SCENE_112:
            case SCENE_113:
                mWidth = mWidth - 106;
                break;
            case SCENE_114:
                mWidth = mWidth - (DimensionUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.dp_48)) * 2);
                break;
            default:
                mWidth = adInfoBean.getImageSizeX();
                break;
        }
        Logger.log("穿山甲广告请求开始" + adInfoBean.getCodeId());

        TTUnifiedNativeAd mTTAdNative = new TTUnifiedNativeAd(activity, adInfoBean.getCodeId());
        TTVideoOption videoOption = TTVideoOptionUtil.getTTVideoOption();
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        admobNativeAdOptions.setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true);
        mTTAdNative.loadAd(new com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(adStyleType)
                .setImageAdSize(mWidth, 0) // 高度0为自适应
                .setAdCount(1)
                .build(), new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // An empty result returns without a report, so no fallback happens.
                if (list == null || list.size() == 0) {
                    return;
                }
                TTNativeAd bean = list.get(0);
                // Network ids are copied onto the entry before the success report, so that report
                // names the network that filled the ad.
                if (bean != null) {
                    adInfoBean.setSecondAdPlatform(String.valueOf(bean.getAdNetworkPlatformId()));
                    adInfoBean.setSecondAdCode(bean.getAdNetworkRitId());
                }
                reportRequestSuccess(adInfoBean, SOURCE_NEW_CHUANSHANJIA, null);
                loadFinishTime = System.currentTimeMillis();
                Logger.log("穿山甲广告请求结束" + adInfoBean.getCodeId());
                if (bean != null && bean.isExpressAd()) {
                    //模板广告
                    Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadFinishTime));
                    ToastUtils.showDebugToast(activity, "渲染成功");
                    if (loadingView != null) {
                        loadingView.stopLoading();
                    }
                    // Scene 120 keeps the container contents, because the cache path in
                    // wrapAdViewInScene decides where the view goes.
                    if (sceneType != SCENE_120) {
                        container.removeAllViews();
                    }
                    if (bean.hasDislike()) {
                        bean.setDislikeCallback(activity, new TTDislikeCallback() {
                            @Override
                            public void onCancel() {
                                ToastUtils.showDebugToast(activity, "dislike 点击了取消");
                                Log.d(logTag, "dislike 点击了取消");
                            }

                            @Override
                            public void onSelected(int position, String value) {
                                ToastUtils.showDebugToast(activity, "点击 " + value);
                                // Choosing a dislike reason removes the ad by clearing the whole
                                // container.
                                container.removeAllViews();
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                    // A one-element array lets onRenderSuccess hand the wrapped frame to onAdShow,
                    // which may run later in the same listener.
                    final View[] adView = new View[1];
                    bean.setTTNativeAdListener(new TTNativeExpressAdListener() {

                        @Override
                        public void onAdClick() {
                            // These handlers read the current head of adList rather than the
                            // captured entry. A fallback between render and click would attribute
                            // the report to the newer entry.
                            AdInfoBean adInfoBean = adList.get(0);
                            adInfoBean.setSecondAdCode(bean.getAdNetworkRitId());
                            adInfoBean.setSecondAdPlatform(String.valueOf(bean.getAdNetworkPlatformId()));
                            reportClick(SOURCE_NEW_CHUANSHANJIA, adInfoBean, null, 0, 0, null);
                            ToastUtils.showDebugToast(activity, "模板广告被点击");
                        }

                        @Override
                        public void onAdShow() {
                            AdInfoBean adInfoBean = adList.get(0);
                            adInfoBean.setSecondAdCode(bean.getAdNetworkRitId());
                            adInfoBean.setSecondAdPlatform(String.valueOf(bean.getAdNetworkPlatformId()));
                            reportShow(SOURCE_NEW_CHUANSHANJIA, adInfoBean, adView[0], null, 0, null);
                            ToastUtils.showDebugToast(activity, "模板广告show");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            ToastUtils.showDebugToast(activity, "模板广告渲染失败code=" + code + ",msg=" + msg);
                            AdInfoBean adInfoBean = adList.get(0);
                            adInfoBean.setSecondAdPlatform(String.valueOf(bean.getAdNetworkPlatformId()));
                            adInfoBean.setSecondAdCode(bean.getAdNetworkRitId());
                            reportRequestFailed(SOURCE_NEW_CHUANSHANJIA, adInfoBean, code, msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d(logTag, "onRenderSuccess");
                            ToastUtils.showDebugToast(activity, "模板广告渲染成功:width=" + width + ",height=" + height);
                            View adView1 = bean.getExpressView();
                            // The express view is wrapped only if it has no parent. Android throws
                            // IllegalStateException when a view that already has a parent is added
                            // again.
                            if (adView1 != null && adView1.getParent() == null) {
                                adView[0] = wrapAdViewInScene(adView1);
                            }
                        }
                    });
                    bean.render();

                } else if (bean.getAdImageMode() == 2) {
                    //小图
                    container.addView(createSmallPicView(bean));
                } else if (bean.getAdImageMode() == 3) {
                    //大图
                    container.addView(createLargePicView(bean));
                } else if (bean.getAdImageMode() == 4) {
                    //组图
                    container.addView(createGroupPicView(bean));
                } else if (bean.getAdImageMode() == 5) {
                    //视频
                    container.addView(createLargeVideoView(bean));
                } else if (bean.getAdImageMode() == 16) {
                    //竖图
                    container.addView(createVerticalPicView(bean));
                } else if (bean.getAdImageMode() == 15) {
                    //竖版视频
                    container.addView(createLargeVideoView(bean));
                } else {
                    ToastUtils.showDebugToast(activity, "图片展示样式错误");
                }
            }

            @Override
            public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
                ToastUtils.showDebugToast(activity, "load error : " + adError.code + ", " + adError.message);
                Logger.log("穿山甲广告请求错误");
                Logger.log("报错" + adInfoBean.getCodeId() + "--" + adError.code + "--" + adError.message);
                // The cache entry is dropped before the failure report, so the fallback does not
                // see a stale cache for this entry.
                AdCacheManager.getInstance().removeIfWrong(adInfoBean);
                reportRequestFailed(SOURCE_NEW_CHUANSHANJIA, adInfoBean, adError.code, adError.message);
                callback.onCallBackView(null);
            }
        });
    }

    /**
     * Finds and sizes the MediaView for the scene, then binds the video. The sizes match
     * bindFeedVideo, except that scene 104 alone takes the display-height rule here.
     * getVideoOption returns null, so bindMediaView gets a null option.
     */
    private void bindGdtMediaView(NativeUnifiedADData adData, View view) {
        MediaView mediaView = null;
        VideoOption option = getVideoOption((Intent) null);
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
                mediaView = (MediaView) view.findViewById(R.id.fl_video_container);
                mediaView.removeAllViews();
                break;
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109:
                mediaView = (MediaView) view.findViewById(R.id.fl_video_container);
                mediaView.removeAllViews();
                break;
            case SCENE_104: {
                mediaView = (MediaView) view.findViewById(R.id.fl_video_container);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                mediaView.removeAllViews();
                layoutParams.height = activity.getWindowManager().getDefaultDisplay().getHeight() / 4 - 100;
                mediaView.setLayoutParams(layoutParams);
                break;
            }
            case SCENE_105: {
                mediaView = (MediaView) view.findViewById(R.id.fl_video_container);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                double width = layoutParams.width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 60.0F);
                layoutParams.height = (int) (width / 1.78);
                mediaView.setLayoutParams(layoutParams);
                mediaView.removeAllViews();
                break;
            }
            case SCENE_106:
            case SCENE_107: {
                mediaView = (MediaView) view.findViewById(R.id.fl_video_conten);
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                double width = layoutParams.width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 90.0F);
                layoutParams.height = (int) (width / 1.78);
                mediaView.setLayoutParams(layoutParams);
                mediaView.removeAllViews();
                break;
            }
            default:
                break;
        }
        adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
            @Override
            public void onVideoClicked() {
                ToastUtils.showDebugToast(activity, "onVideoClicked: ");
                Log.d(logTag, "onVideoClicked");
            }

            @Override
            public void onVideoCompleted() {
                ToastUtils.showDebugToast(activity, "onVideoCompleted: ");
                Log.d(logTag, "onVideoCompleted: ");
            }

            @Override
            public void onVideoError(AdError adError) {
                ToastUtils.showDebugToast(activity, "onVideoError: ");
                Log.d(logTag, "onVideoError: ");
            }

            @Override
            public void onVideoInit() {
                ToastUtils.showDebugToast(activity, "onVideoInit: ");
                Log.d(logTag, "onVideoInit: ");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                ToastUtils.showDebugToast(activity, "onVideoLoaded: ");
                Log.d(logTag, "onVideoLoaded: ");
            }

            @Override
            public void onVideoLoading() {
                ToastUtils.showDebugToast(activity, "onVideoLoading: ");
                Log.d(logTag, "onVideoLoading: ");
            }

            @Override
            public void onVideoPause() {
                ToastUtils.showDebugToast(activity, "onVideoPause: ");
                Log.d(logTag, "onVideoPause: ");
            }

            @Override
            public void onVideoReady() {
                ToastUtils.showDebugToast(activity, "onVideoLoading: ");
                Log.d(logTag, "onVideoReady: duration:" + adData.getVideoDuration());
            }

            @Override
            public void onVideoResume() {
                ToastUtils.showDebugToast(activity, "onVideoResume: ");
                Log.d(logTag, "onVideoResume: ");
            }

            @Override
            public void onVideoStart() {
                ToastUtils.showDebugToast(activity, "onVideoLoading: ");
                Log.d(logTag, "onVideoStart: duration:" + adData.getVideoDuration());
            }

            @Override
            public void onVideoStop() {
                ToastUtils.showDebugToast(activity, "onVideoStop: ");
                Log.d(logTag, "onVideoStop");
            }
        });
    }

    /**
     * Needs at least three image URLs before any picture is loaded. With fewer, only the text,
     * icon and button are bound. The binder maps the main image to the first picture slot.
     */
    private View createGroupPicView(@NonNull TTNativeAd ad) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_ad_group_pic, container, false);
        GroupPicHolder holder = new GroupPicHolder();
        holder.titleText = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
        holder.sourceText = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
        holder.descriptionText = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
        holder.image1 = (ImageView) view.findViewById(R.id.iv_listitem_image1);
        holder.image2 = (ImageView) view.findViewById(R.id.iv_listitem_image2);
        holder.image3 = (ImageView) view.findViewById(R.id.iv_listitem_image3);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_listitem_icon);
        holder.dislikeImage = (ImageView) view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = (Button) view.findViewById(R.id.btn_listitem_creative);
        holder.logoLayout = (RelativeLayout) view.findViewById(R.id.tt_ad_logo);
        bindNativeAdView(view, holder, ad,
                holder.viewBinder = new TTViewBinder.Builder(R.layout.view_ad_group_pic)
                        .titleId(R.id.tv_listitem_ad_title)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .mainImageId(R.id.iv_listitem_image1)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .callToActionId(R.id.btn_listitem_creative)
                        .iconImageId(R.id.iv_listitem_icon).build());
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String url1 = ad.getImageList().get(0);
            String url2 = ad.getImageList().get(1);
            String url3 = ad.getImageList().get(2);
            if (url1 != null) {
                Glide.with(activity).load(url1).into(holder.image1);
            }
            if (url2 != null) {
                Glide.with(activity).load(url2).into(holder.image2);
            }
            if (url3 != null) {
                Glide.with(activity).load(url3).into(holder.image3);
            }
        }
        return view;
    }

    /**
     * 将广告View放入对应场景的布局中，120场景走缓存池逻辑
     */
    private View wrapAdViewInScene(View adView) {
        // For every scene except 120, inflates the scene frame, puts adView in its root or content
        // slot, adds the frame to the container and returns it. Callers pass that frame to
        // reportShow. Scene 113 reuses loadingLayout, which initLoadingLayout already attached,
        // and unlisted scenes return null without attaching anything.
        View sceneView = null;
        if (sceneType != SCENE_120) {
            switch (sceneType) {
                case SCENE_100:
                case SCENE_103:
                case SCENE_111:
                case SCENE_114: {
                    sceneView = LayoutInflater.from(activity).inflate(R.layout.ad_banner_img, container, false);
                    ViewGroup root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                    // Scene 114 shares the image-banner frame but has its background removed.
                    if (sceneType == SCENE_114) {
                        root.setBackground(null);
                    }
                    if (root != null) {
                        root.removeAllViews();
                        root.addView(adView);
                    }
                    container.addView(sceneView);
                    break;
                }
                case SCENE_101:
                case SCENE_102:
                case SCENE_108:
                case SCENE_109: {
                    ViewGroup root;
                    if (layoutVariant == 0) {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.native_banner_guess_ad, container, false);
                        root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                        // In the guess layout, the root's layout params are stretched to the full
                        // width with wrap-content height before the ad view is inserted.
                        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        root.setLayoutParams(layoutParams);
                    } else {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_native_wheel_ad, container, false);
                        root = (ViewGroup) sceneView.findViewById(R.id.fl_ad_root);
                    }
                    if (root != null) {
                        root.removeAllViews();
                        root.addView(adView);
                    }
                    container.addView(sceneView);
                    break;
                }
                case SCENE_104:
                case SCENE_110:
                case SCENE_112: {
                    // Each frame's root holds at least two children. Scenes 104 and 112 drop the
                    // child at index 1, and scene 110 drops the one at index 0.
                    if (sceneType == SCENE_104) {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_new, container, false);
                        ViewGroup root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                        if (root.getChildCount() >= 2) {
                            root.removeViewAt(1);
                        }
                    } else if (sceneType == SCENE_110) {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_four, container, false);
                        ViewGroup root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                        if (root.getChildCount() >= 2) {
                            root.removeViewAt(0);
                        }
                    } else {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_default_ad_recommend_four_new, container, false);
                        ViewGroup root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                        if (root.getChildCount() >= 2) {
                            root.removeViewAt(1);
                        }
                    }
                    ViewGroup content = (ViewGroup) sceneView.findViewById(R.id.fl_conten);
                    if (content != null) {
                        content.setVisibility(View.VISIBLE);
                        content.removeAllViews();
                        content.addView(adView);
                    }
                    container.addView(sceneView);
                    break;
                }
                case SCENE_105: {
                    sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_default_infromation_ad_recommend, container, false);
                    ViewGroup root = (ViewGroup) sceneView.findViewById(R.id.fl_root);
                    if (root != null) {
                        root.removeAllViews();
                        root.addView(adView);
                    }
                    container.addView(sceneView);
                    break;
                }
                case SCENE_106: {
                    sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_gift_ad_view, container, false);
                    ViewGroup content = (ViewGroup) sceneView.findViewById(R.id.fl_conten);
                    // The gift frame's center area is set to 420 dp and the coin text is moved 45
                    // dp down, before the gift animation starts.
                    TextView coinText = (TextView) sceneView.findViewById(R.id.tv_doudou);
                    RelativeLayout center = (RelativeLayout) sceneView.findViewById(R.id.fl_center);
                    ViewGroup.LayoutParams layoutParams = center.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DimensionUtils.dpToPx(activity, 420.0F);
                    center.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) coinText.getLayoutParams();
                    coinParams.setMargins(0, DimensionUtils.dpToPx(activity, 45.0F), 0, 0);
                    coinText.setLayoutParams(coinParams);
                    if (content != null) {
                        content.removeAllViews();
                        content.addView(adView);
                    }
                    startGiftAnimation(sceneView);
                    container.addView(sceneView);
                    break;
                }
                case SCENE_107: {
                    ViewGroup content;
                    // The reward layout gets a 450 dp center with the coin text 45 dp down, and
                    // the no-reward layout gets 420 dp with 40 dp.
                    if (!rewardDisabled && coinRewardEnabled) {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_view, container, false);
                        content = (ViewGroup) sceneView.findViewById(R.id.fl_conten);
                        TextView coinText = (TextView) sceneView.findViewById(R.id.tv_doudou);
                        RelativeLayout center = (RelativeLayout) sceneView.findViewById(R.id.fl_center);
                        ViewGroup.LayoutParams layoutParams = center.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DimensionUtils.dpToPx(activity, 450.0F);
                        RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) coinText.getLayoutParams();
                        coinParams.setMargins(0, DimensionUtils.dpToPx(activity, 45.0F), 0, 0);
                        coinText.setLayoutParams(coinParams);
                        center.setLayoutParams(layoutParams);
                    } else {
                        sceneView = LayoutInflater.from(activity).inflate(R.layout.custom_recommend_video_ad_no_reword_view, container, false);
                        content = (ViewGroup) sceneView.findViewById(R.id.fl_conten);
                        TextView coinText = (TextView) sceneView.findViewById(R.id.tv_doudou);
                        RelativeLayout center = (RelativeLayout) sceneView.findViewById(R.id.fl_center);
                        ViewGroup.LayoutParams layoutParams = center.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DimensionUtils.dpToPx(activity, 420.0F);
                        center.setLayoutParams(layoutParams);
                        RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) coinText.getLayoutParams();
                        coinParams.setMargins(0, DimensionUtils.dpToPx(activity, 40.0F), 0, 0);
                        coinText.setLayoutParams(coinParams);
                    }
                    if (content != null) {
                        content.removeAllViews();
                        content.addView(adView);
                    }
                    startGiftAnimation(sceneView);
                    container.addView(sceneView);
                    break;
                }
                case SCENE_113: {
                    // loadingLayout is already a child of the container, so the ad is placed
                    // inside it and the frame is not added again.
                    sceneView = loadingLayout;
                    ViewGroup content = (ViewGroup) sceneView.findViewById(R.id.fl_conten);
                    if (content != null) {
                        content.setVisibility(View.VISIBLE);
                        content.removeAllViews();
                        content.addView(adView);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            AdCacheInfo cacheInfo = AdCacheManager.getInstance().getCacheInfo(adList.get(0));
            // && binds tighter than ||, so this branch runs when there is no cache entry, or when
            // the render ad type is OPEN and the container exists. The view then goes straight
            // into the container and the method returns null.
            if (cacheInfo == null || "OPEN".equalsIgnoreCase(adList.get(0).getRenderAdType()) && container != null) {
                if (container != null) {
                    Logger.log("不在缓存池操作里面 直接展示" + adList.get(0).getCodeId());
                    container.removeAllViews();
                    container.addView(adView);
                    AdCacheManager.getInstance().markShown(adList.get(0));
                    if (callback != null) {
                        callback.onCallBackView(adView);
                    }
                }
                return null;
            }
            // REQUEST_AND_SHOW means a cached slot is waiting. The view goes into that slot's own
            // container, which is made visible and marked shown.
            if (cacheInfo.getStatus() == CacheStatus.REQUEST_AND_SHOW) {
                Logger.log("请求完直接展示" + adList.get(0).getCodeId());
                Logger.log("直接展示" + cacheInfo);
                if (cacheInfo.getAdContainer() != null) {
                    cacheInfo.getAdContainer().removeAllViews();
                    cacheInfo.getAdContainer().addView(adView);
                    cacheInfo.getAdContainer().setVisibility(View.VISIBLE);
                    AdCacheManager.getInstance().notifyChanged();
                    AdCacheManager.getInstance().markShown(adList.get(0));
                    if (callback != null) {
                        callback.onCallBackView(adView);
                    }
                }
            } else {
                // Any other status stores the view in the cache entry with a timestamp and
                // CACHE_FINISH. The view is not attached yet, and AdCacheManager is notified so
                // that it can be shown later.
                AdCacheInfo cachedInfo = AdCacheManager.getInstance().getCacheInfo(adList.get(0));
                cachedInfo.setCacheTime(System.currentTimeMillis());
                cachedInfo.setStatus(CacheStatus.CACHE_FINISH);
                cachedInfo.setAdView(adView);
                Logger.log("缓存成功" + adList.get(0).getCodeId());
                AdCacheManager.getInstance().notifyChanged();
            }
        }
        return sceneView;
    }

    /**
     * Binds a mediation self-rendered ad to a holder. It wires the dislike dialog, sets click and
     * show reporting against the current head entry, registers the click and creative views with
     * the binder, and then fills the texts, icon and button.
     */
    private void bindNativeAdView(View view, AdViewHolder holder, TTNativeAd ad, TTViewBinder binder) {
        if (ad.hasDislike()) {
            TTAdDislike dislike = ad.getDislikeDialog(activity);
            holder.dislikeImage.setVisibility(View.VISIBLE);
            holder.dislikeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike.showDislikeDialog();
                    // The dislike callback is set after the dialog opens, on every click, so the
                    // most recent callback is the one in effect.
                    dislike.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onCancel() {
                            ToastUtils.showDebugToast(activity, "dislike 点击了取消");
                        }

                        @Override
                        public void onSelected(int position, String value) {
                            ToastUtils.showDebugToast(activity, "点击 " + value);
                            container.removeAllViews();
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
            });
        } else {
            ImageView dislikeImage = holder.dislikeImage;
            if (dislikeImage != null) {
                dislikeImage.setVisibility(View.GONE);
            }
        }
        ad.setTTNativeAdListener(new TTNativeAdListener() {
            @Override
            public void onAdClick() {
                ToastUtils.showDebugToast(activity, "广告被点击");
                AdInfoBean adInfoBean = adList.get(0);
                adInfoBean.setSecondAdPlatform(String.valueOf(ad.getAdNetworkPlatformId()));
                adInfoBean.setSecondAdCode(ad.getAdNetworkRitId());
                reportClick(SOURCE_NEW_CHUANSHANJIA, adInfoBean, null, 0, 0, null);
            }

            @Override
            public void onAdShow() {
                ToastUtils.showDebugToast(activity, "广告展示");
                AdInfoBean adInfoBean = adList.get(0);
                adInfoBean.setSecondAdPlatform(String.valueOf(ad.getAdNetworkPlatformId()));
                adInfoBean.setSecondAdCode(ad.getAdNetworkRitId());
                reportShow(SOURCE_NEW_CHUANSHANJIA, adInfoBean, null, null, 0, null);
            }
        });
        // 可点击的View
        List<View> clickViews = new ArrayList<>();
        // The root, the texts and the icon are always clickable. The instanceof chain then adds
        // the media views that belong to the holder subtype.
        clickViews.add(view);
        clickViews.add(holder.sourceText);
        clickViews.add(holder.titleText);
        clickViews.add(holder.descriptionText);
        clickViews.add(holder.iconImage);
        if (holder instanceof LargePicHolder) {
            clickViews.add(((LargePicHolder) holder).image);
        } else if (holder instanceof SmallPicHolder) {
            clickViews.add(((SmallPicHolder) holder).image);
        } else if (holder instanceof VerticalPicHolder) {
            clickViews.add(((VerticalPicHolder) holder).image);
        } else if (holder instanceof VideoHolder) {
            clickViews.add(((VideoHolder) holder).videoLayout);
        } else if (holder instanceof GroupPicHolder) {
            GroupPicHolder groupHolder = (GroupPicHolder) holder;
            clickViews.add(groupHolder.image1);
            clickViews.add(groupHolder.image2);
            clickViews.add(groupHolder.image3);
        }
        // 创意按钮
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.creativeButton);
        ad.registerView((ViewGroup) view, clickViews, creativeViews, binder);
        holder.titleText.setText(ad.getTitle());
        holder.descriptionText.setText(ad.getDescription());
        // An empty source falls back to a fixed label, so the source text is never left blank.
        holder.sourceText.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(activity).load(iconUrl).into(holder.iconImage);
        }
        Button creativeButton = holder.creativeButton;
        int interactionType = ad.getInteractionType();
        // Interaction types 2 and 3 share one default label, 4 has a download default, and 5
        // always uses a fixed call label. Any other type hides the button.
        switch (interactionType) {
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 4:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            default:
                creativeButton.setVisibility(View.GONE);
                ToastUtils.showDebugToast(activity, "交互类型异常");
                break;
        }
    }

    /**
     * Loads the first valid image into each scene's image view. Scenes 104, 110 and 112 also show
     * the image and logo tag, cropped to the screen width minus 60 dp by 200 dp. Example: a 1080
     * px screen at density 3 gives 900 by 600.
     */
    private void bindFeedImage(com.bytedance.sdk.openadsdk.TTNativeAd ad, View view) {
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
            case SCENE_114:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
                break;
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_native_image);
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
                break;
            case SCENE_104:
            case SCENE_110:
            case SCENE_112:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                        ImageView logoTag = (ImageView) view.findViewById(R.id.iv_ad_logo_tag);
                        imageView.setVisibility(View.VISIBLE);
                        logoTag.setVisibility(View.VISIBLE);
                        int width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 60.0F);
                        RequestOptions options = new RequestOptions().override(width, DimensionUtils.dpToPx(activity, 200.0F)).centerCrop();
                        Glide.with(activity).load(image.getImageUrl()).apply(options).into(imageView);
                    }
                }
                break;
            case SCENE_105:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                        RequestOptions options = new RequestOptions().centerCrop();
                        Glide.with(activity).load(image.getImageUrl()).apply(options).into(imageView);
                    }
                }
                break;
            case SCENE_106:
            case SCENE_107:
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the scene frame from an openadsdk feed ad and collects click and creative views per
     * scene. It then registers them with the SDK, so that clicks and the first show are reported
     * under the openadsdk source.
     */
    private void bindFeedAd(AdInfoBean adInfoBean, com.bytedance.sdk.openadsdk.TTNativeAd ad, View adView) {
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
            case SCENE_114: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                clickViews.add(adView);
                break;
            }
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109: {
                ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(ad.getTitle());
                ((TextView) adView.findViewById(R.id.tv_native_ad_desc)).setText(ad.getDescription());
                FrameLayout adRoot = (FrameLayout) adView.findViewById(R.id.fl_ad_root);
                if (layoutVariant == 0) {
                    ViewGroup.LayoutParams layoutParams = adRoot.getLayoutParams();
                    double screenWidth = DimensionUtils.getScreenSize(activity)[0];
                    // The guess layout's ad root takes 48.8% of the screen width. Example: 1080 px
                    // gives (int)(1080 × 0.488) = 527.
                    layoutParams.width = (int) (screenWidth * 0.488);
                    adRoot.setLayoutParams(layoutParams);
                }
                TTImage icon = ad.getIcon();
                if (icon != null && icon.isValid()) {
                    ImageView iconView = (ImageView) adView.findViewById(R.id.iv_native_icon);
                    Glide.with(activity).load(icon.getImageUrl()).into(iconView);
                }
                TextView creativeText = (TextView) adView.findViewById(R.id.btn_native_creative);
                if (layoutVariant == 0) {
                    int interactionType = ad.getInteractionType();
                    if (interactionType == 2 || interactionType == 3) {
                        creativeText.setVisibility(View.VISIBLE);
                        creativeText.setText("查看详情");
                    } else if (interactionType == 4) {
                        // Download ads get the activity for the download flow, and the button
                        // keeps the text from its layout.
                        ad.setActivityForDownloadApp(activity);
                        creativeText.setVisibility(View.VISIBLE);
                    } else if (interactionType == 5) {
                        creativeText.setVisibility(View.VISIBLE);
                        creativeText.setText("立即拨打");
                    } else {
                        creativeText.setVisibility(View.GONE);
                        ToastUtils.showDebugToast(activity, "交互类型异常");
                    }
                }
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                break;
            }
            case SCENE_104:
            case SCENE_110:
            case SCENE_112: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                TTImage icon = ad.getIcon();
                ImageView logoTag = (ImageView) adView.findViewById(R.id.iv_ad_logo_tag);
                if (sceneType == SCENE_104) {
                    if (icon != null && icon.isValid()) {
                        RoundedImageView iconView = (RoundedImageView) adView.findViewById(R.id.iv_detail_icon);
                        Glide.with(activity).load(icon.getImageUrl()).into(iconView);
                    }
                    ((TextView) adView.findViewById(R.id.tv_detail_text)).setText(ad.getTitle());
                }
                logoTag.setVisibility(View.VISIBLE);
                ((TextView) adView.findViewById(R.id.tv_ad_detail)).setText(ad.getButtonText());
                TextView detailText = (TextView) adView.findViewById(R.id.tv_ad_detail);
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(detailText);
                creativeViews.add(detailText);
                int interactionType = ad.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("查看详情");
                } else if (interactionType == 4) {
                    if (activity instanceof Activity) {
                        ad.setActivityForDownloadApp(activity);
                    }
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("立即下载");
                    // Only download-type ads in these scenes are passed to DownloadTracker on this
                    // feed path.
                    trackAd(adInfoBean, ad);
                } else if (interactionType == 5) {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("立即拨打");
                } else {
                    detailText.setVisibility(View.GONE);
                    ToastUtils.showDebugToast(activity, "交互类型异常");
                }
                break;
            }
            case SCENE_105: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                clickViews.add(adView);
                creativeViews.add(adView);
                break;
            }
            case SCENE_106:
            case SCENE_107: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                startGiftAnimation(adView);
                clickViews.add(adView.findViewById(R.id.iv_get_actiong));
                clickViews.add(adView.findViewById(R.id.fl_video_conten));
                creativeViews.add(adView.findViewById(R.id.iv_get_actiong));
                break;
            }
            default:
                break;
        }
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews,
                new com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, com.bytedance.sdk.openadsdk.TTNativeAd clickedAd) {
                        // clickType is 0 for a general click and 1 for a creative click. Both set
                        // reportPending, so onResume later sends the finish report.
                        reportClick(SOURCE_CHUANSHANJIA, adInfoBean, null, clickedAd.getInteractionType(), 0, clickedAd.getTitle());
                        if (clickedAd != null) {
                            reportPending = true;
                            ToastUtils.showDebugToast(activity, "广告" + clickedAd.getTitle() + "被点击");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, com.bytedance.sdk.openadsdk.TTNativeAd clickedAd) {
                        reportClick(SOURCE_CHUANSHANJIA, adInfoBean, null, clickedAd.getInteractionType(), 1, clickedAd.getTitle());
                        if (clickedAd != null) {
                            reportPending = true;
                            ToastUtils.showDebugToast(activity, "广告" + clickedAd.getTitle() + "被创意按钮被点击");
                        }
                    }

                    @Override
                    public void onAdShow(com.bytedance.sdk.openadsdk.TTNativeAd shownAd) {
                        // Only the first show after a request is reported. reportShow checks the
                        // same flag, and both set it back to false.
                        if (!awaitingShow) {
                            return;
                        }
                        reportShow(SOURCE_CHUANSHANJIA, adInfoBean, adView, null, ad.getInteractionType(), ad.getTitle());
                        awaitingShow = false;
                        if (shownAd != null) {
                            ToastUtils.showDebugToast(activity, "广告" + shownAd.getTitle() + "展示");
                        }
                    }
                });
    }

    /**
     * 奖励页中点击广告的上报
     */
    private void reportRewardClick(AdInfoBean adInfoBean, String title) {
        // Sends the same reward-page click report that reportClick sends when the entry is a
        // reward entry, with the title added.
        StatReporter.getInstance().report("click", "reward_page_" + adInfoBean.getShowType(), "click_more_like", null,
                adInfoBean.getTaskCode(), adInfoBean.getUuId(), "" + adInfoBean.getSpaceId(), "" + adInfoBean.getAdId(),
                adInfoBean.getShowType(), adInfoBean.getContentDes(), null, "" + requestStartTime,
                String.valueOf(createdTime), title, null, adInfoBean.getOwnId(), adInfoBean.getAdName(),
                adInfoBean.getAdSpacename());
    }

    /**
     * Resumes the unified data, then sends the finish_ad report for a click made before the host
     * paused. The new format maps every known come id to its source and leaves the source null for
     * any other. The old format maps only MANIS and GDT and reports every other come id as the
     * home source.
     */
    public void onResume() {
        NativeUnifiedADData adData = nativeAdData;
        if (adData != null) {
            adData.resume();
        }
        if (adList.size() == 0) {
            return;
        }
        AdInfoBean adInfoBean = adList.get(0);
        if (reportPending) {
            reportPending = false;
            String source = null;
            switch (adInfoBean.getComeId()) {
                case "POLYMERIZATION":
                    source = SOURCE_NEW_CHUANSHANJIA;
                    break;
                case "KS":
                    source = SOURCE_KUAISHOU;
                    break;
                case "GDT":
                    source = SOURCE_GUANGDIANTONG;
                    break;
                case "HOME":
                    source = SOURCE_HOME;
                    break;
                case "MANIS":
                    source = SOURCE_CHUANSHANJIA;
                    break;
                case "TUI_A":
                    source = SOURCE_TUIA;
                    break;
            }
            if (useNewReporter) {
                NewStatReporter.getInstance().report("click", "outside_ad", "finish_ad", source,
                        adInfoBean.getSpaceId(), adInfoBean.getUniquenessStr(), requestStartTime, adInfoBean.getAdId(),
                        adInfoBean.getCodeId(), adInfoBean.getAdName(), adInfoBean.getShowType(),
                        adInfoBean.getAdSpacename(), reportSequence, null, null, null, null, null, 0, 0L, null, null,
                        adInfoBean.getSecondAdPlatform(), adInfoBean.getSecondAdCode());
            } else {
                StatReporter.getInstance().report("click", "outside_ad", "finish_ad",
                        "MANIS".equals(adInfoBean.getComeId()) ? SOURCE_CHUANSHANJIA
                                : "GDT".equals(adInfoBean.getComeId()) ? SOURCE_GUANGDIANTONG : SOURCE_HOME,
                        adInfoBean.getTaskCode(), adInfoBean.getUuId(), "" + adInfoBean.getSpaceId(),
                        "" + adInfoBean.getAdId(), adInfoBean.getShowType(), adInfoBean.getContentDes(), null,
                        "" + requestStartTime, String.valueOf(createdTime), null, null, adInfoBean.getOwnId(),
                        adInfoBean.getAdName(), adInfoBean.getAdSpacename());
            }
        }
    }

    /**
     * 穿山甲自渲染
     */
    private void loadNativeAd(AdInfoBean adInfoBean, String target) {
        // Requests one openadsdk self-rendered native ad. target is used only for the failure
        // report; success is always reported under the openadsdk source.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(315, 207)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                reportRequestFailed(target, adInfoBean, i, s);
            }

            @Override
            public void onNativeAdLoad(List<com.bytedance.sdk.openadsdk.TTNativeAd> list) {
                com.bytedance.sdk.openadsdk.TTNativeAd ad = list.get(0);
                if (ad == null) {
                    return;
                }
                reportRequestSuccess(adInfoBean, SOURCE_CHUANSHANJIA, ad.getInteractionType());
                View view = inflateSceneLayout();
                if (view == null) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                container.removeAllViews();
                container.addView(view);
                // Binding happens after the frame replaces the loading view, because bindNativeAd
                // looks up its child views by id.
                bindNativeAd(adInfoBean, view, ad);
            }
        });
    }

    /**
     * Like bindFeedAd, but also loads the images and, for scenes 106 and 107, runs the gift
     * animation inline. A click also turns off the slide-in. Every ad is passed to DownloadTracker
     * at the end.
     */
    private void bindNativeAd(AdInfoBean adInfoBean, View adView, com.bytedance.sdk.openadsdk.TTNativeAd ad) {
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
            case SCENE_114: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        RoundedImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
                clickViews.add(adView);
                break;
            }
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109: {
                ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(ad.getTitle());
                ((TextView) adView.findViewById(R.id.tv_native_ad_desc)).setText(ad.getDescription());
                FrameLayout adRoot = (FrameLayout) adView.findViewById(R.id.fl_ad_root);
                if (layoutVariant == 0) {
                    ViewGroup.LayoutParams layoutParams = adRoot.getLayoutParams();
                    double screenWidth = DimensionUtils.getScreenSize(activity)[0];
                    layoutParams.width = (int) (screenWidth * 0.488);
                    adRoot.setLayoutParams(layoutParams);
                }
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = (ImageView) adView.findViewById(R.id.iv_native_image);
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
                TTImage icon = ad.getIcon();
                if (icon != null && icon.isValid()) {
                    ImageView iconView = (ImageView) adView.findViewById(R.id.iv_native_icon);
                    Glide.with(activity).load(icon.getImageUrl()).into(iconView);
                }
                TextView creativeText = (TextView) adView.findViewById(R.id.btn_native_creative);
                if (layoutVariant == 0) {
                    int interactionType = ad.getInteractionType();
                    if (interactionType == 2 || interactionType == 3) {
                        creativeText.setVisibility(View.VISIBLE);
                        creativeText.setText("查看详情");
                    } else if (interactionType == 4) {
                        ad.setActivityForDownloadApp(activity);
                        creativeText.setVisibility(View.VISIBLE);
                        creativeText.setText("立即下载");
                    } else if (interactionType == 5) {
                        creativeText.setVisibility(View.VISIBLE);
                        creativeText.setText("立即拨打");
                    } else {
                        creativeText.setVisibility(View.GONE);
                        ToastUtils.showDebugToast(activity, "交互类型异常");
                    }
                }
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                // The native image is clickable here as well, unlike on the feed path.
                clickViews.add(adView.findViewById(R.id.iv_native_image));
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                clickViews.add(adView.findViewById(R.id.iv_native_image));
                break;
            }
            case SCENE_104:
            case SCENE_110:
            case SCENE_112: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                TextView detailText = (TextView) adView.findViewById(R.id.tv_ad_detail);
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                        ImageView logoTag = (ImageView) adView.findViewById(R.id.iv_ad_logo_tag);
                        imageView.setVisibility(View.VISIBLE);
                        logoTag.setVisibility(View.VISIBLE);
                        int width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 60.0F);
                        RequestOptions options = new RequestOptions().override(width, DimensionUtils.dpToPx(activity, 200.0F)).centerCrop();
                        Glide.with(activity).load(image.getImageUrl()).apply(options).into(imageView);
                    }
                }
                if (sceneType == SCENE_104) {
                    TTImage icon = ad.getIcon();
                    if (icon != null && icon.isValid()) {
                        RoundedImageView iconView = (RoundedImageView) adView.findViewById(R.id.iv_detail_icon);
                        Glide.with(activity).load(icon.getImageUrl()).into(iconView);
                    }
                    ((TextView) adView.findViewById(R.id.tv_detail_text)).setText(ad.getTitle());
                }
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(adView.findViewById(R.id.tv_ad_detail));
                creativeViews.add(detailText);
                int interactionType = ad.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("查看详情");
                } else if (interactionType == 4) {
                    ad.setActivityForDownloadApp(activity);
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("立即下载");
                } else if (interactionType == 5) {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("立即拨打");
                } else {
                    detailText.setVisibility(View.GONE);
                    ToastUtils.showDebugToast(activity, "交互类型异常");
                }
                break;
            }
            case SCENE_105: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        RoundedImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                        RequestOptions options = new RequestOptions().centerCrop();
                        Glide.with(activity).load(image.getImageUrl()).apply(options).into(imageView);
                    }
                }
                clickViews.add(adView);
                creativeViews.add(adView);
                break;
            }
            case SCENE_106:
            case SCENE_107: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(ad.getDescription());
                FrameLayout rootView = (FrameLayout) adView.findViewById(R.id.root_view);
                ImageView actionImage = (ImageView) adView.findViewById(R.id.iv_get_actiong);
                ImageView lightImage = (ImageView) adView.findViewById(R.id.iv_foguang);
                TextView coinText = (TextView) adView.findViewById(R.id.tv_doudou);
                ImageView adImage = (ImageView) adView.findViewById(R.id.iv_ad);
                // Example: coinCount 50, extraCoinCount 30 and cashText 0.8 give a title with a
                // total of 80 and a cash value of 0.8, and coin text "+50" followed by the unit.
                if (coinRewardEnabled && SCENE_107 == sceneType) {
                    ((TextView) adView.findViewById(R.id.tv_title))
                            .setText("累计豆豆" + (coinCount + extraCoinCount) + "≈" + cashText + "元");
                    coinText.setVisibility(View.VISIBLE);
                    coinText.setText("+" + coinCount + "豆豆");
                }
                if (slideInEnabled) {
                    // Type 2 is relative to the parent and type 1 relative to the view itself. The
                    // root therefore slides up from one own height below its place, overshooting
                    // over 700 ms.
                    Animation slideAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 1, 1.0F, 1, -0.0F);
                    slideAnimation.setInterpolator(new OvershootInterpolator());
                    slideAnimation.setDuration(700L);
                    rootView.setAnimation(slideAnimation);
                }
                // A full turn about the image center every 5000 ms. Repeat count -1 repeats
                // without end, and repeat mode 1 restarts each turn.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
                rotateAnimation.setDuration(5000L);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatMode(1);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(-1);
                lightImage.setAnimation(rotateAnimation);
                AnimatorSet animatorSet = new AnimatorSet();
                // The action image pulses from scale 1.0 to 1.2 and back within 1000 ms, repeated
                // up to 1000 times.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionImage, "scaleX", new float[]{1.0F, 1.2F, 1.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionImage, "scaleY", new float[]{1.0F, 1.2F, 1.0F});
                scaleX.setRepeatCount(1000);
                scaleX.setDuration(1000L);
                scaleX.setRepeatMode(-1);
                scaleY.setRepeatCount(1000);
                scaleY.setDuration(1000L);
                scaleY.setRepeatMode(-1);
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.setDuration(1000L);
                animatorSet.start();
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(activity).load(image.getImageUrl()).into(adImage);
                    }
                }
                clickViews.add(actionImage);
                clickViews.add(adImage);
                creativeViews.add(actionImage);
                break;
            }
            default:
                break;
        }
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, creativeViews,
                new com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, com.bytedance.sdk.openadsdk.TTNativeAd clickedAd) {
                        reportClick(SOURCE_CHUANSHANJIA, adInfoBean, null, clickedAd.getInteractionType(), 0, clickedAd.getTitle());
                        if (clickedAd != null) {
                            reportPending = true;
                            slideInEnabled = false;
                            ToastUtils.showDebugToast(activity, "广告" + clickedAd.getTitle() + "被点击");
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, com.bytedance.sdk.openadsdk.TTNativeAd clickedAd) {
                        reportClick(SOURCE_CHUANSHANJIA, adInfoBean, null, clickedAd.getInteractionType(), 1, clickedAd.getTitle());
                        if (clickedAd != null) {
                            reportPending = true;
                            slideInEnabled = false;
                            ToastUtils.showDebugToast(activity, "广告" + clickedAd.getTitle() + "被创意按钮被点击");
                        }
                    }

                    @Override
                    public void onAdShow(com.bytedance.sdk.openadsdk.TTNativeAd shownAd) {
                        if (!awaitingShow) {
                            return;
                        }
                        reportShow(SOURCE_CHUANSHANJIA, adInfoBean, adView, null, ad.getInteractionType(), ad.getTitle());
                        awaitingShow = false;
                        if (shownAd != null) {
                            ToastUtils.showDebugToast(activity, "广告" + shownAd.getTitle() + "展示");
                        }
                    }
                });
        trackAd(adInfoBean, ad);
    }

    /**
     * Binds an openadsdk template ad. On render success it stops the loader and, unless the scene
     * is 120 or the entry is a cocos ad, clears the container and wraps the view. Cocos ads are
     * rendered but are not placed by this loader.
     */
    private void bindExpressAd(AdInfoBean adInfoBean, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Holds the wrapped frame from onRenderSuccess, which onAdShow passes to reportShow.
            public View adView;

            @Override
            public void onAdClicked(View view, int type) {
                ToastUtils.showDebugToast(activity, "广告被点击");
                reportClick(SOURCE_CHUANSHANJIA, adInfoBean, null, ad.getInteractionType(), 0, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                ToastUtils.showDebugToast(activity, "广告展示");
                reportShow(SOURCE_CHUANSHANJIA, adInfoBean, adView, null, ad.getInteractionType(), null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - loadFinishTime) + "msg:" + msg + "code :" + code);
                ToastUtils.showDebugToast(activity, msg + " code:" + code);
                // A render failure counts as a request failure and loads the next entry.
                reportRequestFailed(SOURCE_CHUANSHANJIA, adInfoBean, code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadFinishTime));
                ToastUtils.showDebugToast(activity, "渲染成功");
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                if (sceneType != SCENE_120 && !adInfoBean.isCocosAd) {
                    container.removeAllViews();
                }
                if (!adInfoBean.isCocosAd) {
                    adView = wrapAdViewInScene(view);
                }
                Logger.log("广告渲染结束");
            }
        });
        trackAd(adInfoBean, ad);
    }

    /**
     * Binds GDT unified data to the scene frame. Clicks and exposures go straight to the callback,
     * not through reportClick or reportShow, so no stat reports are sent from here. Every frame
     * used must contain iv_ad_logo_tag.
     */
    private void bindGdtNativeAd(NativeUnifiedADData adData, View adView, AdInfoBean adInfoBean) {
        int adPatternType = adData.getAdPatternType();
        List<View> clickViews = new ArrayList<>();
        TextView actionText;
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(adData.getDesc());
                clickViews.add(adView);
                actionText = null;
                break;
            }
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109: {
                ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(adData.getTitle());
                ((TextView) adView.findViewById(R.id.tv_native_ad_desc)).setText(adData.getDesc());
                FrameLayout adRoot = (FrameLayout) adView.findViewById(R.id.fl_ad_root);
                if (layoutVariant == 0) {
                    ViewGroup.LayoutParams layoutParams = adRoot.getLayoutParams();
                    double screenWidth = DimensionUtils.getScreenSize(activity)[0];
                    layoutParams.width = (int) (screenWidth * 0.488);
                    adRoot.setLayoutParams(layoutParams);
                }
                String iconUrl = adData.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageView iconView = (ImageView) adView.findViewById(R.id.iv_native_icon);
                    Glide.with(activity).load(iconUrl).into(iconView);
                }
                actionText = (TextView) adView.findViewById(R.id.btn_native_creative);
                if (layoutVariant == 0) {
                    updateAdAction(actionText, adData);
                }
                clickViews.add(actionText);
                break;
            }
            case SCENE_104: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(adData.getDesc());
                String iconUrl = adData.getIconUrl();
                ImageView logoTag = (ImageView) adView.findViewById(R.id.iv_ad_logo_tag);
                if (!TextUtils.isEmpty(iconUrl)) {
                    RoundedImageView iconView = (RoundedImageView) adView.findViewById(R.id.iv_detail_icon);
                    Glide.with(activity).load(iconUrl).into(iconView);
                    logoTag.setVisibility(View.VISIBLE);
                }
                ((TextView) adView.findViewById(R.id.tv_detail_text)).setText(adData.getTitle());
                actionText = (TextView) adView.findViewById(R.id.tv_ad_detail);
                clickViews.add(actionText);
                updateAdAction(actionText, adData);
                break;
            }
            case SCENE_105: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(adData.getDesc());
                clickViews.add(adView);
                actionText = null;
                break;
            }
            case SCENE_106:
            case SCENE_107: {
                ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(adData.getDesc());
                startGiftAnimation(adView);
                clickViews.add(adView.findViewById(R.id.iv_get_actiong));
                actionText = null;
                break;
            }
            default:
                actionText = null;
                break;
        }
        // Effectively final copy, so that the event listener can refresh the action text when the
        // download status changes.
        TextView statusText = actionText;
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                ToastUtils.showDebugToast(activity, "onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onADError(AdError adError) {
                ToastUtils.showDebugToast(activity, "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                ToastUtils.showDebugToast(activity, "onADExposed: ");
                if (callback != null) {
                    callback.onShow();
                    if (sceneType == SCENE_106) {
                        callback.onCallBackView(adView.findViewById(R.id.tv_doudou));
                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                ToastUtils.showDebugToast(activity, "onADStatusChanged: ");
                TextView view = statusText;
                if (view != null) {
                    updateAdAction(view, adData);
                }
            }
        });
        ((ImageView) adView.findViewById(R.id.iv_ad_logo_tag)).setVisibility(View.GONE);
        // The container must be a NativeAdContainer, otherwise this cast throws
        // ClassCastException.
        NativeAdContainer adContainer = (NativeAdContainer) container;
        adData.bindAdToView(activity, adContainer, null, clickViews);
        // 2 为视频广告
        if (adPatternType == 2) {
            bindGdtMediaView(adData, adView);
        } else {
            bindGdtImage(adData, adView);
        }
    }

    /**
     * Pattern types 1 and 4 use the single image URL and pattern 3 uses the first URL of the list.
     * Other patterns leave the URL null, and the scene views are then left empty.
     */
    private void bindGdtImage(NativeUnifiedADData adData, View view) {
        int adPatternType = adData.getAdPatternType();
        String imageUrl;
        if (adPatternType == 1 || adPatternType == 4) {
            imageUrl = adData.getImgUrl();
        } else if (adPatternType == 3) {
            imageUrl = adData.getImgList().get(0);
        } else {
            imageUrl = null;
        }
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
                if (!TextUtils.isEmpty(imageUrl)) {
                    RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                    Glide.with(activity).load(imageUrl).into(imageView);
                }
                break;
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109:
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_native_image);
                    Glide.with(activity).load(imageUrl).into(imageView);
                }
                break;
            case SCENE_104:
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                    imageView.setVisibility(View.VISIBLE);
                    int width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 60.0F);
                    RequestOptions options = new RequestOptions().override(width, DimensionUtils.dpToPx(activity, 200.0F)).centerCrop();
                    Glide.with(activity).load(imageUrl).apply(options).into(imageView);
                }
                break;
            case SCENE_105:
                if (!TextUtils.isEmpty(imageUrl)) {
                    RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.riv_ad_img);
                    RequestOptions options = new RequestOptions().centerCrop();
                    Glide.with(activity).load(imageUrl).apply(options).into(imageView);
                }
                break;
            case SCENE_106:
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
                    Glide.with(activity).load(imageUrl).into(imageView);
                }
                break;
            case SCENE_107:
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
                    Glide.with(activity).load(imageUrl).into(imageView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按应用下载状态更新按钮文字
     */
    public static void updateAdAction(TextView view, NativeUnifiedADData adData) {
        // Non-app ads always show the browse label. For app ads, statuses 0, 1, 2, 8 and 16 each
        // map to a fixed label, and status 4 shows the download progress. Example: progress 37
        // shows "37%". Unknown statuses fall back to the browse label.
        if (!adData.isAppAd()) {
            view.setText("浏览");
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
                view.setText("下载");
                break;
            case 1:
                view.setText("启动");
                break;
            case 2:
                view.setText("更新");
                break;
            case 4:
                view.setText(adData.getProgress() + "%");
                break;
            case 8:
                view.setText("安装");
                break;
            case 16:
                view.setText("下载失败，重新下载");
                break;
            default:
                view.setText("浏览");
                break;
        }
    }

    /**
     * getVideoOption returns null, so this returns 1. With an option, policy 0 gives 1 on
     * connected Wi-Fi and 2 otherwise, policy 2 gives 2 before 22:00 and 1 after, and any other
     * value gives 0.
     */
    public static int getVideoPlayPolicy(Context context) {
        VideoOption option = getVideoOption((Intent) null);
        if (option == null) {
            return 1;
        }
        int autoPlayPolicy = option.getAutoPlayPolicy();
        if (autoPlayPolicy == 1) {
            return 1;
        }
        if (autoPlayPolicy == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
        }
        if (autoPlayPolicy == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            return calendar.get(Calendar.HOUR_OF_DAY) < 22 ? 2 : 1;
        }
        return 0;
    }

    /**
     * Same mapping as getVideoPlayPolicy, but applied to a given policy value, and policy 2 always
     * gives 2 with no time-of-day rule.
     */
    public static int resolveVideoPlayPolicyByValue(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) {
            return 1;
        }
        if (autoPlayPolicy == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
        }
        if (autoPlayPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * Binds a locally served ad. SDK text fields and the logo tag are hidden, images ending in
     * .gif load as animated GIFs, and click and show are reported under the home source with the
     * result id as the extra code.
     */
    private void bindHomeAdViews(AdInfoBean adInfoBean, View adView, HomeAdResult homeAdResult) {
        List<View> clickViews = new ArrayList<>();
        switch (sceneType) {
            case SCENE_100:
            case SCENE_103:
            case SCENE_111:
            case SCENE_114: {
                adView.findViewById(R.id.tv_ad_title).setVisibility(View.GONE);
                adView.findViewById(R.id.iv_ad_logo_tag).setVisibility(View.GONE);
                if (!homeAdResult.getImageUrl().isEmpty()) {
                    RoundedImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                    String imageUrl = homeAdResult.getImageUrl();
                    if (imageUrl.endsWith(".gif")) {
                        Glide.with(activity).asGif().load(imageUrl).into(imageView);
                    } else {
                        Glide.with(activity).load(imageUrl).into(imageView);
                    }
                }
                clickViews.add(adView);
                break;
            }
            case SCENE_101:
            case SCENE_102:
            case SCENE_108:
            case SCENE_109: {
                adView.findViewById(R.id.tv_native_ad_title).setVisibility(View.GONE);
                adView.findViewById(R.id.tv_native_ad_desc).setVisibility(View.GONE);
                FrameLayout adRoot = (FrameLayout) adView.findViewById(R.id.fl_ad_root);
                if (layoutVariant == 0) {
                    ViewGroup.LayoutParams layoutParams = adRoot.getLayoutParams();
                    double screenWidth = DimensionUtils.getScreenSize(activity)[0];
                    layoutParams.width = (int) (screenWidth * 0.488);
                    adRoot.setLayoutParams(layoutParams);
                }
                if (!homeAdResult.getImageUrl().isEmpty()) {
                    ImageView imageView = (ImageView) adView.findViewById(R.id.iv_native_image);
                    String imageUrl = homeAdResult.getImageUrl();
                    if (imageUrl.endsWith(".gif")) {
                        Glide.with(activity).asGif().load(imageUrl).into(imageView);
                    } else {
                        Glide.with(activity).load(imageUrl).into(imageView);
                    }
                }
                TextView creativeText = (TextView) adView.findViewById(R.id.btn_native_creative);
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                clickViews.add(adView.findViewById(R.id.iv_native_image));
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(creativeText);
                clickViews.add(adView.findViewById(R.id.iv_native_image));
                break;
            }
            case SCENE_104:
            case SCENE_110:
            case SCENE_112: {
                adView.findViewById(R.id.tv_ad_title).setVisibility(View.GONE);
                adView.findViewById(R.id.fl_conten).setVisibility(View.GONE);
                TextView detailText = (TextView) adView.findViewById(R.id.tv_ad_detail);
                detailText.setVisibility(View.GONE);
                if (!homeAdResult.getImageUrl().isEmpty()) {
                    ImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                    ImageView logoTag = (ImageView) adView.findViewById(R.id.iv_ad_logo_tag);
                    imageView.setVisibility(View.VISIBLE);
                    logoTag.setVisibility(View.GONE);
                    // The image is fitted within the screen width minus 106 dp by width / 1.78.
                    // Example: a 1080 px screen at density 3 gives 762 by (int)(762 / 1.78) = 428.
                    int width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 106.0F);
                    double widthValue = width;
                    RequestOptions options = new RequestOptions().override(width, (int) (widthValue / 1.78)).fitCenter();
                    String imageUrl = homeAdResult.getImageUrl();
                    if (imageUrl.endsWith(".gif")) {
                        Glide.with(activity).asGif().load(imageUrl).apply(options).into(imageView);
                    } else {
                        Glide.with(activity).load(imageUrl).apply(options).into(imageView);
                    }
                }
                if (sceneType == SCENE_104) {
                    adView.findViewById(R.id.iv_detail_icon).setVisibility(View.GONE);
                    adView.findViewById(R.id.tv_detail_text).setVisibility(View.GONE);
                }
                // Only scene 110 shows the detail button, with a fixed label, after all three
                // scenes have hidden it.
                if (sceneType == SCENE_110) {
                    detailText.setVisibility(View.VISIBLE);
                    detailText.setText("查看详情");
                }
                clickViews.add(adView.findViewById(R.id.fl_video_container));
                clickViews.add(adView.findViewById(R.id.tv_ad_detail));
                break;
            }
            case SCENE_105: {
                adView.findViewById(R.id.tv_ad_title).setVisibility(View.GONE);
                adView.findViewById(R.id.iv_ad_logo_tag).setVisibility(View.GONE);
                if (!homeAdResult.getImageUrl().isEmpty()) {
                    RoundedImageView imageView = (RoundedImageView) adView.findViewById(R.id.riv_ad_img);
                    RequestOptions options = new RequestOptions().centerCrop();
                    String imageUrl = homeAdResult.getImageUrl();
                    if (imageUrl.endsWith(".gif")) {
                        Glide.with(activity).asGif().load(imageUrl).apply(options).into(imageView);
                    } else {
                        Glide.with(activity).load(imageUrl).apply(options).into(imageView);
                    }
                }
                clickViews.add(adView);
                break;
            }
            case SCENE_106:
            case SCENE_107: {
                adView.findViewById(R.id.tv_ad_title).setVisibility(View.GONE);
                adView.findViewById(R.id.iv_ad_logo_tag).setVisibility(View.GONE);
                adView.findViewById(R.id.iv_get_actiong).setVisibility(View.VISIBLE);
                ImageView adImage = (ImageView) adView.findViewById(R.id.iv_ad);
                FrameLayout videoLayout = (FrameLayout) adView.findViewById(R.id.fl_video_conten);
                startGiftAnimation(adView);
                if (!homeAdResult.getImageUrl().isEmpty()) {
                    ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
                    // The slot width is the screen width minus 120 dp, with height width / 1.78.
                    // Example: 1080 px at density 3 gives 720 by (int)(720 / 1.78) = 404.
                    int width = DimensionUtils.getScreenSize(activity)[0] - DimensionUtils.dpToPx(activity, 120.0F);
                    double widthValue = width;
                    layoutParams.width = width;
                    layoutParams.height = (int) (widthValue / 1.78);
                    videoLayout.setLayoutParams(layoutParams);
                    String imageUrl = homeAdResult.getImageUrl();
                    if (imageUrl.endsWith(".gif")) {
                        Glide.with(activity).asGif().load(imageUrl).into(adImage);
                    } else {
                        Glide.with(activity).load(imageUrl).into(adImage);
                    }
                }
                clickViews.add(adView.findViewById(R.id.iv_get_actiong));
                clickViews.add(adImage);
                break;
            }
            default:
                break;
        }
        homeAdResult.registerViewForInteraction((ViewGroup) adView, clickViews, new HomeAdResult.InteractionListener() {
            @Override
            public void onAdShow(HomeAdResult result) {
                reportShow(SOURCE_HOME, adInfoBean, adView, "" + result.getId(), 0, null);
                ToastUtils.showDebugToast(QuavafenApplication.getAppContext(), "self-show");
            }

            @Override
            public void onAdClicked(View view, HomeAdResult result) {
                reportClick(SOURCE_HOME, adInfoBean, "" + result.getId(), 0, 0, null);
                if (result != null) {
                    slideInEnabled = false;
                }
                ToastUtils.showDebugToast(QuavafenApplication.getAppContext(), "self-Click");
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * 礼包样式的动画
     */
    private void startGiftAnimation(View view) {
        // Applies the same coin text, slide-in, rotating light and pulsing button as
        // bindNativeAd's scene 106/107 block. The view must contain root_view, iv_get_actiong,
        // iv_foguang and tv_doudou.
        FrameLayout rootView = (FrameLayout) view.findViewById(R.id.root_view);
        ImageView actionImage = (ImageView) view.findViewById(R.id.iv_get_actiong);
        ImageView lightImage = (ImageView) view.findViewById(R.id.iv_foguang);
        TextView coinText = (TextView) view.findViewById(R.id.tv_doudou);
        if (coinRewardEnabled && SCENE_107 == sceneType) {
            ((TextView) view.findViewById(R.id.tv_title))
                    .setText("累计豆豆" + (coinCount + extraCoinCount) + "≈" + cashText + "元");
            coinText.setVisibility(View.VISIBLE);
            coinText.setText("+" + coinCount + "豆豆");
        }
        if (slideInEnabled) {
            Animation slideAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 1, 1.0F, 1, -0.0F);
            slideAnimation.setInterpolator(new OvershootInterpolator());
            slideAnimation.setDuration(700L);
            rootView.setAnimation(slideAnimation);
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(5000L);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        lightImage.setAnimation(rotateAnimation);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionImage, "scaleX", new float[]{1.0F, 1.2F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionImage, "scaleY", new float[]{1.0F, 1.2F, 1.0F});
        scaleX.setRepeatCount(1000);
        scaleX.setDuration(1000L);
        scaleX.setRepeatMode(-1);
        scaleY.setRepeatCount(1000);
        scaleY.setDuration(1000L);
        scaleY.setRepeatMode(-1);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1000L);
        animatorSet.start();
    }

    /**
     * Sends the request report in the new or the old format, as useNewReporter selects. The caller
     * must stamp requestStartTime first so that the report carries it.
     */
    private void reportRequest(String target, AdInfoBean adInfo) {
        if (useNewReporter) {
            NewStatReporter.getInstance().report("view", "outside_ad", "request_ad", target, adInfo.getSpaceId(),
                    adInfo.getUniquenessStr(), requestStartTime, adInfo.getAdId(), adInfo.getCodeId(), adInfo.getAdName(),
                    adInfo.getShowType(), adInfo.getAdSpacename(), reportSequence, null, null, null, null, null, 0, 0L,
                    null, null, adInfo.getSecondAdPlatform(), adInfo.getSecondAdCode());
        } else {
            StatReporter.getInstance().report("view", "outside_ad", "request_ad", target, adInfo.getTaskCode(),
                    adInfo.getUuId(), "" + adInfo.getSpaceId(), "" + adInfo.getAdId(), adInfo.getShowType(), null, null,
                    "" + requestStartTime, String.valueOf(createdTime), null, null, adInfo.getOwnId(),
                    adInfo.getAdName(), adInfo.getAdSpacename());
        }
    }

    /**
     * Always uses the new reporter, whatever useNewReporter says. extra carries the interaction
     * type from the openadsdk loaders and is null elsewhere.
     */
    private void reportRequestSuccess(AdInfoBean adInfo, String target, Object extra) {
        NewStatReporter.getInstance().report("view", "outside_ad", "request_ad_success", target, adInfo.getSpaceId(),
                adInfo.getUniquenessStr(), requestStartTime, adInfo.getAdId(), adInfo.getCodeId(), adInfo.getAdName(),
                adInfo.getShowType(), adInfo.getAdSpacename(), reportSequence, null, null, null, extra, null, 0, 0L,
                null, null, adInfo.getSecondAdPlatform(), adInfo.getSecondAdCode());
    }

    /**
     * 上报请求失败，并改加载列表中的下一条广告
     */
    private void reportRequestFailed(String target, AdInfoBean adInfo, int code, String error) {
        // Clears the container only when no other entry remains, so the loading view stays during
        // fallback. Example: a list of three whose first entry fails leaves two entries, loads the
        // second, sets loadCount to 1 and reportSequence to 2. dispatchLoad runs before the
        // counters increase, so a failure that the next loader reports synchronously counts first.
        if (container != null && adList.size() < 2) {
            if (loadingView != null) {
                loadingView.stopLoading();
            }
            container.removeAllViews();
        }
        if (useNewReporter) {
            NewStatReporter.getInstance().report("view", "outside_ad", "request_ad_failed", target, adInfo.getSpaceId(),
                    adInfo.getUniquenessStr(), requestStartTime, adInfo.getAdId(), adInfo.getCodeId(), adInfo.getAdName(),
                    adInfo.getShowType(), adInfo.getAdSpacename(), reportSequence, "" + code, error, null, null, null, 0,
                    0L, null, null, adInfo.getSecondAdPlatform(), adInfo.getSecondAdCode());
        } else {
            StatReporter.getInstance().report("state", "outside_ad", "request_ad_failed", target, adInfo.getTaskCode(),
                    adInfo.getUuId(), "" + adInfo.getSpaceId(), "" + adInfo.getAdId(), adInfo.getShowType(), null,
                    "" + code, "" + requestStartTime, String.valueOf(createdTime), error, null, adInfo.getOwnId(),
                    adInfo.getAdName(), adInfo.getAdSpacename());
        }
        if (adList.size() > 0) {
            adList.remove(0);
            dispatchLoad();
            loadCount++;
            reportSequence++;
        }
    }

    /**
     * Every click is reported, with no once-only gate. Reward entries also get the reward-page
     * click report, and the callback hears of each click.
     */
    private void reportClick(String target, AdInfoBean adInfo, String thirdPartyCode, int interactionType, int clickType, String title) {
        if (useNewReporter) {
            NewStatReporter.getInstance().report("click", "outside_ad", "click_ad", target, adInfo.getSpaceId(),
                    adInfo.getUniquenessStr(), requestStartTime, adInfo.getAdId(), adInfo.getCodeId(), adInfo.getAdName(),
                    adInfo.getShowType(), adInfo.getAdSpacename(), reportSequence, null, null, title,
                    Integer.valueOf(interactionType), null, clickType, 0L, null, null, adInfo.getSecondAdPlatform(),
                    adInfo.getSecondAdCode());
        } else {
            StatReporter.getInstance().report("click", "outside_ad", "click_ad", target, adInfo.getTaskCode(),
                    adInfo.getUuId(), "" + adInfo.getSpaceId(), "" + adInfo.getAdId(), adInfo.getShowType(), null, null,
                    "" + requestStartTime, String.valueOf(createdTime), thirdPartyCode, null, adInfo.getOwnId(),
                    adInfo.getAdName(), adInfo.getAdSpacename());
        }
        if (adInfo.isRewar()) {
            StatReporter.getInstance().report("click", "reward_page_" + adInfo.getShowType(), "click_more_like", null,
                    adInfo.getTaskCode(), adInfo.getUuId(), "" + adInfo.getSpaceId(), "" + adInfo.getAdId(),
                    adInfo.getShowType(), adInfo.getContentDes(), null, "" + requestStartTime,
                    String.valueOf(createdTime), null, null, adInfo.getOwnId(), adInfo.getAdName(),
                    adInfo.getAdSpacename());
        }
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /**
     * 上报展示，每次加载只上报一次
     */
    private void reportShow(String target, AdInfoBean adInfo, View advertView, String thirdPartyCode, int interactionType, String title) {
        // The callback's onShow follows the report. For scene 106, onCallBackView then receives
        // the frame's tv_doudou view, and a null frame skips that step.
        if (!awaitingShow) {
            return;
        }
        if (useNewReporter) {
            NewStatReporter.getInstance().report("view", "outside_ad", "show_ad", target, adInfo.getSpaceId(),
                    adInfo.getUniquenessStr(), requestStartTime, adInfo.getAdId(), adInfo.getCodeId(), adInfo.getAdName(),
                    adInfo.getShowType(), adInfo.getAdSpacename(), reportSequence, null, null, title,
                    Integer.valueOf(interactionType), null, 0, 0L, null, null, adInfo.getSecondAdPlatform(),
                    adInfo.getSecondAdCode());
        } else {
            StatReporter.getInstance().report("view", "outside_ad", "show_ad", target, adInfo.getTaskCode(),
                    adInfo.getUuId(), "" + adInfo.getSpaceId(), "" + adInfo.getAdId(), adInfo.getShowType(), null, null,
                    "" + requestStartTime, String.valueOf(createdTime), thirdPartyCode, null, adInfo.getOwnId(),
                    adInfo.getAdName(), adInfo.getAdSpacename());
        }
        awaitingShow = false;
        if (callback != null) {
            callback.onShow();
            if (sceneType == SCENE_106 && advertView != null) {
                callback.onCallBackView(advertView.findViewById(R.id.tv_doudou));
            }
        }
    }

    public void onDestroy() {
        // The GDT unified data and the mediation banner are released, and the config callback is
        // unregistered.
        NativeUnifiedADData adData = nativeAdData;
        if (adData != null) {
            adData.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Passes the ad to DownloadTracker with this request's timing, the entry and the reporter
     * choice, so that download events are reported for it.
     */
    private void trackAd(AdInfoBean adInfo, Object ad) {
        DownloadTracker.bindDownloadListenerWithWindow(activity, requestStartTime, createdTime, adInfo, ad, useNewReporter, null);
    }

    /**
     * Returns null on every call. getVideoPlayPolicy therefore returns 1, and bindGdtMediaView
     * binds with a null option.
     */
    @Nullable
    public static VideoOption getVideoOption(Intent intent) {
        return null;
    }

    /**
     * onAdClicked comes from reportClick and from GDT native clicks, and onShow from reportShow
     * and GDT exposure. onCallBackView receives null on some failures, the ad view on the direct
     * and REQUEST_AND_SHOW paths of scene 120, and the coin text view in scene 106.
     */
    public interface AdCallback {
        void onAdClicked();

        void onCallBackView(View view);

        void onShow();
    }

    public static class TextHolder {
        public TextView text;
    }

    /**
     * Filled by the create…View methods. bindNativeAdView adds these views to the click list, the
     * creative button to the creative list, and writes the texts and icon.
     */
    public static class AdViewHolder {
        public TTViewBinder viewBinder;
        public ImageView iconImage;
        public ImageView dislikeImage;
        public Button creativeButton;
        public TextView titleText;
        public TextView descriptionText;
        public TextView sourceText;
        public RelativeLayout logoLayout;
    }

    public static class FrameHolder {
        public FrameLayout frame;
    }

    /**
     * bindNativeAdView checks the subtype with instanceof to add the extra image or video views to
     * the clickable set.
     */
    public static class GroupPicHolder extends AdViewHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }

    public static class VerticalPicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class SmallPicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class LargePicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class VideoHolder extends AdViewHolder {
        public FrameLayout videoLayout;
    }
    // Accessors for the listener classes of this package.
    static void reportClickFor(AdBannerLoader l, String target, AdInfoBean adInfo, String thirdPartyCode, int interactionType, int clickType, String title) {
        // Package listener classes report through these methods. Their shows pass the same
        // awaitingShow gate, and their failures trigger the same fallback, as the loaders in this
        // class.
        l.reportClick(target, adInfo, thirdPartyCode, interactionType, clickType, title);
    }

    static void reportShowFor(AdBannerLoader l, String target, AdInfoBean adInfo, View advertView, String thirdPartyCode, int interactionType, String title) {
        l.reportShow(target, adInfo, advertView, thirdPartyCode, interactionType, title);
    }

    static void reportRequestFailedFor(AdBannerLoader l, String target, AdInfoBean adInfo, int code, String error) {
        l.reportRequestFailed(target, adInfo, code, error);
    }

    static void reportRequestSuccessFor(AdBannerLoader l, AdInfoBean adInfo, String target, Object extra) {
        l.reportRequestSuccess(adInfo, target, extra);
    }

    /**
     * Returns the scene frame, or null for scene 120 and for scenes that have no frame.
     */
    static View wrapAdView(AdBannerLoader l, View adView) {
        return l.wrapAdViewInScene(adView);
    }

    static Activity getActivity(AdBannerLoader l) {
        return l.activity;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller affect which entry the loader
     * treats as current.
     */
    static List<AdInfoBean> getAdList(AdBannerLoader l) {
        return l.adList;
    }

    static AdCallback getCallback(AdBannerLoader l) {
        return l.callback;
    }

    static ViewGroup getContainer(AdBannerLoader l) {
        return l.container;
    }

    static LoadingView getLoadingView(AdBannerLoader l) {
        return l.loadingView;
    }

    static int getSceneType(AdBannerLoader l) {
        return l.sceneType;
    }

    static String getLogTag(AdBannerLoader l) {
        return l.logTag;
    }
}
