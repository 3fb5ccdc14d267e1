/*
 * Sends the code id to AppApi.fetchOwnAd and turns the JSON reply into a list of HomeAdResult for
 * the listener. Each reply ends in one listener call: onAdLoaded with a non-empty list, onError
 * with ERROR_REQUEST for a failed call or a result status other than 1, or onError with
 * ERROR_NO_AD when no usable item is present.
 */
package ad.banner.home.loader;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.banner.feed.AppApi;
import ad.banner.home.AdRequest;
import ad.banner.home.model.HomeAdListeners;
import ad.banner.home.model.HomeAdResult;

/**
 * Loads the app's own (house) ads of a code id from the server (/ad/get/own/{codeId}). The reply's
 * data.items[] carry id, imageUrl and linkUrl.
 */
public class HomeAdLoader {

    public static final int ERROR_NO_AD = 40000;
    public static final int ERROR_REQUEST = 40001;

    private final Activity activity;

    public HomeAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener is required, because it is called without a null check.
     */
    public void loadAd(AdRequest request, final HomeAdListeners.LoadListener listener) {
        AppApi.getInstance().fetchOwnAd(request.getCodeId(), new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response == null ? null : response.optJSONObject("result");
                // A missing result object counts as a failed request. The status must be exactly
                // 1, and optInt gives 0 when it is absent.
                if (result == null || result.optInt("status") != 1) {
                    listener.onError(ERROR_REQUEST, result == null ? "no result" : result.optString("msg"));
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // Missing data or items leave the list empty, which becomes ERROR_NO_AD.
                JSONArray items = data == null ? null : data.optJSONArray("items");
                List<HomeAdResult> list = new ArrayList<>();
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        // Entries that are not objects are skipped. Absent fields fall back to the
                        // opt defaults: 0 for the id and empty text for the urls.
                        if (item != null) {
                            list.add(new HomeAdResult(item.optLong("id"), item.optString("imageUrl"), item.optString("linkUrl")));
                        }
                    }
                }
                // E.g. items ["x", {…}] give one result and onAdLoaded, while items [] give
                // onError(40000, "no ad").
                if (list.isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad");
                } else {
                    listener.onAdLoaded(list);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                listener.onError(ERROR_REQUEST, errorMsg);
            }
        });
    }
}
