/*
 * Turns reward requests from a web page into native reward dialogs or queued reward entries, and
 * runs rewarded video ads whose results go back to that page as JavaScript URLs. showAdFromJson
 * parses the page's JSON and asks RewardInfoRequester for reward data. On success it calls
 * showRewardDialog, and showRewardDialogByType uses showType to pick a dialog fragment, shown
 * through the FragmentManager of whichever host was passed in, a Fragment or an AppCompatActivity.
 * The two register show types are handed to RewardQueueManager instead of being shown here.
 * showRewardAd builds AdInfoBean entries for VideoAdManager, logs each ad event and reports
 * completion to the page. Every JavaScript call goes through callJs and loadUrlWithArgs, which run
 * on the main thread.
 */
package ad.banner.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardetor.bearbill.QuavafenApplication;
import com.gardetor.bearsports.bean.QueueDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.ad.chuanshanjia.bean.AdInfoBean;
import com.quavafen.ad.chuanshanjia.dialog.DefaultDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.GiftAdDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.ImageTextAdDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.NewSignDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.SignDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.VideoAdDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.VideoTwoAdDialogFragment;

import ad.banner.web.js.JsFormatter;
import ad.banner.feed.notify.RewardNotifier;
import cash.statistics.CashStatLogger;
import ad.sdk.base.queue.RewardQueueManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过接口获取对应的奖励信息，
 * 显示对应奖励弹框
 */
public class RewardDialogUtil {
    public static final String TAG = "RewardDialogUtil";
    /**
     * 显示奖励广告弹框
     */
    public static final String TYPE_AD_GIFT = "AD_GIFT";
    /**
     * 显示视频广告弹框
     */
    public static final String TYPE_VIDEO_AD = "VIDEO_AD";
    /**
     * 显示视频广告弹框
     */
    public static final String TYPE_VIDEO_AD2 = "VIDEO_AD2";
    /**
     * 显示图文广告弹框
     */
    public static final String TYPE_IMAGE_AD = "IMAGE_AD";
    /**
     * 答错，观看视频后可继续答题
     */
    public static final String TYPE_ANSWER_WRONG = "ANSWER_WRONG";
    /**
     * 显示签到奖励弹框
     */
    public static final String TYPE_DEFAULT = "DEFAULT";
    /**
     * 显示注册成功奖励信息
     */
    public static final String TYPE_REGISTER = "REGISTER";
    /**
     * 显示新签到弹框
     */
    public static final String TYPE_DEFAULT2 = "DEFAULT2";
    /**
     * 显示新签到弹框（答错）
     */
    public static final String TYPE_DEFAULT2_WRONG = "DEFAULT2_WRONG";
    /**
     * 注册成功后延迟加入奖励队列
     */
    public static final String TYPE_DEFAULT2_REGISTER = "DEFAULT2_REGISTER";
    /**
     * 显示默认奖励弹框
     */
    public static final String TYPE_DEFAULT3 = "DEFAULT3";

    /**
     * 显示新签到弹框
     */
    public static final String TYPE_DEFAULT4 = "DEFAULT4";

    /**
     * 显示新签到弹框
     */
    public static final String TYPE_DEFAULT5 = "DEFAULT5";


    /**
     * Passes every argument unchanged to showRewardDialogByType; showAdFromJson calls it once the
     * reward info has arrived. The host is typed Object so either a Fragment or an
     * AppCompatActivity can be passed; in the cases that show a dialog directly, any other host
     * type shows nothing.
     */
    public static void showRewardDialog(String showType, String styleType, String data, String adUuid, String taskCode, String slot, Object activity, final WebView webView) {
        showRewardDialogByType(showType, styleType, data, adUuid, taskCode, slot, activity, webView);
    }

    /**
     * 通过显示类型（showType）显示对应弹框类型显示弹框
     */
    public static void showRewardDialogByType(String showType, String styleType, String data, String adUuid, String taskCode, String slot, Object activity, final WebView webView) {
        // Null or empty showType returns here; a switch on a null String would throw
        // NullPointerException, so this check also guards the switch.
        if (TextUtils.isEmpty(showType)) {
            return;
        }
        // Each case picks a dialog class and uses showType as the fragment tag, except DEFAULT3,
        // which uses a fixed tag. Strings that match no case reach default and do nothing.
        switch (showType) {
            // The gift dialog branch is written twice, once for a Fragment host and once for an
            // activity host; the two differ only in where the FragmentManager comes from.
            case TYPE_AD_GIFT:
                if (activity instanceof Fragment) {
                    GiftAdDialogFragment fragment1 = GiftAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    // The gift dialog takes the listener type declared on VideoAdDialogFragment.
                    // On dismiss it sends the page messages in a fixed order: continuewheel when
                    // slot is empty or refresh when it is set, then refreshPlate only for task
                    // code GUESS_IDIOM_EXTRA, then freshGameData, then closeNativeOrDialog.
                    // Example: slot "" and taskCode GUESS_IDIOM_EXTRA send continuewheel,
                    // refreshPlate, freshGameData, closeNativeOrDialog.
                    fragment1.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                // TextUtils.isEmpty treats null and "" alike, so a slot missing
                                // from the page JSON, which optString turns into "", picks
                                // continuewheel.
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }
                        }
                    });
                    // Fragment.getFragmentManager returns null for a fragment not attached to a
                    // host, so the check skips showing instead of throwing.
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        fragment1.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    GiftAdDialogFragment fragment1 = GiftAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment1.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }
                        }
                    });
                    // getSupportFragmentManager on an activity never returns null, so this path
                    // shows the dialog without a check.
                    fragment1.show(((AppCompatActivity) activity).getSupportFragmentManager(), showType);
                }
                break;
            // Same structure and the same dismiss message sequence as the gift case, using
            // VideoAdDialogFragment.
            case TYPE_VIDEO_AD:
                if (activity instanceof Fragment) {
                    VideoAdDialogFragment fragment = VideoAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }

                        }
                    });
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    VideoAdDialogFragment fragment = VideoAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }

                        }
                    });
                    fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), showType);
                }
                break;
            // Same message sequence again, but VideoTwoAdDialogFragment takes its own listener
            // interface, VideoTwoAdDismissListener.
            case TYPE_VIDEO_AD2:
                if (activity instanceof Fragment) {
                    VideoTwoAdDialogFragment fragment = VideoTwoAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoTwoAdDialogFragment.VideoTwoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }

                        }
                    });
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    VideoTwoAdDialogFragment fragment = VideoTwoAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoTwoAdDialogFragment.VideoTwoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }

                        }
                    });
                    fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), showType);
                }
                break;
            // The image and text dialog also takes the listener interface declared on
            // VideoAdDialogFragment and sends the same message sequence on dismiss.
            case TYPE_IMAGE_AD:
                if (activity instanceof Fragment) {
                    ImageTextAdDialogFragment fragment = ImageTextAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }
                        }
                    });
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        fragment.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    ImageTextAdDialogFragment fragment = ImageTextAdDialogFragment.newInstance(data, adUuid, taskCode, slot);
                    fragment.setDismissListener(new VideoAdDialogFragment.VideoAdDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (webView != null) {
                                if (TextUtils.isEmpty(slot)) {
                                    callJs(webView, "javascript:handleMessage()", "continuewheel");
                                } else {
                                    callJs(webView, "javascript:handleMessage()", "refresh");
                                }
                                if ("GUESS_IDIOM_EXTRA".equals(taskCode)) {
                                    callJs(webView, "javascript:handleMessage()", "refreshPlate");
                                }
                                callJs(webView, "javascript:handleMessage()", "freshGameData");
                                callJs(webView, "javascript:handleMessage()", "closeNativeOrDialog");
                            }
                        }
                    });
                    fragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), showType);
                }
                break;
            // These three types share one block: REGISTER goes to the reward queue, while
            // ANSWER_WRONG and DEFAULT fall through to an immediate SignDialogFragment.
            case TYPE_ANSWER_WRONG:
            case TYPE_DEFAULT:
            case TYPE_REGISTER:
                // A register reward is not shown here; its arguments are packed into a JSON string
                // and handed to RewardQueueManager.
                if (showType.equals(TYPE_REGISTER)) {
                    FragmentManager fragmentManager = null;
                    if (activity instanceof Fragment) {
                        fragmentManager = ((Fragment) activity).getFragmentManager();
                    } else if (activity instanceof AppCompatActivity && activity != null) {
                        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    }
                    // The keys written here, including the spelling aDuuid, must match what the
                    // queue's consumer reads. On Android, putting a null value removes the key, so
                    // a null data or slot leaves that key out of the JSON entirely.
                    JSONObject jsData = new JSONObject();
                    try {
                        jsData.put("data", data);
                        jsData.put("aDuuid", adUuid);
                        jsData.put("showType", showType);
                        jsData.put("taskCode", taskCode);
                        jsData.put("styleType", styleType);
                        jsData.put("slot", slot);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A Fragment host yields its activity, which can be null when the fragment is
                    // detached; an activity host is used directly. Any other host leaves both
                    // context and fragmentManager null.
                    Context context = null;
                    if (activity instanceof Fragment) {
                        context = ((Fragment) activity).getActivity();
                    } else if (activity instanceof AppCompatActivity) {
                        context = (AppCompatActivity) activity;
                    }

                    QueueDataBean queueDataBean = new QueueDataBean();
                    queueDataBean.setTag(showType);
                    queueDataBean.setData(jsData.toString());
                    // Both register paths queue their entry with the same priority value, 2, and
                    // tag it with showType.
                    queueDataBean.setPriority(2);
                    // The entry is enqueued first, then the FragmentManager and context are set;
                    // each of the three calls asks getInstance with the same context.
                    RewardQueueManager.getInstance(context).enqueue(queueDataBean);
                    RewardQueueManager.getInstance(context).setFragmentManager(fragmentManager);
                    RewardQueueManager.getInstance(context).setContext(context);
                    // This break ends the whole case, so a register type never reaches the
                    // SignDialogFragment below.
                    break;
                }

                // Unlike the ad dialogs, the sign dialog also receives showType and styleType, so
                // ANSWER_WRONG and DEFAULT get the same class with different arguments.
                SignDialogFragment fragment2 = SignDialogFragment.newInstance(data, adUuid, showType, taskCode, styleType, slot);
                if (activity instanceof Fragment) {
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        fragment2.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    FragmentManager fragmentManager = null;
                    if (activity != null) {
                        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        fragment2.show(fragmentManager, showType);
                    }
                }
                break;
            case TYPE_DEFAULT2:
            case TYPE_DEFAULT2_WRONG:
            case TYPE_DEFAULT2_REGISTER:
                // DEFAULT2_REGISTER builds the same queue entry as REGISTER, but adds it to the
                // queue 1500 ms later.
                if (showType.equals(TYPE_DEFAULT2_REGISTER)) {
                    FragmentManager fragmentManager = null;
                    if (activity instanceof Fragment) {
                        fragmentManager = ((Fragment) activity).getFragmentManager();
                    } else if (activity instanceof AppCompatActivity && activity != null) {
                        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    }
                    // fragmentManager is assigned in more than one place, so it is copied into a
                    // final local that the delayed Runnable can capture; context is copied into
                    // context2 for the same reason.
                    final FragmentManager fragmentManager2 = fragmentManager;
                    JSONObject jsData = new JSONObject();
                    try {
                        jsData.put("data", data);
                        jsData.put("aDuuid", adUuid);
                        jsData.put("showType", showType);
                        jsData.put("taskCode", taskCode);
                        jsData.put("styleType", styleType);
                        jsData.put("slot", slot);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Context context = null;
                    if (activity instanceof Fragment) {
                        context = ((Fragment) activity).getActivity();
                    } else if (activity instanceof AppCompatActivity) {
                        context = (AppCompatActivity) activity;
                    }

                    final Context context2 = context;
                    QueueDataBean queueDataBean = new QueueDataBean();
                    queueDataBean.setTag(showType);
                    queueDataBean.setData(jsData.toString());
                    queueDataBean.setPriority(2);
                    //延迟1500毫秒再加入奖励队列
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            RewardQueueManager.getInstance(context2).enqueue(queueDataBean);
                            RewardQueueManager.getInstance(context2).setFragmentManager(fragmentManager2);
                            RewardQueueManager.getInstance(context2).setContext(context2);
                        }
                    }, 1500);
                    break;
                }
                // DEFAULT2 and DEFAULT2_WRONG are shown at once as a NewSignDialogFragment, with
                // the same host handling as the sign dialog case.
                NewSignDialogFragment newFragment;
                newFragment = NewSignDialogFragment.newInstance(data, adUuid, showType, taskCode, styleType, slot);

                if (activity instanceof Fragment) {
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        newFragment.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    FragmentManager fragmentManager = null;
                    if (activity != null) {
                        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        newFragment.show(fragmentManager, showType);
                    }
                }
                break;
            case TYPE_DEFAULT3:
                DefaultDialogFragment fragment3 = DefaultDialogFragment.newInstance(data, adUuid, showType, taskCode, styleType, slot);
                // This branch needs activity to be a Fragment or an AppCompatActivity. Anything
                // else shows nothing.
                if (activity instanceof Fragment || activity instanceof AppCompatActivity) {
                    // The FragmentManager comes from whichever host type matched, and the tag is
                    // the fixed "default3" rather than showType.
                    fragment3.show(((activity instanceof Fragment) ? ((Fragment) activity).getFragmentManager() : ((AppCompatActivity) activity).getSupportFragmentManager()), "default3");
                }
                break;
            // DEFAULT4 and DEFAULT5 use the same NewSignDialogFragment as DEFAULT2 but have no
            // register variant, so they are always shown immediately.
            case TYPE_DEFAULT4:
            case TYPE_DEFAULT5:
                NewSignDialogFragment newFragment4;
                newFragment4 = NewSignDialogFragment.newInstance(data, adUuid, showType, taskCode, styleType, slot);

                if (activity instanceof Fragment) {
                    FragmentManager fragmentManager = ((Fragment) activity).getFragmentManager();
                    if (fragmentManager != null) {
                        newFragment4.show(fragmentManager, showType);
                    }
                } else if (activity instanceof AppCompatActivity) {
                    FragmentManager fragmentManager = null;
                    if (activity != null) {
                        fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        newFragment4.show(fragmentManager, showType);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * url is a javascript: template and args are formatted into it by loadUrlWithArgs, for example
     * callJs(webView, "javascript:handleMessage()", "refresh"). A null WebView or blank url makes
     * the call do nothing.
     */
    public static void callJs(WebView webView, String url, Object... args) {
        loadUrlWithArgs(webView, url, args);
    }


    /**
     * 解析 JSON 后请求奖励信息，再显示对应弹框
     */
    public static void showAdFromJson(Object activity, final WebView webView, String s) {
        // Null or empty input returns before any parsing or network request.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Malformed JSON is logged and leaves jsobj null, which the next check turns into an early
        // return.
        JSONObject jsobj = null;
        try {
            jsobj = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsobj == null) {
            return;
        }
        // optString yields "" for a missing key, never null. A missing showType therefore still
        // triggers the request but shows nothing, because showRewardDialogByType returns on an
        // empty type. The id is passed on as the adUuid argument.
        final String id = jsobj.optString("id");
        final String showType = jsobj.optString("showType");
        final String slot = jsobj.optString("slot");
        final String taskCode = jsobj.optString("taskCode");
        final String styleType = jsobj.optString("styleType");
        //请求获取奖励弹框信息
        RewardInfoRequester.getInstance().requestRewardInfo(id, slot, new RewardInfoRequester.RewardInfoCallback() {
            @Override
            public void onSuccess(String data) {
                showRewardDialog(showType, styleType, data, id, taskCode, slot, activity, webView);
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    // 解析 JSON 中的广告列表并加载激励视频广告
    public static void showRewardAd(final Activity activity, String s, final WebView webView) {
        // A null activity, blank input or unparsable JSON each return before any ad is loaded and
        // without notifying the page.
        if (activity == null) {
            return;
        }
        // Trimming first means whitespace-only input is rejected as well.
        if (s == null || TextUtils.isEmpty(s.trim())) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        // optString and optInt give "" and 0 for missing keys. A missing callback name makes the
        // later callJs calls no-ops, and a missing rewardAmount means no reward notice is ever
        // shown.
        final String watchCallback = jsonObject.optString("watchCallback");
        final String watchCallbackTwo = jsonObject.optString("watchCallbackTwo");
        final int rewardAmount = jsonObject.optInt("rewardAmount");
        final String showType = jsonObject.optString("showType");
        final JSONArray adBonusItem = jsonObject.optJSONArray("adBonusItem");
        // Without an adBonusItem array the method ends here: no ad loads and the page hears
        // nothing.
        if (adBonusItem != null) {
            final List<AdInfoBean> adBeans = new ArrayList<>();
            // getJSONObject throws for elements that are not JSON objects; such elements are
            // logged and skipped, so adBeans can be shorter than the array. The JSON key
            // adSpaceName feeds setAdSpacename.
            for (int i = 0; i < adBonusItem.length(); i++) {
                AdInfoBean adBean = new AdInfoBean();
                try {
                    JSONObject adButton = adBonusItem.getJSONObject(i);
                    adBean.setShowType(adButton.optString("showType"));
                    adBean.setCodeId(adButton.optString("codeId"));
                    adBean.setAdId(adButton.optLong("adId"));
                    adBean.setSpaceId(adButton.optInt("spaceId"));
                    adBean.setComeId(adButton.optString("comeId"));
                    adBean.setTaskCode(adButton.optString("taskCode"));
                    adBean.setUuId(adButton.optString("uuId"));
                    adBean.setAdName(adButton.optString("adName"));
                    adBean.setOwnId(adButton.optString("ownId"));
                    adBean.setAdSpacename(adButton.optString("adSpaceName"));
                    adBeans.add(adBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Wrong-answer types get the continue-answering text; the others embed the amount, so
            // rewardAmount 50 puts 50 into the text.
            String defaultText = "";
            if (showType.equals(TYPE_ANSWER_WRONG) || showType.equals(TYPE_DEFAULT2_WRONG)) {
                defaultText = "看完视频，即可继续答题";
            } else {
                defaultText = "看完视频，立得" + rewardAmount + "豆豆";
            }

            final VideoAdManager videoAdManager = VideoAdManager.createInstance(activity);
            // The default text is set only for these four show types, which are the same types
            // that get reward or failure notices on dismiss.
            if ("DEFAULT2".equals(showType) || "DEFAULT4".equals(showType) || "DEFAULT2_WRONG".equals(showType) || "ANSWER_WRONG".equals(showType)) {
                videoAdManager.setDefaultText(defaultText);//激励广告默认文案
            }
            // The manager's creation time is read once and sent with every logged event, next to
            // the time of the latest request.
            final long adRequestCreateTime = videoAdManager.getCreateTime();
            videoAdManager.startLoading(adBeans, true, new VideoAdManager.VideoAdListener() {
                // Listener state: requestTime holds the time of the most recent request, and
                // isAwardGiven is set by onComplete and cleared by onAdStatus.
                public long requestTime = 0;
                public boolean isAwardGiven = false;

                @Override
                public void onAdStatus(int type) {
                    // Any status update clears the award flag, whatever its type value, so a later
                    // dismiss counts as unrewarded unless onComplete runs again.
                    isAwardGiven = false;
                }

                @Override
                public void onAdRequested(String name, int index) {
                    // Each request overwrites requestTime, so exposure, click, finish and failure
                    // events log the time of the latest request.
                    requestTime = System.currentTimeMillis();
                    // index is a position in adBeans and is used to look up the entry whose fields
                    // go into the log.
                    AdInfoBean bean = adBeans.get(index);
                    if (bean != null) {
                        // Every log call in this listener has the same shape: event kind,
                        // "outside_ad", action name, ad name, then the entry's fields and both
                        // timestamps. Only the kind, the action and the failure message differ.
                        CashStatLogger.getInstance().logEventFull("view", "outside_ad",
                                "request_ad", name,
                                bean.getTaskCode(), bean.getUuId(),
                                bean.getSpaceId() + "", bean.getAdId() + "", bean.getShowType(),
                                null, null, requestTime + "", adRequestCreateTime + "", null, null,
                                bean.getOwnId(), bean.getAdName(), bean.getAdSpacename());
                    }
                }

                @Override
                public void onAdLoaded(Object ad) {
                }

                @Override
                public void onAdExposed(String name, int index) {

                    AdInfoBean bean = adBeans.get(index);
                    if (bean != null) {
                        CashStatLogger.getInstance().logEventFull("view", "outside_ad",
                                "show_ad", name,
                                bean.getTaskCode(), bean.getUuId(),
                                bean.getSpaceId() + "", bean.getAdId() + "", bean.getShowType(),
                                null, null, requestTime + "", adRequestCreateTime + "", null, null,
                                bean.getOwnId(), bean.getAdName(), bean.getAdSpacename());
                    }
                }

                @Override
                public void onAdClicked(String name, int index) {
                    AdInfoBean bean = adBeans.get(index);
                    if (bean != null) {
                        CashStatLogger.getInstance().logEventFull("click", "outside_ad",
                                "click_ad", name,
                                bean.getTaskCode(), bean.getUuId(),
                                bean.getSpaceId() + "", bean.getAdId() + "", bean.getShowType(),
                                null, null, requestTime + "", adRequestCreateTime + "", null, null,
                                bean.getOwnId(), bean.getAdName(), bean.getAdSpacename());
                    }
                }

                // The completed argument is not read; whether a reward counts comes from
                // isAwardGiven, which only onComplete sets. Example: onComplete and then a dismiss
                // with rewardAmount 50 shows a reward notice for 50, while a dismiss without
                // onComplete shows a failure notice.
                @Override
                public void onAdDismissed(String name, int index, boolean completed) {

                    //广告播放完成才给奖励信息
                    if ("DEFAULT2".equals(showType) || "DEFAULT4".equals(showType) || "DEFAULT2_WRONG".equals(showType) || "ANSWER_WRONG".equals(showType)) {
                        // The reward notice needs both a positive amount and the award flag; with
                        // amount 0 and the flag set, neither the reward notice nor a failure
                        // notice appears.
                        if (rewardAmount > 0 && isAwardGiven) {
                            RewardNotifier.showReward(QuavafenApplication.getAppContext(), rewardAmount);
                        }
                        if (!isAwardGiven) {
                            // Wrong-answer types get the unlock-failure title, and the other two
                            // types get the reward-failure title; both give the same reason.
                            if (showType.equals(TYPE_ANSWER_WRONG) || showType.equals(TYPE_DEFAULT2_WRONG)) {
                                RewardNotifier.showFailure(QuavafenApplication.getAppContext(), "抱歉解锁失败", "因为视频未播放完");
                            } else {
                                RewardNotifier.showFailure(QuavafenApplication.getAppContext(), "抱歉未获得奖励", "因为视频未播放完");
                            }
                        }
                    }

                    // watchCallback receives the award flag as a boolean. watchCallbackTwo
                    // receives status 2 plus 1 or 0 for the flag; across the listener, status 1
                    // means completed, 2 dismissed and 3 load failure on the last entry.
                    if (webView != null) {
                        callJs(webView, watchCallback, isAwardGiven);
                        callJs(webView, watchCallbackTwo, 2, isAwardGiven ? 1 : 0);
                    }
                    AdInfoBean bean = adBeans.get(index);
                    if (bean != null) {
                        CashStatLogger.getInstance().logEventFull("click", "outside_ad",
                                "finish_ad", name,
                                bean.getTaskCode(), bean.getUuId(),
                                bean.getSpaceId() + "", bean.getAdId() + "", bean.getShowType(),
                                null, null, requestTime + "", adRequestCreateTime + "", null, null,
                                bean.getOwnId(), bean.getAdName(), bean.getAdSpacename());
                    }
                }

                @Override
                public void onAdLoadFailed(String name, int index, String message) {
                    // The page hears about a failure only when the failing index is the last entry
                    // in adBeans; failures of earlier entries are only logged. A null WebView here
                    // is dropped inside loadUrlWithArgs.
                    if (adBeans != null) {
                        if (index == (adBeans.size() - 1)) {
                            callJs(webView, watchCallbackTwo, 3);
                        }
                    }
                    AdInfoBean bean = adBeans.get(index);
                    if (bean != null) {
                        // This event passes the failure message in the slot that other events
                        // leave null.
                        CashStatLogger.getInstance().logEventFull("state", "outside_ad",
                                "request_ad_failed", name,
                                bean.getTaskCode(), bean.getUuId(),
                                bean.getSpaceId() + "", bean.getAdId() + "", bean.getShowType(),
                                null, message, requestTime + "", adRequestCreateTime + "", null, null,
                                bean.getOwnId(), bean.getAdName(), bean.getAdSpacename());
                    }
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onComplete() {
                    // Completion sets the flag and reports status 1 to the page right away, before
                    // the ad is dismissed.
                    isAwardGiven = true;
                    if (webView != null) {
                        callJs(webView, watchCallbackTwo, 1);
                    }
                }
            });
        }
    }


    /**
     * The withdraw flag is set on RewardQueueManager before any argument check, so it is set even
     * when activity is null or s is blank; the JSON checks that follow use the same early returns
     * as showRewardAd.
     */
    public static void handleWithdrawInfo(AppCompatActivity activity, final WebView webView, String s) {
        RewardQueueManager.getInstance(activity).setWithdrawEnabled(true);
        if (activity == null) {
            return;
        }
        if (s == null || TextUtils.isEmpty(s.trim())) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        jsonObject.optString("unlockStateJs");
        jsonObject.optDouble("withdrawAmount");
    }

    /**
     * 切换到主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable == null) {
            return;
        }
        // Runs synchronously on the main thread and posts from any other thread. In both cases
        // successive callJs calls reach the WebView in the order they were made, because Handler
        // posts are processed first in, first out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * All checks run inside the Runnable on the main thread: a blank url or a null WebView drops
     * the call without error.
     */
    public static void loadUrlWithArgs(final WebView webView, final String url, final Object... args) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (url == null || TextUtils.isEmpty(url.trim())) {
                    return;
                }
                if (webView != null) {
                    // JsFormatter builds the final script URL from the template and args, and
                    // loadUrl then runs it in the page.
                    String urlFormat = JsFormatter.format(url, args);
                    webView.loadUrl(urlFormat);
                    // The same formatted URL is also passed to the analytics auto-track helper
                    // after loading.
                    SensorsDataAutoTrackHelper.loadUrl2(webView, urlFormat);
                }
            }
        });
    }
}
