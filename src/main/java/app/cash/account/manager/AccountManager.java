/*
 * Keeps the device's access token and the signed-in WeChat user in memory and in the "account"
 * preferences, restoring both when the single instance is first created. Sign-in runs as a chain:
 * login sends the WeChat auth request, onWechatAuth binds the returned code through AppApi,
 * loadUserInfo fetches and stores the user, then handlers get their messages and waiting attach
 * listeners run once. A failure anywhere along that chain drops the waiting attach listeners
 * without calling them. Being signed in depends only on holding a user object; the token is kept
 * separately and survives sign-out.
 */
package app.cash.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardetor.bearbill.QuavafenApplication;
import com.google.gson.Gson;
import com.quavafen.account.bean.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.banner.feed.AppApi;

/**
 * The account of this device: the access token given at activation and the WeChat user once signed
 * in. Screens are told about changes through Handlers: message 11001 after a sign-in or sign-out,
 * 11024 after the user info changed. Handlers registered under key 1 hear sign-in changes, under
 * key 9 user-info changes; plain listeners hear both.
 */
public class AccountManager {
    public static final int MSG_LOGIN = 11001;
    public static final int MSG_USER_INFO = 11024;
    public static final int KEY_LOGIN = 1;
    public static final int KEY_USER_INFO = 9;

    public static final String WX_APP_ID = "wx_app_id";
    /**
     * Sent as the auth request's state, which WeChat returns with its answer.
     */
    public static final String WX_STATE = "bearbill_login";

    private static final String PREFS = "account";
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccountManager instance;

    private String accessToken;
    private UserInfo userInfo;
    /**
     * Held only in memory and never written to preferences, so it is 0 again in a new process.
     */
    private int loginSource;

    /**
     * Handlers here receive every notification, whatever its key.
     */
    private final List<Handler> listeners = new ArrayList<>();
    /**
     * notifyHandlers reaches only the list stored under the key it is given.
     */
    private final Map<Integer, List<Handler>> keyedHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the current sign-in; each is called at most once, and the list is
     * emptied on success and on failure.
     */
    private final List<AccountAttachListener> attachListeners = new ArrayList<>();

    public interface AccountAttachListener {
        void onAccountAttach();
    }

    /**
     * Without an application context nothing is restored; stored user JSON that Gson cannot parse
     * is discarded, leaving the account signed out.
     */
    private AccountManager() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            accessToken = sp.getString("access_token", null);
            String json = sp.getString("user_info", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfo = new Gson().fromJson(json, UserInfo.class);
                } catch (Exception e) {
                    userInfo = null;
                }
            }
        }
    }

    public static AccountManager getInstance() {
        // The lock is taken only while no instance exists yet; the second check stops two racing
        // threads from each building one.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        Context context = QuavafenApplication.getContext();
        // Null before the application context exists; each caller checks for it and then keeps its
        // value only in memory.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- token and user ----

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        // The field changes at once while the preference write is applied asynchronously; a null
        // token removes the stored key.
        this.accessToken = accessToken;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("access_token", accessToken).apply();
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserId() {
        return userInfo != null ? userInfo.getUserId() : null;
    }

    public boolean isLogin() {
        // The token alone does not count; a user restored from preferences counts as signed in
        // even before any fetch.
        return userInfo != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public int getLoginSource() {
        return loginSource;
    }

    // ---- sign-in ----

    /**
     * Starts the WeChat sign-in. The answer comes back to the app's WXEntryActivity, which hands the
     * code to onWechatAuth.
     */
    public void login() {
        Context context = QuavafenApplication.getAppContext();
        if (context == null) {
            return;
        }
        // The WeChat API object is created and registered again on each call before the request is
        // sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_STATE;
        api.sendReq(req);
    }

    public void startLogin() {
        login();
    }

    /**
     * Signs in and runs the listener once the account is attached.
     */
    public void requestLogin(AccountAttachListener listener) {
        // The listener is queued before the request goes out, so it is in place when the answer
        // arrives; a listener already queued is not added twice.
        addAccountAttachListener(listener);
        login();
    }

    public void addAccountAttachListener(AccountAttachListener listener) {
        if (listener != null && !attachListeners.contains(listener)) {
            attachListeners.add(listener);
        }
    }

    /**
     * The WeChat sign-in answered: a null code means it was cancelled or refused. The code is bound
     * to this device's account on the server, then the WeChat user is fetched.
     */
    public void onWechatAuth(String code) {
        // An empty or null code drops every waiting listener without calling it.
        if (TextUtils.isEmpty(code)) {
            attachListeners.clear();
            return;
        }
        AppApi.getInstance().bindWechat(code, new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject result = data == null ? null : data.optJSONObject("result");
                // Binding counts as successful only when result.status is 1; otherwise the waiting
                // listeners are dropped and no user is fetched.
                if (result == null || result.optInt("status") != 1) {
                    attachListeners.clear();
                    return;
                }
                JSONObject bindData = data.optJSONObject("data");
                // A new token from the bind reply replaces the stored one; an absent or empty one
                // keeps the old token.
                if (bindData != null && !TextUtils.isEmpty(bindData.optString("accessToken"))) {
                    setAccessToken(bindData.optString("accessToken"));
                }
                // fromLogin true makes the user fetch finish the sign-in chain.
                loadUserInfo(true);
            }

            @Override
            public void onFailed(String errorMsg) {
                attachListeners.clear();
            }
        });
    }

    /**
     * Fetches the user info again when signed in (e.g. after the nickname was changed).
     */
    public void refresh() {
        // Signed out, refresh does nothing; a failed refresh leaves the attach listeners alone.
        if (isLogin()) {
            loadUserInfo(false);
        }
    }

    private void loadUserInfo(final boolean fromLogin) {
        AppApi.getInstance().fetchWechatInfo(new AppApi.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject result = data == null ? null : data.optJSONObject("result");
                JSONObject info = data == null ? null : data.optJSONObject("data");
                // Needs result.status 1 and a data object; otherwise the old user is kept and,
                // during sign-in, the waiting listeners are dropped.
                if (result == null || result.optInt("status") != 1 || info == null) {
                    if (fromLogin) {
                        attachListeners.clear();
                    }
                    return;
                }
                UserInfo user = new UserInfo();
                user.setUserId(info.optString("userId"));
                // username falls back to nickname when absent, e.g. a reply holding only nickname
                // "Ann" gives both fields "Ann"; any other missing field becomes the empty string.
                user.setUsername(info.optString("username", info.optString("nickname")));
                user.setNickname(info.optString("nickname"));
                user.setAvatarUrl(info.optString("avatarUrl"));
                setUserInfo(user);
                if (fromLogin) {
                    notifyHandlers(KEY_LOGIN, MSG_LOGIN);
                    // The listeners are copied and the list cleared before any of them runs, so
                    // one that calls requestLogin again is queued for the next sign-in instead of
                    // being run or lost in this loop.
                    List<AccountAttachListener> pending = new ArrayList<>(attachListeners);
                    attachListeners.clear();
                    for (AccountAttachListener listener : pending) {
                        listener.onAccountAttach();
                    }
                }
                // Sent after both sign-in and refresh, so user-info handlers hear every successful
                // fetch; after a sign-in, handlers in the all-events list receive both messages.
                notifyHandlers(KEY_USER_INFO, MSG_USER_INFO);
            }

            @Override
            public void onFailed(String errorMsg) {
                if (fromLogin) {
                    attachListeners.clear();
                }
            }
        });
    }

    private void setUserInfo(UserInfo user) {
        userInfo = user;
        SharedPreferences sp = prefs();
        if (sp != null) {
            // A null user stores null, which removes the key, so the next start finds no user.
            sp.edit().putString("user_info", user == null ? null : new Gson().toJson(user)).apply();
        }
    }

    /**
     * Forgets the WeChat user; the device token stays.
     */
    public void logout() {
        setUserInfo(null);
        // Both messages go out, so all-events handlers receive two messages on sign-out.
        notifyHandlers(KEY_LOGIN, MSG_LOGIN);
        notifyHandlers(KEY_USER_INFO, MSG_USER_INFO);
    }

    // ---- handlers ----

    public synchronized void addHandler(int key, Handler handler) {
        if (handler == null) {
            return;
        }
        // A key's list is created on first use; the same handler added twice under one key is kept
        // once, but a handler under several keys or also in the all-events list gets one message
        // per list.
        List<Handler> handlers = keyedHandlers.get(key);
        if (handlers == null) {
            handlers = new ArrayList<>();
            keyedHandlers.put(key, handlers);
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void registerHandler(int key, Handler handler) {
        addHandler(key, handler);
    }

    public synchronized void addHandler(Handler handler) {
        if (handler != null && !listeners.contains(handler)) {
            listeners.add(handler);
        }
    }

    public void addListener(Handler handler) {
        addHandler(handler);
    }

    /**
     * Removes the handler wherever it was registered.
     */
    public synchronized void removeHandler(Handler handler) {
        // remove drops one occurrence from each list; emptied key lists stay in the map.
        listeners.remove(handler);
        for (List<Handler> handlers : keyedHandlers.values()) {
            handlers.remove(handler);
        }
    }

    public void removeListener(Handler handler) {
        removeHandler(handler);
    }

    public void unregisterHandler(Handler handler) {
        removeHandler(handler);
    }

    private synchronized void notifyHandlers(int key, int what) {
        // The lock is held while sending so registration changes cannot alter the lists mid-loop;
        // sendMessage only queues the message, which the handler later handles on its own Looper's
        // thread.
        for (Handler handler : listeners) {
            // Message.obtain targets the handler and sets only what; no data or arguments are
            // attached.
            handler.sendMessage(Message.obtain(handler, what));
        }
        List<Handler> handlers = keyedHandlers.get(key);
        if (handlers != null) {
            for (Handler handler : handlers) {
                handler.sendMessage(Message.obtain(handler, what));
            }
        }
    }
}
