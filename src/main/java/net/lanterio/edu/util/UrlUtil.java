package net.lanterio.edu.util;

import android.net.Uri;

/**
 * Builds URLs.
 */
public class UrlUtil {

    /** The url with key=value added to its query (the value is URL-encoded). */
    public static String addParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
