/*
 * Copies layout resource IDs from the imported R class into static int fields when LayoutRes is
 * initialized, giving this package one place to look them up.
 */
package b.e.a.c;

import com.bytedance.sdk.openadsdk.adhost.R;

public final class LayoutRes {

    /**
     * Being non-final, each field can be reassigned, and later readers then get the new int
     * instead of R.layout's.
     */
    public static int appdownloader_notification_layout = R.layout.appdownloader_notification_layout;
    public static int ttdownloader_dialog_apk_install_guide = R.layout.ttdownloader_dialog_apk_install_guide;
    public static int ttdownloader_dialog_reserve_wifi = R.layout.ttdownloader_dialog_reserve_wifi;
    public static int ttdownloader_layout_install_hijack_huawei = R.layout.ttdownloader_layout_install_hijack_huawei;
    public static int ttdownloader_layout_install_hijack_kllk = R.layout.ttdownloader_layout_install_hijack_kllk;
    public static int ttdownloader_layout_install_hijack_vivo = R.layout.ttdownloader_layout_install_hijack_vivo;
    public static int ttdownloader_layout_install_hijack_xiaomi = R.layout.ttdownloader_layout_install_hijack_xiaomi;
}
