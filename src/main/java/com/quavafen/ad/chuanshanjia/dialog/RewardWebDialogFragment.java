/*
 * Fragments are built through args, which stores six strings. When the view is created, buildUrl
 * turns them into query parameters on the configured page address, and a transparent, full-window
 * WebView loads it. Showing tolerates an already saved state, and dismissal runs the subclass hook
 * and then advances the reward queue. The WebView is destroyed together with the view.
 */
package com.quavafen.ad.chuanshanjia.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardetor.bearbill.R;

import ad.sdk.base.queue.RewardQueueManager;
import app.util.AppPrefs;

/**
 * Reward popup shared by the sign / reward dialogs: a transparent full-screen web page, the
 * bonus pop page (AppPrefs.getBonusPop()) opened with the dialog's show type, style, task code,
 * slot, ad uuid and the reward data. Closing it tells the popup queue to show the next item.
 */
public class RewardWebDialogFragment extends BaseAdDialogFragment {

    /**
     * Argument keys; buildUrl maps them to differently named query parameters.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_AD_UUID = "ad_uuid";
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_TASK_CODE = "task_code";
    public static final String KEY_STYLE_TYPE = "style_type";
    public static final String KEY_SLOT = "slot";

    public WebView webView;

    static Bundle args(String data, String adUuid, String showType, String taskCode, String styleType, String slot) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        bundle.putString(KEY_AD_UUID, adUuid);
        bundle.putString(KEY_SHOW_TYPE, showType);
        bundle.putString(KEY_TASK_CODE, taskCode);
        bundle.putString(KEY_STYLE_TYPE, styleType);
        bundle.putString(KEY_SLOT, slot);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
    }

    /**
     * The page url: the bonus pop page with this dialog's parameters appended.
     */
    public String buildUrl() {
        String base = AppPrefs.getBonusPop();
        // With no page address configured, no url is built and the WebView stays empty.
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        // A fragment built without arguments still yields a url, with an empty show type.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        StringBuilder url = new StringBuilder(base);
        // Continues an existing query string with & instead of starting a second one with ?.
        url.append(base.contains("?") ? "&" : "?");
        // showdialogtype is always present, even when it is empty.
        url.append("showdialogtype=").append(Uri.encode(bundle.getString(KEY_SHOW_TYPE, "")));
        // The two arrays are parallel: key i is sent as names[i], and empty values are skipped.
        // For example, base pop with show type AD_GIFT, task code t1 and nothing else set gives
        // pop?showdialogtype=AD_GIFT&taskCode=t1.
        String[] keys = {KEY_STYLE_TYPE, KEY_TASK_CODE, KEY_SLOT, KEY_AD_UUID, KEY_DATA};
        String[] names = {"styleType", "taskCode", "slot", "aDuuid", "data"};
        for (int i = 0; i < keys.length; i++) {
            String value = bundle.getString(keys[i]);
            if (!TextUtils.isEmpty(value)) {
                url.append('&').append(names[i]).append('=').append(Uri.encode(value));
            }
        }
        return url.toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Clearing the window background lets the transparent page show what lies under the
            // dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        webView = new WebView(inflater.getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = buildUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Sizing happens in onStart, after super.onStart has shown the dialog, so the page
            // covers the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Committing with state loss allowed lets the popup be added even after the activity
            // has saved its state; the popup is then lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // state already saved: the popup is dropped
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The subclass hook runs first, then the next queued popup is requested.
        onDialogDismissed();
        RewardQueueManager.getInstance(getActivity()).showNext();
    }

    /**
     * Tells the subclass's dismiss listener.
     */
    protected void onDialogDismissed() {
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroying the WebView releases it along with the view, and clearing the field
            // avoids touching a destroyed instance if a new view is created.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
