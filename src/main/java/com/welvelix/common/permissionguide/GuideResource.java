/*
 * Re-exports the guide module's resource ids under fixed names, grouped as strings, layouts, view
 * ids and animations. Each constant takes the value of the R field of the same name in this
 * package, so guide code reads GuideResource rather than R. Renaming or deleting a resource means
 * changing the matching line here as well, or the build fails on the missing R field.
 */
package com.welvelix.common.permissionguide;

/**
 * The guide screens' resource ids under the names the guide screens use.
 */
public final class GuideResource {

    /** Guide texts. */
    public static final class StringRes {
        /**
         * Every StringRes value is a string resource id, not text. Resolve it through
         * Resources.getString or hand it to setText, as TipIndicator does. Used as a number it
         * shows only the id.
         */
        public static final int dialog_msg_find_and_disable = R.string.dialog_msg_find_and_disable;
        public static final int dialog_msg_find_and_enable = R.string.dialog_msg_find_and_enable;
        public static final int dialog_msg_how_to_enable_auto_start = R.string.dialog_msg_how_to_enable_auto_start;
        public static final int dialog_msg_huawei_how_to_allow_background_running_above_emui8 = R.string.dialog_msg_huawei_how_to_allow_background_running_above_emui8;
        public static final int dialog_msg_huawei_how_to_anti_killed_1 = R.string.dialog_msg_huawei_how_to_anti_killed_1;
        public static final int dialog_msg_huawei_how_to_anti_killed_2 = R.string.dialog_msg_huawei_how_to_anti_killed_2;
        public static final int dialog_msg_huawei_how_to_enable_auto_start_above_emui8 = R.string.dialog_msg_huawei_how_to_enable_auto_start_above_emui8;
        public static final int dialog_msg_huawei_how_to_enable_camera = R.string.dialog_msg_huawei_how_to_enable_camera;
        public static final int dialog_msg_meizu_how_to_allow_float_window = R.string.dialog_msg_meizu_how_to_allow_float_window;
        public static final int dialog_msg_meizu_how_to_anti_killed_1 = R.string.dialog_msg_meizu_how_to_anti_killed_1;
        public static final int dialog_msg_meizu_how_to_anti_killed_2 = R.string.dialog_msg_meizu_how_to_anti_killed_2;
        public static final int dialog_msg_meizu_how_to_enable_auto_start = R.string.dialog_msg_meizu_how_to_enable_auto_start;
        public static final int dialog_msg_miui_how_to_allow_float_window = R.string.dialog_msg_miui_how_to_allow_float_window;
        public static final int dialog_msg_miui_how_to_allow_float_window_on_lock_screen = R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen;
        public static final int dialog_msg_miui_how_to_anti_killed_1 = R.string.dialog_msg_miui_how_to_anti_killed_1;
        public static final int dialog_msg_miui_how_to_anti_killed_2 = R.string.dialog_msg_miui_how_to_anti_killed_2;
        public static final int dialog_msg_oneplus_how_to_allow_background_running = R.string.dialog_msg_oneplus_how_to_allow_background_running;
        public static final int dialog_msg_oneplus_how_to_anti_killed_1 = R.string.dialog_msg_oneplus_how_to_anti_killed_1;
        public static final int dialog_msg_oneplus_how_to_anti_killed_2 = R.string.dialog_msg_oneplus_how_to_anti_killed_2;
        public static final int dialog_msg_oppo_how_to_allow_float_window = R.string.dialog_msg_oppo_how_to_allow_float_window;
        public static final int dialog_msg_oppo_how_to_anti_killed_1 = R.string.dialog_msg_oppo_how_to_anti_killed_1;
        public static final int dialog_msg_oppo_how_to_anti_killed_2 = R.string.dialog_msg_oppo_how_to_anti_killed_2;
        public static final int dialog_msg_oppo_how_to_enable_auto_start = R.string.dialog_msg_oppo_how_to_enable_auto_start;
        public static final int dialog_msg_oppo_how_to_enable_call = R.string.dialog_msg_oppo_how_to_enable_call;
        public static final int dialog_msg_samsung_other_how_to_enable_background_running = R.string.dialog_msg_samsung_other_how_to_enable_background_running;
        public static final int dialog_msg_samsung_s8_how_to_enable_background_running = R.string.dialog_msg_samsung_s8_how_to_enable_background_running;
        /**
         * The one generic enable message; the vendor-named lines around it are separate strings,
         * each with its own id.
         */
        public static final int dialog_msg_single_option_enable = R.string.dialog_msg_single_option_enable;
        public static final int dialog_msg_smartisan_how_to_allow_float_window = R.string.dialog_msg_smartisan_how_to_allow_float_window;
        public static final int dialog_msg_vivo_how_to_allow_float_window = R.string.dialog_msg_vivo_how_to_allow_float_window;
        public static final int dialog_msg_vivo_how_to_allow_float_window_on_lock_screen = R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen;
        public static final int dialog_msg_vivo_how_to_anti_killed_1 = R.string.dialog_msg_vivo_how_to_anti_killed_1;
        public static final int dialog_msg_vivo_how_to_anti_killed_2 = R.string.dialog_msg_vivo_how_to_anti_killed_2;
        public static final int dialog_msg_vivo_how_to_enable_auto_start = R.string.dialog_msg_vivo_how_to_enable_auto_start;
        public static final int dialog_title_how_to_anti_killed = R.string.dialog_title_how_to_anti_killed;
        /**
         * TipIndicator uses this string as the floating tip's label.
         */
        public static final int dialog_title_how_to_do = R.string.dialog_title_how_to_do;
        public static final int got_it = R.string.got_it;
        /**
         * Unlike its neighbours it carries a th_ prefix. It still resolves from this package's R
         * like the rest.
         */
        public static final int th_dialog_msg_bind_notification = R.string.th_dialog_msg_bind_notification;
    }

    /** Layouts of the guide headers and views. */
    public static final class TitleRes {
        /**
         * Despite the class name, TitleRes holds R.layout ids. These values must be inflated with
         * a LayoutInflater, not passed to setText or setTitle.
         */
        public static final int dialog_title_anti_killed_huawei = R.layout.dialog_title_anti_killed_huawei;
        public static final int dialog_title_anti_killed_meizu = R.layout.dialog_title_anti_killed_meizu;
        public static final int dialog_title_anti_killed_miui = R.layout.dialog_title_anti_killed_miui;
        public static final int dialog_title_anti_killed_oneplus = R.layout.dialog_title_anti_killed_oneplus;
        public static final int dialog_title_anti_killed_oppo = R.layout.dialog_title_anti_killed_oppo;
        public static final int dialog_title_anti_killed_vivo = R.layout.dialog_title_anti_killed_vivo;
        /**
         * The one entry in TitleRes that is not a dialog title layout.
         */
        public static final int view_runtime_permissions_guide = R.layout.view_runtime_permissions_guide;
    }

    /** Views in those layouts. */
    public static final class IdRes {
        /**
         * IdRes values are R.id view ids. findViewById with one of them returns null on any view
         * tree that lacks that id.
         */
        public static final int iv_app = R.id.iv_app;
        public static final int iv_app_icon = R.id.iv_app_icon;
        public static final int iv_background_panel = R.id.iv_background_panel;
        public static final int iv_hand = R.id.iv_hand;
        public static final int iv_lock_icon = R.id.iv_lock_icon;
        public static final int ripple_desc_permission = R.id.ripple_desc_permission;
        public static final int toggle_permission = R.id.toggle_permission;
        public static final int v_app_screen = R.id.v_app_screen;
        public static final int tv_grant_permission = R.id.tv_grant_permission;
        public static final int v_grant_permission = R.id.v_grant_permission;
        public static final int v_permission_intro = R.id.v_permission_intro;
    }

    /** The MIUI slide animations. */
    public static final class AnimationRes {
        /**
         * AnimationRes values are R.anim ids, meant for loading animations, not for finding views.
         */
        public static final int miui_anti_killed_slide_down = R.anim.miui_anti_killed_slide_down;
        public static final int miui_anti_killed_slide_up = R.anim.miui_anti_killed_slide_up;
    }
}
