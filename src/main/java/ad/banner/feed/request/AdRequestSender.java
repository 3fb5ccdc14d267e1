/*
 * Turns an AdRequest into an activity start. It tries, in order, an installed app's launch intent,
 * a web link, and then a local app file. An AdRequestParams instead opens an http(s) url in
 * ContentWebViewActivity. Every start on the AdRequest path goes through start, which adds the
 * new-task flag for non-activity contexts and logs a missing handler instead of crashing.
 */
package ad.banner.feed.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quavafen.webview.ContentWebViewActivity;

import java.io.File;

/**
 * 执行广告的后续请求：打开已安装的应用、打开下载地址或在应用内打开目标链接
 */
public class AdRequestSender {

    private static final String TAG = "AdRequestSender";

    /**
     * After a download: opens the installed app when its package is known and installed;
     * otherwise opens the download link or url with the system viewer, or a downloaded app file with
     * the system installer.
     */
    public static void send(AdRequest request) {
        if (request == null || request.getContext() == null) {
            return;
        }
        Context context = request.getContext();
        // An empty package name, or one with no launch intent because it is not installed, falls
        // through to the link handling.
        if (!TextUtils.isEmpty(request.getPackageName())) {
            PackageManager pm = context.getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(request.getPackageName());
            if (launch != null) {
                start(context, launch);
                return;
            }
        }
        // The download url wins when both links are set; the url is used only when the download
        // url is empty.
        String link = !TextUtils.isEmpty(request.getDownloadUrl()) ? request.getDownloadUrl() : request.getUrl();
        if (isWebUrl(link)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (!TextUtils.isEmpty(link) && new File(link).isFile()) {
            // A non-web link is treated as a file path. Only an existing regular file gets the
            // installer intent; anything else is only logged.
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The file is shared through FileProvider with this authority, and the read grant lets
            // the installer open the content uri.
            install.setDataAndType(FileProvider.getUriForFile(context, "com.gardetor.bearbill.fileprovider", new File(link)),
                    "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            start(context, install);
        } else {
            Log.d(TAG, "nothing to open for " + request.getAppName());
        }
    }

    /**
     * Opens the target url in the app's web page. Anything that is not an http(s) url is ignored.
     */
    public static void send(AdRequestParams params) {
        // An activity is required because the web page is started from it without extra flags.
        if (params == null || params.getActivity() == null || !isWebUrl(params.getUrl())) {
            return;
        }
        Intent intent = new Intent(params.getActivity(), ContentWebViewActivity.class);
        intent.putExtra(ContentWebViewActivity.KEY_URL, params.getUrl());
        params.getActivity().startActivity(intent);
    }

    private static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ActivityNotFoundException is logged instead of crashing when no app handles the intent.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
        }
    }
}
