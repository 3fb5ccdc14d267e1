/*
 * Hosts a guide page in a WebView, gives its script a "Platform" bridge, and removes itself when
 * asked. The URL and page type come from the arguments in onCreate; onCreateView configures the
 * WebView and loads the URL with extra headers. Dismissal can come from a local broadcast with
 * ACTION_DISMISS or a direct dismiss() call, and either way the DismissListener is told at most
 * once. The broadcast receiver lives from onCreate to onDestroy, and page-state hooks bracket the
 * span from view creation to destroy.
 */
package com.gardetor.bearbill.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardetor.bearbill.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;

import app.util.PageStateHelper;

import common.log.Logger;
import common.core.debug.AdDebugConfig;

import java.util.HashMap;

public class NewGuideFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ACTION_DISMISS = "action.fragment.dimiss";
    private String url;
    private WebView webView;
    private WebAppInterface webAppInterface;
    private int pageType;

    /**
     * Rebuilt on every loadUrl call, so headers from a previous load never carry over.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    Handler handler;
    /**
     * Set after the listener has been told, so repeated dismiss calls or broadcasts notify it only
     * once.
     */
    private boolean dismissed;

    private IntentFilter dismissFilter;
    private BroadcastReceiver dismissReceiver;

    private DismissListener dismissListener;

    public interface DismissListener {
        public void onDismiss();
    }

    public static NewGuideFragment newInstance(String url, int pageType) {
        NewGuideFragment fragment = new NewGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        args.putInt(ARG_PARAM2, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs webView assigned, so it runs in onCreateView after the lookup; the bridge is exposed
     * to page script as window.Platform.
     */
    private void initView() {
        webAppInterface = new WebAppInterface(getActivity());
        webAppInterface.setWebView(webView);
        webAppInterface.setContainer(this);
        webView.addJavascriptInterface(webAppInterface, "Platform");

        WebViewInterfaceUtils.setFullFunctionForWebView(getActivity(), webView);
    }

    /**
     * Only stores the URL; nothing loads until onCreateView or an explicit loadUrl call, and
     * onCreate replaces it with the argument value when arguments exist.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
            pageType = getArguments().getInt(ARG_PARAM2);
        }

        dismissFilter = new IntentFilter();
        dismissFilter.addAction(ACTION_DISMISS);

        // Any broadcast matching the filter dismisses the fragment; the intent's extras are not
        // read.
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dismiss();
            }
        };

        // Registered with the local manager, so only broadcasts sent through LocalBroadcastManager
        // in this process reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dismissReceiver, dismissFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_guide, container, false);

        webView = (WebView) view.findViewById(R.id.guide_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to a host other than the page's own URL are swallowed, because returning
                // true stops the WebView from following them; same-host links are loaded in place
                // and reported to tracking.
                if (!WebViewInterfaceUtils.isSameHost(NewGuideFragment.this.url, url)) {
                    return true;
                }
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });

        initView();
        // With no URL from the arguments or setUrl, the WebView stays blank until loadUrl is
        // called.
        if (url != null) {
            loadUrl();
        }

        PageStateHelper.setupWindow(getActivity().getWindow());
        PageStateHelper.onPageStart(getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PageStateHelper.onPageEnd(getActivity());

        // Unregistering here needs an activity, so it is skipped when the fragment is already
        // detached.
        if (getActivity()!= null && dismissReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dismissReceiver);
        }
    }

    public void dismiss() {
        final FragmentManager fm = getFragmentManager();
        // commitAllowingStateLoss lets removal run even after the activity saved its state, e.g.
        // when the broadcast arrives while paused; if the fragment is not added, only the listener
        // is notified.
        if (fm != null && isAdded()) {
            fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(this)
                    .commitAllowingStateLoss();
        }

        if (!dismissed && dismissListener != null) {
            dismissListener.onDismiss();
            dismissed = true;
        }
    }

    public void loadUrl() {
        headers.clear();
        // Page type 1 also gets the "phead" header taken from the bridge.
        if (pageType == 1) {
            headers.put("phead", webAppInterface.getPheadJsonString());
        }
        // The Referer depends on whether the debug config points at the test server.
        headers.put("Referer", AdDebugConfig.isTestServer() ? "http://test.app-host.example/" : "https://app-host.example/");

        if (headers.isEmpty()) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2( webView,url);
        } else {
            webView.loadUrl(url, headers);
            SensorsDataAutoTrackHelper.loadUrl2( webView,url, headers);
        }
        Logger.debug(url);
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these lifecycle overrides forwards the event to the analytics helper after the
        // framework has handled it.
        FragmentTrackHelper.trackOnHiddenChanged( this, hidden);
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume( this);
    }
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated( this, view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint( this, isVisibleToUser);
    }

}
