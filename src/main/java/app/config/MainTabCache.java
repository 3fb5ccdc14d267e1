/*
 * Fetches the main tab configuration from the server, turns it into tab and badge data for the UI,
 * and keeps copies in local storage so the last good answer can be reused offline. A single
 * eagerly built instance owns one SharedPreferences file; the JSON callback paths also write raw
 * responses through AppPrefs, and later read them back when the network call fails. Successful tab
 * loads go through TabParser into a list of ServiceItemInfo, and BadgeManager is told about the
 * MAIN_TAB badges. Export lookups by code return the raw item beans instead. Built-in JSON strings
 * in the nested holder serve as defaults when nothing has been cached yet.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.bean.ExportationResultTest;
import com.android.volley.VolleyError;
import com.quavafen.carlife.badge.BadgeManager;
import com.quavafen.carlife.bean.ServiceItemInfo;

import app.base.constant.AppConstants;
import app.cash.network.request.BaseStatLogger;
import app.cash.network.request.JsonRequest;
import common.core.debug.AdDebugConfig;
import ad.banner.feed.AppApi;
import com.android.volley.Response;
import app.base.tab.parse.TabParser;
import common.log.Logger;
import app.util.AppPrefs;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton-style loader that combines the network endpoints reached through AppApi and the
 * inherited request queue with two storage layers: its own SharedPreferences file, keyed per
 * environment, and AppPrefs entries holding whole response bodies. Callers pass a callback, and
 * each request method reports through exactly one of its success or failure methods on the paths
 * that reach a decision.
 */
public class MainTabCache extends BaseStatLogger {
    /**
     * Name of the private SharedPreferences file opened in the constructor. Changing it orphans
     * any tab text already saved under the old name.
     */
    public static final String PREFS_NAME = "main_tab";
    /**
     * Key for the cached tab text outside the test environment. cacheKey picks between this key
     * and the test key on every read and write.
     */
    public static final String KEY_CACHE = "cache";
    /**
     * Separate key used when AdDebugConfig reports the test environment, so test and production
     * tab data never overwrite each other in the same file.
     */
    public static final String KEY_CACHE_TEST = "cache_test";
    /**
     * Holds the epoch-millisecond time of the last expiry reset. isCacheExpired is the only method
     * here that reads or writes it.
     */
    public static final String KEY_UPDATE_TIME = "update_time";
    /**
     * Created during class initialisation, so the constructor, and with it the SharedPreferences
     * lookup, runs the first time the class is touched rather than on the first getInstance call.
     * The field is public and non-final, so any code can replace it.
     */
    public static MainTabCache INSTANCE = new MainTabCache();

    /**
     * Opened once in the constructor and shared by every cache read and write in this class. Edits
     * go through apply, so they are written asynchronously.
     */
    public SharedPreferences prefs;
    /**
     * Last string that loadCachedTabs read from prefs, or the environment default if nothing was
     * stored. It is overwritten on each call and is not read anywhere else in this class.
     */
    public String tabsJson;
    /**
     * Object-form default with a top-level "tabs" array. It differs from the bare-array defaults
     * that chooseDefaultTabs returns, and fetchTabsWithCache parses it with new JSONObject, which
     * only accepts this object form.
     */
    public String defaultTabs = TestJson.factoryDefaultTabs;
    /**
     * Default in the result/data/items layout, the same layout that the export responses are
     * checked against, with two sample items.
     */
    public String defaultItemsJson = MainTabCache.TestJson.defaultItemsJson;

    /**
     * Receives tab results as ServiceItemInfo lists built by TabParser. The failure method gets
     * either a short fixed reason such as "empty items", an exception string, or the network error
     * text passed through.
     */
    public interface TabsCallback {
        void onSuccess3(ArrayList<ServiceItemInfo> infoList);

        void onFailed3(String msg);
    }

    /**
     * Receives export items as raw ItemsBean objects straight from Gson, without TabParser
     * conversion or badge handling, so the caller must interpret them itself.
     */
    public interface ExportTabsCallback {
        void onSuccess2(List<ExportationResult.DataBean.ItemsBean> infoBeans);

        void onFailed2(String msg);
    }

    /**
     * context is used here but is not declared in this class. Because INSTANCE is built when the
     * class is initialised, that context must already be usable at that moment; otherwise the
     * getSharedPreferences call throws and class initialisation fails.
     */
    public MainTabCache() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the eagerly created shared instance; no lazy creation or locking happens here.
     */
    public static MainTabCache getInstance() {
        return INSTANCE;
    }

    /** 标记 tab 配置缓存是否失效. */
    private boolean isCacheExpired() {
        // A missing key yields 0, so the very first check compares against the epoch and is always
        // expired.
        long lastUpdateTime = prefs.getLong(KEY_UPDATE_TIME, 0);
        // Expiry threshold is 60 * 60 * 1000 = 3,600,000 ms, one hour, and the comparison is
        // strict. Example: last update 1,000,000 and now 4,600,000 gives a difference of exactly
        // 3,600,000, which is not expired; now 4,700,000 gives 3,700,000, which is expired.
        boolean expired = (System.currentTimeMillis() - lastUpdateTime) > 60 * 60 * 1000;
        if (expired) {
            // Checking has a side effect. An expired result immediately stamps the current time,
            // so a second call within the next hour returns false, even if the caller never
            // actually refreshed anything.
            prefs.edit().putLong(KEY_UPDATE_TIME, System.currentTimeMillis()).apply();
        }
        return expired;
    }


    /**
     * Goes straight to the network request. It does not read the SharedPreferences cache first, so
     * the offline fallback is the stored raw response inside requestTabs.
     */
    public void loadTabs(final TabsCallback callback) {
        requestTabs(callback);
    }

    /**
     * Asks AppApi for the export tab data. On acceptance it stores the raw body, updates MAIN_TAB
     * badges, and reports parsed tabs. On network failure it replays the last stored body as a
     * success when one exists.
     */
    public void requestTabs(final TabsCallback callback) {
        AppApi.getInstance().fetchExportTab(new AppApi.JsonCallback() {
                                                 @Override
                                                 public void onSuccess(JSONObject json) {
                                                     if (json != null) {
                                                         JSONObject result = json.optJSONObject("result");
                                                         // optInt returns 0 when "status" is missing or not
                                                         // numeric, so a response without a status is treated
                                                         // like any status other than 1. onFailed3 fires in
                                                         // that case.
                                                         if (result != null && result.optInt("status") == 1) {
                                                             // The body already checked as a JSONObject is
                                                             // serialised back to text and parsed again with Gson
                                                             // into ExportationResult, so the typed bean sees
                                                             // exactly the same content that passed the status
                                                             // check.
                                                             ExportationResult.DataBean dataBean = new Gson().fromJson(json.toString(), ExportationResult.class).getData();
                                                             // A body with status 1 but no data object stops here
                                                             // with "no data". In that case nothing is written to
                                                             // AppPrefs or prefs, so an earlier stored response
                                                             // stays available for the failure fallback.
                                                             if (dataBean == null) {
                                                                 callback.onFailed3("no data");
                                                                 return;
                                                             }
                                                             List<ExportationResult.DataBean.ItemsBean> data = dataBean.getItems();

                                                             // Saves the whole response body, not just the items,
                                                             // under "export_tab". onFailed below parses this
                                                             // same text as an ExportationResult, so it must
                                                             // remain the full envelope.
                                                             AppPrefs.setUserInfo("export_tab", json.toString());
                                                             // Both a null list and an empty list skip the
                                                             // badge update and the prefs write and report
                                                             // onFailed3, even though the raw response was
                                                             // already stored above.
                                                             if (data != null && data.size() > 0) {
                                                                 // List.toString output: the elements' own toString
                                                                 // results, comma-separated inside square brackets.
                                                                 // Its format therefore depends on
                                                                 // ItemsBean.toString.
                                                                 String tabsText = data.toString();
                                                                 // Badges are pushed to BadgeManager before
                                                                 // onSuccess3 runs, so badge state is already updated
                                                                 // when the caller builds its tabs from the list.
                                                                 BadgeManager.getInstance().updateBadges(BadgeManager.BadgeType.MAIN_TAB, TabParser.parseItemBadges(data));
                                                                 callback.onSuccess3(TabParser.parseItemTabs(data));
                                                                 // The prefs write comes after onSuccess3. If the
                                                                 // callback throws, this write is skipped. The key is
                                                                 // chosen by cacheKey at write time, so the
                                                                 // environment at that moment decides which slot is
                                                                 // updated.
                                                                 prefs.edit().putString(cacheKey(), tabsText).apply();

                                                             } else {
                                                                 // Reached with status 1 and a data object whose
                                                                 // items list is null or has size 0.
                                                                 callback.onFailed3("empty items");
                                                             }
                                                         } else {
                                                             // Covers a missing "result" object as well as any
                                                             // status other than 1.
                                                             callback.onFailed3("status error");
                                                         }
                                                     }

                                                 }

                                                 @Override
                                                 public void onFailed(String error) {
                                                     // Reads back the full body saved by the success
                                                     // path. An empty or missing entry counts as nothing
                                                     // stored, because TextUtils.isEmpty treats null and
                                                     // "" alike.
                                                     String information = AppPrefs.getUserInfo("export_tab");
                                                     if (!TextUtils.isEmpty(information)) {
                                                         // Replays the stored response as if it were fresh.
                                                         // The caller gets onSuccess3 and cannot tell cached
                                                         // tabs from live ones. Badges are not updated on
                                                         // this path.
                                                         List<ExportationResult.DataBean.ItemsBean> data = new Gson().fromJson(information, ExportationResult.class).getData().getItems();
                                                         callback.onSuccess3(TabParser.parseItemTabs(data));
                                                     } else {
                                                         // With nothing stored, the network error text is
                                                         // passed through unchanged as the failure message.
                                                         if (callback != null) {
                                                             callback.onFailed3(error);
                                                         }
                                                     }
                                                 }
                                             }

        );
    }

    /**
     * Test-endpoint variant that parses into ExportationResultTest and converts with
     * parseTestItemTabs. Unlike requestTabs, it stores nothing and does not touch badges, so each
     * call depends on the live response alone.
     */
    public void requestTestTabs(final TabsCallback callback) {
        AppApi.getInstance().fetchTestExportation(new AppApi.JsonCallback() {
                                                 @Override
                                                 public void onSuccess(JSONObject json) {
                                                     if (json != null) {
                                                         JSONObject result = json.optJSONObject("result");
                                                         if (result != null && result.optInt("status") == 1) {
                                                             ExportationResultTest.DataBean dataBean = new Gson().fromJson(json.toString(), ExportationResultTest.class).getData();
                                                             // A null data object is folded into a null list
                                                             // here, so it ends in "empty items" rather than a
                                                             // separate "no data" message.
                                                             List<ExportationResultTest.DataBean.ItemsBean> data = dataBean == null ? null : dataBean.getItems();
                                                             // A missing, null or empty list reports onFailed3.
                                                             if (data != null && data.size() > 0) {
                                                                 // The test bean type has its own TabParser entry
                                                                 // point; the production parseItemTabs expects the
                                                                 // non-test ItemsBean type.
                                                                 callback.onSuccess3(TabParser.parseTestItemTabs(data));
                                                             } else {
                                                                 callback.onFailed3("empty items");
                                                             }
                                                         } else {
                                                             // Same rule as the other endpoints: a missing result
                                                             // object or a status other than 1.
                                                             callback.onFailed3("status error");
                                                         }
                                                     }
                                                 }

                                                 @Override
                                                 public void onFailed(String error) {

                                                 }
                                             }

        );
    }

    /**
     * Looks up the tab items for one export code. Responses are stored per code, so each code has
     * its own offline fallback independent of the main tab data.
     */
    public void requestExportTabs(final String exportCode, final ExportTabsCallback callback) {
        AppApi.getInstance().fetchExportation(exportCode, new AppApi.JsonCallback() {
                                                  @Override
                                                  public void onSuccess(JSONObject json) {
                                                      // The same acceptance rule as requestTabs applies: a
                                                      // non-null body whose result.status is 1. Anything
                                                      // else, and a missing, null or empty item list,
                                                      // reports onFailed2.
                                                      if (json != null) {
                                                          // Same envelope check as requestTabs: a "result"
                                                          // object whose optInt("status") is 1.
                                                          JSONObject result = json.optJSONObject("result");
                                                          if (result != null && result.optInt("status") == 1) {
                                                              // Gson re-parses the serialised body into the typed
                                                              // bean, as in requestTabs.
                                                              ExportationResult.DataBean dataBean = new Gson().fromJson(json.toString(), ExportationResult.class).getData();
                                                              if (dataBean == null) {
                                                                  // Status 1 without a data object: nothing is stored
                                                                  // for this code and the caller gets "no data".
                                                                  callback.onFailed2("no data");
                                                                  return;
                                                              }
                                                              List<ExportationResult.DataBean.ItemsBean> data = dataBean.getItems();
                                                              // The storage key includes the code, so for a code
                                                              // "A1" the body goes under "export_A1". The body is
                                                              // stored before the item check, so a valid but empty
                                                              // response still replaces an earlier stored one for
                                                              // that code.
                                                              AppPrefs.setUserInfo("export_" + exportCode, json.toString());
                                                              if (data != null && data.size() > 0) {
                                                                  String tabsText = data.toString();
                                                                  // Delivers the Gson beans as they are. No TabParser
                                                                  // conversion, badge update or prefs write happens
                                                                  // for export codes.
                                                                  callback.onSuccess2(data);
                                                              } else {
                                                                  // Status 1 with a null or zero-length items list.
                                                                  callback.onFailed2("empty items");
                                                              }
                                                          } else {
                                                              // Covers a missing result object or any non-1
                                                              // status.
                                                              callback.onFailed2("status error");
                                                          }
                                                      }

                                                  }

                                                  @Override
                                                  public void onFailed(String error) {
                                                      // Reads the body stored for this same code; another
                                                      // code's entry is never consulted.
                                                      String information = AppPrefs.getUserInfo("export_" + exportCode);
                                                      if (!TextUtils.isEmpty(information)) {
                                                          List<ExportationResult.DataBean.ItemsBean> data = new Gson().fromJson(information, ExportationResult.class).getData().getItems();
                                                          // Stored data is replayed as a success, the same way
                                                          // requestTabs replays "export_tab".
                                                          callback.onSuccess2(data);
                                                      } else {
                                                          if (callback != null) {
                                                              // Only when this code has no stored body does the
                                                              // caller see the network error text.
                                                              callback.onFailed2(error);

                                                          }
                                                      }
                                                  }
                                              }

        );
    }

    /**
     * Reads the tab text saved under the current environment's key, falls back to the built-in
     * default array, and reports parsed tabs plus MAIN_TAB badges from it.
     */
    private void loadCachedTabs(final TabsCallback callback) {
        // 先从缓存读取 tab 信息.
        tabsJson = prefs.getString(cacheKey(), chooseDefaultTabs());
        // Logs the full text about to be parsed, whether it came from prefs or from the default.
        Logger.log(tabsJson);
        // Null or empty text skips parsing entirely and ends in onFailed3("null").
        if (!TextUtils.isEmpty(tabsJson)) {
            try {
                // The stored text must be a top-level JSON array. An object or other text throws
                // JSONException, which becomes onFailed3 with the exception's string.
                JSONArray tabsArray = new JSONArray(tabsJson);
                Log.i("TAG_BADGE_DIALOG", "requestTabCache");
                // As in the network paths, badges are updated before the tab list is delivered,
                // from the same parsed array.
                BadgeManager.getInstance().updateBadges(BadgeManager.BadgeType.MAIN_TAB, TabParser.parseBadges(tabsArray));
                callback.onSuccess3(TabParser.parseTabs(tabsArray));
            } catch (final JSONException e) {
                e.printStackTrace();
                // The message is the exception's toString, so callers get the parser's description
                // rather than a fixed reason.
                callback.onFailed3(e.toString());
            }
        } else {
            // The literal string "null" is the reason given for empty cached text.
            callback.onFailed3("null");
        }
    }

    /**
     * 请求 tab 接口, 回调里解析内置的默认 tab 配置.
     */
    private void fetchTabsWithCache(final TabsCallback callback) {
        // The network response is only logged; the tabs handed on are parsed from defaultTabs, in
        // line with the method's own description.
        sendTabsRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                Logger.log(json);
                JSONObject tabsJson = null;
                try {
                    // defaultTabs is object-form JSON, so it must be parsed as a JSONObject before
                    // its "tabs" array can be taken out.
                    tabsJson = new JSONObject(defaultTabs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // optJSONArray returns null when "tabs" is missing or not an array. The early
                // return then ends the call without either callback running.
                JSONArray tabsArray = tabsJson.optJSONArray("tabs");
                if (tabsArray == null) {
                    return;
                }

                // 解析 tab 数据.
                String tabsText = tabsArray.toString();

                Log.i("TAG_BADGE_DIALOG", "requestTabWithCache");
                // A zero-length array also ends the call silently: no log file, no badges, no
                // callback and no cache write.
                if (tabsArray.length() > 0) {
                    // A readable tab summary from TabParser.describeTabs, prefixed with a heading,
                    // is written to the tab log file path from AppConstants.
                    String file = "网络加载的tab：\n" + TabParser.describeTabs(tabsArray);
                    FileUtils.writeFile(file, AppConstants.FilePath.TAB_LOG);
                    // Badges are set before onSuccess3, matching the order in the other load
                    // paths.
                    BadgeManager.getInstance().updateBadges(BadgeManager.BadgeType.MAIN_TAB, TabParser.parseBadges(tabsArray));
                    callback.onSuccess3(TabParser.parseTabs(tabsArray));
                    // The array text written here is the top-level JSON array form that
                    // loadCachedTabs parses. Its key comes from cacheKey, so it lands in the slot
                    // for the current environment.
                    prefs.edit().putString(cacheKey(), tabsText).apply();
                }
            }
        });
    }

    /**
     * Builds the request body from the inherited base parameters, wraps it, and queues a
     * JsonRequest against the "/icon/tabs" path resolved by getUrl.
     */
    private void sendTabsRequest(Response.Listener<JSONObject> listener) {
        JSONObject requestParams = getBaseParams();
        requestQueue.add(new JsonRequest(getUrl("/icon/tabs"), wrapParams(requestParams), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request errors are only logged. The listener is never called on failure, so
                // fetchTabsWithCache's callback gets no failure report in that case.
                Logger.log(error);
            }
        }));
    }

    @Override
    public String getServiceName() {
        return "loan-app";
    }

    @NonNull
    private String cacheKey() {
        return AdDebugConfig.isTestEnv() ? KEY_CACHE_TEST : KEY_CACHE;
    }


    @NonNull
    private String chooseDefaultTabs() {
        return AdDebugConfig.isTestEnv() ? TestJson.testDefaultTabs : TestJson.factoryDefaultJson;
    }


    /**
     * Package-private holder for the built-in JSON. Its members are private, but the enclosing
     * class can still read them because the class is nested.
     */
    static class TestJson {
        /**
         * Object-form default: a "result" object with status 1 plus a "tabs" array whose entries
         * carry titles, order numbers, launch actions with their parameters, icons and optional
         * badges. It is consumed through the defaultTabs field.
         */
        private static final String factoryDefaultTabs = "{\"result\":{\"status\":1},\"tabs\":[{\"title\":\"首页4喵\",\"name\":\"首页4喵\",\"orderNum\":0,\"openType\":4,\"content\":\"\",\"extra\":\"\",\"action\":{\"launch\":\"launch_main_tab\",\"launchParams\":{\"tab\":\"bill\",\"title\":\"首页四期\",\"titleUrl\":\"\",\"htmlUrl\":\"http:\\/\\/staging-one.example\\/frontend_loan_service\\/common?funname=home-fourth&appid=3&service=loan-app&isapp=1&isTabPage=1&log_type=click&page=main&channel=11000&ck_module=mainTab&position=0&functionid=%25E9%25A6%2596%25E9%25A1%25B54%25E5%2596%25B5&contentid=72&prdid=16006&time=1568183715722&time=1568195074282\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"isTitleBarImmerse\":true,\"showTitle\":true,\"injectCss\":false}},\"titleUrl\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"badge\":{\"status\":1,\"text\":\"\",\"resident\":0,\"timestamp\":1561105345537,\"location\":3},\"imgurl\":\"https:\\/\\/media-one.example\\/loan-management\\/ae6ed56c-e94c-4f15-832d-830d230ae99c.jpg\",\"after_click_img_url\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"must_login\":false},{\"title\":\"全部贷款\",\"name\":\"全部贷款\",\"orderNum\":1,\"openType\":4,\"content\":\"\",\"extra\":\"\",\"action\":{\"launch\":\"launch_main_tab\",\"launchParams\":{\"tab\":\"web\",\"title\":\"全部贷款\",\"titleUrl\":\"全部贷款\",\"htmlUrl\":\"http://staging-two.example/bookkeeping_service/common?funname=benefit&appid=3&isapp=1\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"isTitleBarImmerse\":true,\"showTitle\":true,\"injectCss\":false}},\"titleUrl\":\"https:\\/\\/media-one.example\\/loan-management\\/c2871216-c2ed-4583-9621-3109de002f11.jpg\",\"badge\":{\"status\":1,\"text\":\"\",\"resident\":0,\"timestamp\":1561105384522,\"location\":3},\"imgurl\":\"https:\\/\\/media-one.example\\/loan-management\\/c887e94f-c751-4895-a9dd-bf4c054a1cc0.jpg\",\"after_click_img_url\":\"https:\\/\\/media-one.example\\/loan-management\\/c2871216-c2ed-4583-9621-3109de002f11.jpg\",\"must_login\":false},{\"title\":\"一定借到钱\",\"name\":\"一定借到钱\",\"orderNum\":4,\"openType\":4,\"content\":\"\",\"extra\":\"\",\"action\":{\"launch\":\"launch_main_tab\",\"launchParams\":{\"tab\":\"chart\",\"title\":\"一定借到钱\",\"titleUrl\":\"\",\"htmlUrl\":\"http:\\/\\/staging-one.example\\/frontend_loan_service\\/common?funname=for-me&appid=3&isapp=1&service=loan-app&log_type=click&page=main&channel=11000&ck_module=mainTab&position=4&functionid=%25E4%25B8%2580%25E5%25AE%259A%25E5%2580%259F%25E5%2588%25B0%25E9%2592%25B1&contentid=152&prdid=16006&time=1568183715723&time=1568195074283\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":false,\"isTitleBarImmerse\":false,\"showTitle\":true,\"injectCss\":false}},\"must_login\":false},{\"title\":\"新征信前置\",\"name\":\"新征信前置\",\"orderNum\":4,\"openType\":4,\"content\":\"\",\"extra\":\"\",\"action\":{\"launch\":\"launch_main_tab\",\"launchParams\":{\"tab\":\"web\",\"title\":\"新征信前置\",\"titleUrl\":\"\",\"htmlUrl\":\"http:\\/\\/staging-one.example\\/frontend_loan_credit\\/common?funid=10&appid=3&isapp=1&from=1&isTabPage=1&log_type=click&page=main&channel=11000&ck_module=mainTab&position=4&functionid=%25E6%2596%25B0%25E5%25BE%2581%25E4%25BF%25A1%25E5%2589%258D%25E7%25BD%25AE&contentid=61&prdid=16006&time=1568183715723&time=1568195074283\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"isTitleBarImmerse\":true,\"showTitle\":true,\"injectCss\":false}},\"titleUrl\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"imgurl\":\"https:\\/\\/media-one.example\\/loan-management\\/bf8ce66f-ce89-467c-931d-10b361977730.png\",\"after_click_img_url\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"must_login\":false},{\"title\":\"新tab推荐\",\"name\":\"新tab推荐\",\"orderNum\":5,\"openType\":4,\"content\":\"\",\"extra\":\"\",\"action\":{\"launch\":\"launch_main_tab\",\"launchParams\":{\"tab\":\"center\",\"title\":\"新tab推荐\",\"titleUrl\":\"\",\"htmlUrl\":\"http:\\/\\/staging-two.example/bookkeeping_service/common?funname=person&appid=3&isapp=1\",\"withHead\":true,\"showToolbar\":false,\"clearTop\":false,\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"isTitleBarImmerse\":true,\"showTitle\":true,\"injectCss\":false}},\"titleUrl\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"badge\":{\"status\":1,\"text\":\"\",\"resident\":0,\"timestamp\":1561105345537,\"location\":3},\"imgurl\":\"https:\\/\\/media-one.example\\/loan-management\\/ae6ed56c-e94c-4f15-832d-830d230ae99c.jpg\",\"after_click_img_url\":\"https:\\/\\/media-one.example\\/loan-management\\/dc926a43-e3b5-4ad9-8584-c5124e8d2a69.png\",\"must_login\":false}]}";
        /**
         * Default in the result/data/items envelope, the same layout the export parsers read. Each
         * item has a title, sort value, launch action, badge and before/after click image links.
         */
        private static final String defaultItemsJson =
                "{\n" +
                "    \"result\": {\n" +
                "        \"status\": 1\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"items\": [\n" +
                "            {\n" +
                "                \"title\": \"计步页\",\n" +
                "                \"sort\": 2,\n" +
                "                \"openType\": 4,\n" +
                "                \"action\": {\n" +
                "                    \"launch\": \"launch_main_tab\",\n" +
                "                    \"launchParams\": {\n" +
                "                        \"code\": \"BEAR_STEP\",\n" +
                "                        \"tab\": \"BEAR_STEP\",\n" +
                "                        \"title\": \"\",\n" +
                "                        \"titleUrl\": \"\",\n" +
                "                        \"htmlUrl\": \"\",\n" +
                "                        \"withHead\": true,\n" +
                "                        \"showToolbar\": true,\n" +
                "                        \"clearTop\": false,\n" +
                "                        \"canBlockNetworkImg\": true,\n" +
                "                        \"reloadWhenLogin\": true,\n" +
                "                        \"takeOverBackPressed\": false,\n" +
                "                        \"callbackWhenResumeAndPause\": false,\n" +
                "                        \"isTitleBarImmerse\": false,\n" +
                "                        \"showTitle\": true,\n" +
                "                        \"injectCss\": false,\n" +
                "                        \"injectJs\": false,\n" +
                "                        \"isMyIconWhite\": false,\n" +
                "                        \"mustLogin\": false\n" +
                "                    }\n" +
                "                },\n" +
                "                \"badge\": {\n" +
                "                    \"state\": 0,\n" +
                "                    \"text\": \"\",\n" +
                "                    \"timestamp\": 1568958467795,\n" +
                "                    \"location\": 3\n" +
                "                },\n" +
                "                \"before_click_img_url\": \"http://media-three.example/cash-management/b2ed6aa4-88cc-4ecb-9664-b03f9381d8aa.png\",\n" +
                "                \"after_click_img_url\": \"http://media-three.example/cash-management/93208115-4092-4b50-b501-caca58773b84.png\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"title\": \"运动页\",\n" +
                "                \"sort\": 2,\n" +
                "                \"openType\": 4,\n" +
                "                \"extra\": \"\",\n" +
                "                \"action\": {\n" +
                "                    \"launch\": \"launch_main_tab\",\n" +
                "                    \"launchParams\": {\n" +
                "                        \"code\": \"\",\n" +
                "                        \"tab\": \"\",\n" +
                "                        \"title\": \"\",\n" +
                "                        \"htmlUrl\": \"http://staging-three.example/bookkeeping_service/common?funname=sport/page&appid=3&isapp=1&service=cash-app\",\n" +
                "                        \"withHead\": true,\n" +
                "                        \"showToolbar\": true,\n" +
                "                        \"clearTop\": false,\n" +
                "                        \"canBlockNetworkImg\": true,\n" +
                "                        \"reloadWhenLogin\": true,\n" +
                "                        \"takeOverBackPressed\": false,\n" +
                "                        \"callbackWhenResumeAndPause\": true,\n" +
                "                        \"isTitleBarImmerse\": true,\n" +
                "                        \"showTitle\": true,\n" +
                "                        \"injectCss\": false,\n" +
                "                        \"injectJs\": false,\n" +
                "                        \"isMyIconWhite\": false,\n" +
                "                        \"mustLogin\": false,\n" +
                "                        \"page\": \"PAGE_GUESS\"\n" +
                "                    }\n" +
                "                },\n" +
                "                \"badge\": {\n" +
                "                    \"state\": 0,\n" +
                "                    \"text\": \"\",\n" +
                "                    \"timestamp\": 1571888204577,\n" +
                "                    \"location\": 3\n" +
                "                },\n" +
                "                \"before_click_img_url\": \"http://media-three.example/cash-management/b8663a30-cfc5-4584-b6de-36bfb113f573.png\",\n" +
                "                \"after_click_img_url\": \"http://media-three.example/cash-management/a1a1fa25-8bfd-429a-9488-d4bfc55c6c57.png\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        /**
         * Test-environment default for loadCachedTabs: a top-level array of tab entries, each with
         * a name, icon links, a "value" string holding the launch settings, a must_login flag and,
         * on the first entry, a badge.
         */
        private static final String testDefaultTabs = "[\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"推荐\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114305_232_149093178523211.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114305_415_149093178542501.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-four.example//utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d1\\u0026functionid\\u003d推荐\\u0026contentid\\u003d147426698094353\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                     \"launchParams\":{\"tab\":\"web\",\"title\":\"贷款之家\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-four.example/frontend_loan_service/common?funid\\u003d1\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d1\\u0026functionid\\u003d推荐\\u0026contentid\\u003d147426698094353\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":false,\"canBlockNetworkImg\":false,\"reloadWhenLogin\":false,\"backLaunchParams\":\"\",\"takeOverBackPressed\":\"\",\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0,\n" +
                "        \"badge\":{\n" +
                "            \"state\":0,\n" +
                "            \"resident\":0,\n" +
                "            \"timestamp\":1490954519103\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"贷款\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114318_927_149093178523251.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114319_086_149093178542541.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-four.example//utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d2\\u0026functionid\\u003d贷款\\u0026contentid\\u003d147896432593160\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                     \"launchParams\":{\"tab\":\"web\",\"title\":\"贷款\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-four.example/frontend_loan_service/common?funid\\u003d2\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d2\\u0026functionid\\u003d贷款\\u0026contentid\\u003d147896432593160\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"信用卡\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114334_656_149093178542561.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114334_809_149093178523271.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-four.example//utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d3\\u0026functionid\\u003d信用卡\\u0026contentid\\u003d149068481467665\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                   \"launchParams\":{\"tab\":\"web\",\"title\":\"信用卡\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-four.example/frontend_loan_service/common?funid\\u003d4\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d3\\u0026functionid\\u003d信用卡\\u0026contentid\\u003d149068481467665\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"我的\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114348_370_149093182837011.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114348_516_149093182852501.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-four.example//utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d4\\u0026functionid\\u003d我的\\u0026contentid\\u003d149060143302038\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                    \"launchParams\":{\"tab\":\"my\",\"title\":\"我的\",\"htmlUrl\":\"\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    }\n" +
                "]";
        /**
         * Default for loadCachedTabs outside the test environment. It uses the same top-level
         * array layout and fields as the test default, with its own links.
         */
        private static final String factoryDefaultJson = "[\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"推荐\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114510_039_149093190515331.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114510_271_149093190514821.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-five.example/utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d1\\u0026functionid\\u003d推荐\\u0026contentid\\u003d147426698094353\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                     \"launchParams\":{\"tab\":\"web\",\"title\":\"贷款之家\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-five.example/frontend_loan_service/common?funid\\u003d1\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d1\\u0026functionid\\u003d推荐\\u0026contentid\\u003d147426698094353\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0,\n" +
                "        \"badge\":{\n" +
                "            \"state\":0,\n" +
                "            \"resident\":0,\n" +
                "            \"timestamp\":1490954490935\n" +
                "        }\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"贷款\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114521_112_149093190515351.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114521_259_149093190514841.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-five.example/utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d2\\u0026functionid\\u003d贷款\\u0026contentid\\u003d147896432593160\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                  \"launchParams\":{\"tab\":\"web\",\"title\":\"贷款\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-five.example/frontend_loan_service/common?funid\\u003d2\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d2\\u0026functionid\\u003d贷款\\u0026contentid\\u003d147896432593160\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"信用卡\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114534_138_149093190515371.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114534_289_149093190514861.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-five.example/utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d3\\u0026functionid\\u003d信用卡\\u0026contentid\\u003d149068481467665\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                     \"launchParams\":{\"tab\":\"web\",\"title\":\"信用卡\",\"titleUrl\":\"\",\"htmlUrl\":\"http://portal-five.example/frontend_loan_service/common?funid\\u003d4\\u0026appid\\u003d3\\u0026service\\u003dloan_service\\u0026isapp\\u003d1\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d3\\u0026functionid\\u003d信用卡\\u0026contentid\\u003d149068481467665\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    },\n" +
                "    {\n" +
                "        \"action\":4,\n" +
                "        \"name\":\"我的\",\n" +
                "        \"imgurl\":\"http://media-two.example/banner/2017_03/20170331114545_797_149093190514881.png\",\n" +
                "        \"af_icon\":\"http://media-two.example/banner/2017_03/20170331114545_968_149093190515391.png\",\n" +
                "        \"value\":\"{\"launch\":\"launch_main_tab\",\"callback_url\":\"http://portal-five.example/utils_service/common?funid\\u003d24\\u0026page\\u003dnull\\u0026ck_module\\u003dnull\\u0026position\\u003d4\\u0026functionid\\u003d我的\\u0026contentid\\u003d149060143302038\\u0026log_type\\u003dclick\\u0026prdid\\u003d8000\",                     \"launchParams\":{\"tab\":\"my\",\"title\":\"我的\",\"htmlUrl\":\"\"    ,\"withHead\":true,\"showToolbar\":false,\"usePost\":false,\"postData\":\"\",\"canBlockNetworkImg\":true,\"reloadWhenLogin\":true,\"backLaunchParams\":\"\",\"takeOverBackPressed\":false,\"callbackWhenResumeAndPause\":true,\"showTitle\":false,\"from\":\"\",\"injectCss\":false,\"injectJsContent\":\"\",\"registerMessage\":[]}}\",\n" +
                "        \"must_login\":0\n" +
                "    }\n" +
                "]";
    }
}
