package app.cash.util.id;

import android.content.Context;

import java.util.UUID;

import ad.banner.feed.helper.NetworkUtils;

/**
 * A new id for every logged request, plus the network check the pages make before a retry.
 */
public class RequestIds {

    public static String create() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
