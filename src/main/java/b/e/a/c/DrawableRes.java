/*
 * Mirrors drawable resource IDs from the imported R class into static int fields, so code in this
 * package reads them through DrawableRes instead of naming R.drawable directly. Each field is set
 * once, when the JVM initializes the class, by copying the int held by the R field of the same
 * name. Nothing here reads R again after that.
 */
package b.e.a.c;

import com.bytedance.sdk.openadsdk.adhost.R;

/**
 * Final only blocks subclassing. The fields are non-final, so any code may assign one a different
 * int, and every later reader then gets that value instead of R's.
 */
public final class DrawableRes {

    /**
     * None of these initializers depends on another, so reordering or inserting lines changes no
     * value.
     */
    public static int appdownloader_action_bg = R.drawable.appdownloader_action_bg;
    public static int appdownloader_action_new_bg = R.drawable.appdownloader_action_new_bg;
    public static int appdownloader_ad_detail_download_progress = R.drawable.appdownloader_ad_detail_download_progress;
    public static int appdownloader_detail_download_success_bg = R.drawable.appdownloader_detail_download_success_bg;
    public static int appdownloader_download_progress_bar_horizontal = R.drawable.appdownloader_download_progress_bar_horizontal;
    public static int appdownloader_download_progress_bar_horizontal_new = R.drawable.appdownloader_download_progress_bar_horizontal_new;
    public static int appdownloader_download_progress_bar_horizontal_night = R.drawable.appdownloader_download_progress_bar_horizontal_night;
    /**
     * Each name must match an R.drawable entry exactly, or the class will not compile.
     */
    public static int ttdownloader_bg_ad_corner_red_button = R.drawable.ttdownloader_bg_ad_corner_red_button;
    public static int ttdownloader_bg_ad_install_vivo = R.drawable.ttdownloader_bg_ad_install_vivo;
    public static int ttdownloader_bg_ad_left_corner_gray = R.drawable.ttdownloader_bg_ad_left_corner_gray;
    public static int ttdownloader_bg_ad_right_corner_gray = R.drawable.ttdownloader_bg_ad_right_corner_gray;
    public static int ttdownloader_bg_ad_white_top_corner = R.drawable.ttdownloader_bg_ad_white_top_corner;
    public static int ttdownloader_bg_button_blue_corner = R.drawable.ttdownloader_bg_button_blue_corner;
    public static int ttdownloader_bg_huawei_btn1 = R.drawable.ttdownloader_bg_huawei_btn1;
    public static int ttdownloader_bg_huawei_btn2 = R.drawable.ttdownloader_bg_huawei_btn2;
    public static int ttdownloader_bg_kllk_btn1 = R.drawable.ttdownloader_bg_kllk_btn1;
    public static int ttdownloader_bg_kllk_btn2 = R.drawable.ttdownloader_bg_kllk_btn2;
    public static int ttdownloader_bg_phone_border = R.drawable.ttdownloader_bg_phone_border;
    public static int ttdownloader_bg_phone_cover = R.drawable.ttdownloader_bg_phone_cover;
    public static int ttdownloader_bg_transparent = R.drawable.ttdownloader_bg_transparent;
    public static int ttdownloader_bg_vivo_btn1 = R.drawable.ttdownloader_bg_vivo_btn1;
    public static int ttdownloader_bg_vivo_btn2 = R.drawable.ttdownloader_bg_vivo_btn2;
    public static int ttdownloader_bg_white_corner = R.drawable.ttdownloader_bg_white_corner;
    public static int ttdownloader_icon_finger = R.drawable.ttdownloader_icon_finger;
}
