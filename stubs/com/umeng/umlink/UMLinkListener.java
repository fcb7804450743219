/*
 * Stand-in for Umeng's U-Link listener; the U-Link SDK is not served.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> query);

    void onInstall(HashMap<String, String> install_params, Uri uri);

    void onError(String error);
}
