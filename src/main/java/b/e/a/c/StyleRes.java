/*
 * Holds style resource IDs copied from R.style at class initialization, for lookup through
 * StyleRes instead of R.
 */
package b.e.a.c;

import com.bytedance.sdk.openadsdk.adhost.R;

public final class StyleRes {

    public static int appdownloader_style_detail_download_progress_bar = R.style.appdownloader_style_detail_download_progress_bar;
    public static int appdownloader_style_notification_text = R.style.appdownloader_style_notification_text;
    public static int appdownloader_style_notification_title = R.style.appdownloader_style_notification_title;
    public static int appdownloader_style_progress_bar = R.style.appdownloader_style_progress_bar;
    public static int appdownloader_style_progress_bar_new = R.style.appdownloader_style_progress_bar_new;
    /**
     * Each field must name an existing R.style entry, or compilation fails.
     */
    public static int ttdownloader_translucent_dialog = R.style.ttdownloader_translucent_dialog;
}
