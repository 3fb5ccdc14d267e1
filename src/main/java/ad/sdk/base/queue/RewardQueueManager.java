/*
 * Queues popup requests and shows them one at a time in the current activity. add stores an item,
 * while show, setReady, setContext and enqueue try to dispatch when no popup flag is set and ready
 * is true. dispatchNext polls items in priority order and opens the screen named by each item's
 * tag. A failed dispatch is dropped while the host is usable, but it is requeued and stops the
 * loop when no usable activity or fragment manager exists. dialogShowing blocks dispatching until
 * showNext, flush or an alert dismissal clears it; release drops screen references but keeps the
 * queue.
 */
package ad.sdk.base.queue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gardetor.bearbill.NewGuideDialogActivity;
import com.gardetor.bearbill.NewGuideNativeDialogActivity;
import com.gardetor.bearsports.bean.QueueDataBean;
import com.quavafen.ad.chuanshanjia.activity.UserPrivateActivity;
import com.quavafen.ad.chuanshanjia.dialog.CommentAdDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.NewSignDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.OfflineStepDialogFragment;
import com.quavafen.ad.chuanshanjia.dialog.SignDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.PriorityQueue;

import ad.banner.feed.ApiEndpoints;
import app.cash.account.manager.AccountManager;

/**
 * 弹窗队列：按优先级（数值小的先弹，同优先级先进先出）逐个弹出奖励/引导/隐私等弹窗，
 * 同一时刻只显示一个；弹窗关闭后由调用方通过 showNext/flush 弹出下一个。
 * 每个条目按 tag 分派到对应的页面或弹窗。
 */
public class RewardQueueManager {

    private static final String TAG = "RewardQueueManager";

    /**
     * Single shared instance; its context is replaced by each activity passed to getInstance.
     */
    private static RewardQueueManager instance;

    /**
     * Wraps a queued item with its arrival order, so equal priorities keep FIFO order.
     */
    private static class Entry implements Comparable<Entry> {
        final QueueDataBean bean;
        /**
         * Arrival number from the manager's counter; it breaks ties between equal priorities.
         */
        final long seq;

        Entry(QueueDataBean bean, long seq) {
            this.bean = bean;
            this.seq = seq;
        }

        @Override
        public int compareTo(Entry o) {
            // The lower priority value comes first. E.g. priority 2 (seq 0) and priority 1 (seq 1)
            // poll as seq 1 then seq 0, and two items of priority 1 poll in arrival order.
            // Comparing with < avoids the overflow a subtraction could hit.
            if (bean.getPriority() != o.bean.getPriority()) {
                return bean.getPriority() < o.bean.getPriority() ? -1 : 1;
            }
            // Equal priority and equal seq happen only for the same entry, since seq grows on
            // every add.
            return seq < o.seq ? -1 : (seq == o.seq ? 0 : 1);
        }
    }

    /**
     * PriorityQueue orders only its head, so the Entry ordering decides what each poll returns.
     */
    private final PriorityQueue<Entry> queue = new PriorityQueue<>();
    /**
     * Increments on each add. A requeued entry keeps its old number, so it stays ahead of later
     * items of the same priority.
     */
    private long seq;

    /**
     * Usually the current activity; dispatches that open screens or alerts need it to be an
     * Activity.
     */
    private Context context;
    /**
     * Fallback used when context is not a live AppCompatActivity.
     */
    private FragmentManager fragmentManager;
    /**
     * True while a queued popup (or a dialog that registered itself) is on screen.
     */
    private boolean dialogShowing;
    /**
     * True while a web dialog is in the foreground.
     */
    private boolean foreground;
    /**
     * The home web page has finished loading; queued popups may show.
     */
    private boolean ready = true;
    private boolean withdrawEnabled;

    private RewardQueueManager() {
    }

    /**
     * An Activity always replaces the stored context. Any other non-null context is kept only when
     * none is stored yet, so an application context cannot overwrite an activity.
     */
    public static synchronized RewardQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardQueueManager();
        }
        if (context instanceof Activity) {
            instance.context = context;
        } else if (context != null && instance.context == null) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Queues without showing. A null item is ignored and uses no sequence number.
     */
    public void add(QueueDataBean bean) {
        if (bean == null) {
            return;
        }
        // seq++ gives this entry the current number and then advances the counter.
        queue.add(new Entry(bean, seq++));
    }

    /**
     * Queues the item and shows it at once when nothing else is on screen.
     */
    public void enqueue(QueueDataBean bean) {
        add(bean);
        // show(null) keeps the stored context and fragment manager, and returns at once if a popup
        // is up or the page is not ready.
        show(null);
    }

    /**
     * Drops all pending items. A popup already on screen is not affected, and dialogShowing is
     * left as it is.
     */
    public void clearQueue() {
        queue.clear();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Even a null context triggers a show attempt with whatever context is stored.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        show(null);
    }

    public void setWithdrawEnabled(boolean withdrawEnabled) {
        this.withdrawEnabled = withdrawEnabled;
    }

    public boolean isWithdrawEnabled() {
        return withdrawEnabled;
    }

    /**
     * Turning ready on retries the queue; turning it off only blocks later dispatches.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            show(null);
        }
    }

    /**
     * Lets a dialog shown outside the queue block queued popups while the flag is true.
     */
    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void setShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    /**
     * The screen that holds the queue (e.g. the privacy screen) is active or not.
     */
    public void setEnabled(boolean enabled) {
        // Writes the same flag as setDialogShowing and setShowing: true blocks dispatching until
        // showNext or release clears it.
        this.dialogShowing = enabled;
    }

    /**
     * Kept apart from dialogShowing and read only by isDialogShowing, so it blocks show but not
     * showNext or flush; only this setter and release clear it.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isDialogShowing() {
        return dialogShowing || foreground;
    }

    /**
     * Shows the head of the queue in the given activity unless a popup is already on screen.
     */
    public void show(AppCompatActivity activity) {
        // A given activity becomes both the context and the source of the fragment manager, even
        // when the show is then blocked.
        if (activity != null) {
            context = activity;
            fragmentManager = activity.getSupportFragmentManager();
        }
        // Nothing is dispatched while either popup flag is set or before ready; the items wait for
        // a later show, setReady(true) or showNext.
        if (isDialogShowing() || !ready) {
            return;
        }
        dispatchNext();
    }

    /**
     * A non-AppCompat activity only updates the context; the fragment manager keeps its old value.
     */
    public void showNext(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            show((AppCompatActivity) activity);
        } else {
            if (activity != null) {
                context = activity;
            }
            show(null);
        }
    }

    /**
     * Called when the popup on screen went away: shows the next one.
     */
    public void showNext() {
        // Clears the showing flag first so the dispatch below is not blocked. Unlike show, it
        // ignores the foreground flag.
        dialogShowing = false;
        if (!ready) {
            return;
        }
        dispatchNext();
    }

    public void flush() {
        showNext();
    }

    /**
     * Lets go of the current popup and of the screen references; queued items stay.
     */
    public void release() {
        // ready is not touched, so queued items can show again once a new context arrives through
        // setContext or show.
        dialogShowing = false;
        foreground = false;
        context = null;
        fragmentManager = null;
    }

    private void dispatchNext() {
        // E.g. queue A, which fails while the host is usable, then B, which shows: A is dropped
        // and B shows. If A fails with no usable host, A goes back into the queue and the loop
        // stops so it can be retried later.
        while (!queue.isEmpty()) {
            Entry entry = queue.poll();
            if (dispatch(entry.bean)) {
                // Marks a popup as on screen; the next dispatch waits for showNext, flush or an
                // alert dismissal.
                dialogShowing = true;
                return;
            }
            if (!hostAvailable()) {
                // Requeued with its original seq, so it keeps its place. An empty queue ends the
                // loop with nothing shown.
                queue.add(entry);
                return;
            }
        }
    }

    /** An activity and a fragment manager that can still take a popup. */
    private boolean hostAvailable() {
        FragmentManager fm = resolveFragmentManager();
        // Needs an Activity context that is not finishing, and a fragment manager that has not
        // saved its state, because committing a DialogFragment after state save throws
        // IllegalStateException.
        return context instanceof Activity && !((Activity) context).isFinishing()
                && fm != null && !fm.isStateSaved();
    }

    private FragmentManager resolveFragmentManager() {
        // A live AppCompatActivity supplies its own fragment manager; otherwise the stored one is
        // used, which may be null.
        if (context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing()) {
            return ((AppCompatActivity) context).getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Opens the popup named by the item's tag. Returns false when it cannot be shown.
     */
    private boolean dispatch(QueueDataBean bean) {
        // An empty tag can never be shown and returns false, so the item is dropped when the host
        // is usable.
        String tag = bean.getTag();
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // Malformed or empty data yields an empty object, so each optX call below falls back to 0,
        // false or empty text.
        JSONObject data = parse(bean.getData());
        FragmentManager fm = resolveFragmentManager();
        try {
            switch (tag) {
                case "OfflineStepDialogFragment":
                    // Each fragment case returns false when no fragment manager is available.
                    return show(fm, OfflineStepDialogFragment.newInstance(data.optInt("step_count")),
                            "OfflineStepDialogFragment");
                // Tags must match exactly. The two sign-in cases read data, aDuuid, showType,
                // taskCode, styleType and slot from the item's JSON data.
                case "REGISTER":
                    return show(fm, SignDialogFragment.newInstance(data.optString("data"), data.optString("aDuuid"),
                            data.optString("showType"), data.optString("taskCode"), data.optString("styleType"),
                            data.optString("slot")), "SignDialogFragment");
                case "DEFAULT2_REGISTER":
                    return show(fm, NewSignDialogFragment.newInstance(data.optString("data"), data.optString("aDuuid"),
                            data.optString("showType"), data.optString("taskCode"), data.optString("styleType"),
                            data.optString("slot")), "NewSignDialogFragment");
                case "RedBag":
                    // Opens the fixed DOUBLE_EGG_URL page; the item's data is not used.
                    return show(fm, CommentAdDialogFragment.newInstance(ApiEndpoints.WebUrls.DOUBLE_EGG_URL, null, "RedBag"),
                            "RedBag");
                case "UserPrivateActivity":
                    // startForResult returns false when the context is not an Activity.
                    return startForResult(UserPrivateActivity.class, new Intent(), UserPrivateActivity.REQUEST_CODE);
                case "NewGuideDialogActivity":
                    // Uses the item's own url field, not its data; an empty url fails the
                    // dispatch.
                    return !TextUtils.isEmpty(bean.getUrl()) && startForResult(NewGuideDialogActivity.class,
                            new Intent().putExtra(NewGuideDialogActivity.KEY_URL, bean.getUrl()), NewGuideDialogActivity.REQUEST_CODE);
                case "UpdateDailogActivity":
                    return showUpdateDialog(data);
                case "NewGuideNativeDialogActivity":
                // These four tags share one screen. All of them pass amount and tip_content and
                // reuse NewGuideDialogActivity's request code.
                case "NewGuideNativeDialogFourActivity":
                case "NewGuideNativeDialogSevenActivity":
                case "NewGuideNativeDialogFourPlusActivity":
                    return startForResult(NewGuideNativeDialogActivity.class, new Intent()
                            .putExtra(NewGuideNativeDialogActivity.KEY_AMOUNT, data.optInt("amount"))
                            .putExtra(NewGuideNativeDialogActivity.KEY_TIP_CONTENT, data.optString("tip_content")),
                            NewGuideDialogActivity.REQUEST_CODE);
                case "WechatLoginDialog":
                    return showWechatLoginDialog();
                default:
                    // Unknown tags fail the dispatch; with a usable host the item is discarded
                    // after this log.
                    Log.w(TAG, "no popup for tag " + tag);
                    return false;
            }
        } catch (IllegalStateException e) {
            // The host saved its state: the popup cannot be committed now.
            Log.w(TAG, "cannot show " + tag, e);
            return false;
        }
    }

    /** Shows the popup under its tag; false without a fragment manager to show it in. */
    private static boolean show(FragmentManager fm, DialogFragment dialog, String tag) {
        // Returns true once show is called, even though the fragment transaction is committed
        // asynchronously.
        if (fm == null) {
            return false;
        }
        dialog.show(fm, tag);
        return true;
    }

    /** Opens the screen with the extras for a result of the showing activity; false without one. */
    private boolean startForResult(Class<? extends Activity> screen, Intent extras, int requestCode) {
        // Only an Activity can start for a result. The new intent copies the extras from the given
        // one.
        if (!(context instanceof Activity)) {
            return false;
        }
        ((Activity) context).startActivityForResult(new Intent(context, screen).putExtras(extras), requestCode);
        return true;
    }

    /** Shows the alert; its dismissal shows the next popup. */
    private boolean showAlert(AlertDialog dialog) {
        // The dismiss listener calls showNext, so alerts advance the queue by themselves, while
        // the fragment and activity popups rely on the caller.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showNext();
            }
        });
        dialog.show();
        return true;
    }

    private boolean showUpdateDialog(JSONObject data) {
        // AlertDialog needs a live activity window, so a finishing or non-activity context fails
        // the dispatch.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        final Activity activity = (Activity) context;
        final String link = data.optString("down_link");
        // An absent strong_update reads as false, which gives an optional update with a cancel
        // button.
        boolean strong = data.optBoolean("strong_update");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(data.optString("content"))
                .setCancelable(!strong)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(link)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        }
                    }
                });
        // Only optional updates get a dismiss button; a strong update also cannot be cancelled
        // with back.
        if (!strong) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.create();
        // For a strong update, the positive button gets its own click listener once shown. This
        // replaces the builder's handler, which would also dismiss the dialog, so the alert stays
        // up after opening the link.
        if (strong) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(link)) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            }
                        }
                    });
                }
            });
        }
        return showAlert(dialog);
    }

    private boolean showWechatLoginDialog() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        // The button starts the account login. Tapping it or cancelling closes the alert, and its
        // dismissal shows the next popup.
        return showAlert(new AlertDialog.Builder(context)
                .setMessage("登录微信，领取的金币和现金不会丢失")
                .setPositiveButton("微信登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountManager.getInstance().login();
                    }
                })
                .create());
    }

    private static JSONObject parse(String data) {
        // Null or empty text skips parsing, and a JSONException is swallowed, so both leave the
        // empty object.
        if (!TextUtils.isEmpty(data)) {
            try {
                return new JSONObject(data);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }
}
