/*
 * Stand-in for Umeng's U-Link SDK, which is not served: it reads the link itself.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    /**
     * A link with a query hands its path and its query parameters to onLink; a link with no query
     * calls onError; null does nothing.
     */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null) {
            return;
        }
        if (uri.getQuery() == null) {
            listener.onError("link has no parameters: " + uri);
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            query.put(name, uri.getQueryParameter(name));
        }
        listener.onLink(uri.getPath(), query);
    }
}
