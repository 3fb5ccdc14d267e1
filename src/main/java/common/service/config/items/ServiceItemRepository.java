/*
 * A single shared instance caches the service items. loadServiceItems answers from the cache at
 * once, on the caller's thread, when it holds a list; otherwise it calls refreshServiceItems. That
 * method asks AppApi for the exportation, checks the envelope, parses the items, replaces the
 * cache and posts the answer to the main thread. Failures also reach the callback on the main
 * thread through answerFailed. Callers always get a copy of the list, so changing it leaves the
 * cache alone.
 */
package common.service.config.items;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavafen.carlife.bean.ServiceItemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ad.banner.feed.AppApi;
import cash.statistics.LoanStatLogger;

/**
 * The "mine" service items (drawer and mine page rows), read from the exportation
 * "mine_service_items" and kept in memory once loaded.
 */
public class ServiceItemRepository {
    public static final String EXPORT_CODE = "mine_service_items";

    private static volatile ServiceItemRepository instance;

    /**
     * Null until the first fetch that passes the checks; an empty parsed list also counts as
     * loaded.
     */
    private ArrayList<ServiceItemInfo> items;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ServiceItemsCallback {
        void onSuccess(ArrayList<ServiceItemInfo> items);

        void onFailed(String msg);
    }

    public static ServiceItemRepository getInstance() {
        if (instance == null) {
            synchronized (ServiceItemRepository.class) {
                if (instance == null) {
                    instance = new ServiceItemRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Answers the loaded items, fetching them the first time.
     */
    public void loadServiceItems(final ServiceItemsCallback callback) {
        // Once any fetch has succeeded, even with no items, loads stop going to the server; only
        // refreshServiceItems fetches again.
        if (items != null) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(items));
            }
            return;
        }
        refreshServiceItems(callback);
    }

    /**
     * Fetches the items from the server again.
     */
    public void refreshServiceItems(final ServiceItemsCallback callback) {
        AppApi.getInstance().fetchExportation(EXPORT_CODE, new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response == null ? null : response.optJSONObject("result");
                JSONObject data = response == null ? null : response.optJSONObject("data");
                // result.status must be exactly 1 and a data object must be present; a missing
                // status reads as 0, so it fails.
                if (result == null || result.optInt("status") != 1 || data == null) {
                    answerFailed(callback, "no data");
                    return;
                }
                // A missing "items" array parses to an empty list, which is still cached as
                // success.
                final ArrayList<ServiceItemInfo> list = parseItems(data.optJSONArray("items"));
                // The cache is replaced before the answer is posted, so a load that runs before
                // the callback already sees the new list.
                items = list;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<>(list));
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                answerFailed(callback, errorMsg);
            }
        });
    }

    private void answerFailed(final ServiceItemsCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
    }

    /**
     * Exportation items ({title, action:{launch, launchParams}, before_click_img_url,
     * after_click_img_url}) as service items.
     */
    static ArrayList<ServiceItemInfo> parseItems(JSONArray array) {
        // A JSON array of item objects becomes ServiceItemInfo rows in the same order; entries
        // that are not objects are skipped, and each object is kept even without an action.
        ArrayList<ServiceItemInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            ServiceItemInfo info = new ServiceItemInfo();
            String title = obj.optString("title");
            // Name and summary fall back to the title, so {"title":"Help"} gives name "Help" and
            // summary "Help".
            info.setName(obj.optString("name", title));
            info.setSummary(obj.optString("summary", title));
            // An "icon" key takes priority over "before_click_img_url", and "af_icon" over
            // "after_click_img_url".
            info.setIcon(obj.optString("icon", obj.optString("before_click_img_url")));
            info.setAf_icon(obj.optString("af_icon", obj.optString("after_click_img_url")));
            JSONObject action = obj.optJSONObject("action");
            if (action != null) {
                // The whole action object, as text, becomes the value that ServiceItemNavigator
                // hands to PageLauncher.
                info.setValue(action.toString());
                info.setAction(action.optString("launch"));
                JSONObject params = action.optJSONObject("launchParams");
                if (params != null) {
                    info.setCode(params.optString("code"));
                    // mustLogin is false when launchParams does not name it.
                    info.setMustLogin(params.optBoolean("mustLogin"));
                }
            } else if (!TextUtils.isEmpty(obj.optString("value"))) {
                info.setValue(obj.optString("value"));
            }
            list.add(info);
        }
        return list;
    }

    /**
     * A main tab became the current page: the visit is logged as a click on that item.
     */
    public void onTabSelected(ServiceItemInfo item, int position) {
        // The position is logged exactly as the caller passes it.
        LoanStatLogger.getInstance().logServiceClick(item, "main", "click", "mainTab", position);
    }
}
