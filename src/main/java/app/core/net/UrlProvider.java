package app.core.net;

import java.util.UUID;

/**
 * Gives the spaceRequestId of an ad-space request (/ad/get/{spaceId}?spaceRequestId=...): a new
 * unique, URL-safe string on every call. The callers name it in several ways.
 */
public class UrlProvider {

    public static String getUniqueString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getUrl() {
        return getUniqueString();
    }

    public static String getServerUrl() {
        return getUniqueString();
    }

    public static String getAdUrl() {
        return getUniqueString();
    }

    public static String getApiUrl() {
        return getUniqueString();
    }

    public static String getBaseUrl() {
        return getUniqueString();
    }

    public static String createUniquenessId() {
        return getUniqueString();
    }

    public static String getSpaceRequestId() {
        return getUniqueString();
    }

    public static String buildPostBody() {
        return getUniqueString();
    }
}
