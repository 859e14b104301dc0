package com.google.android.gms.a;

/**
 * Resource ID constants for the Play services library, one nested class per resource type.
 */
public final class R {
    /**
     * Drawable IDs for sign-in buttons and the open-on-phone icon; they must match the IDs built
     * into the app's resource table.
     */
    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165287;
        public static final int common_google_signin_btn_icon_dark = 2131165288;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165289;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165290;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165291;
        public static final int common_google_signin_btn_icon_disabled = 2131165292;
        public static final int common_google_signin_btn_icon_light = 2131165293;
        public static final int common_google_signin_btn_icon_light_focused = 2131165294;
        public static final int common_google_signin_btn_icon_light_normal = 2131165295;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165296;
        public static final int common_google_signin_btn_text_dark = 2131165297;
        public static final int common_google_signin_btn_text_dark_focused = 2131165298;
        public static final int common_google_signin_btn_text_dark_normal = 2131165299;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165300;
        public static final int common_google_signin_btn_text_disabled = 2131165301;
        public static final int common_google_signin_btn_text_light = 2131165302;
        public static final int common_google_signin_btn_text_light_focused = 2131165303;
        public static final int common_google_signin_btn_text_light_normal = 2131165304;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165305;
        /**
         * The numbers jump here; the IDs are not always consecutive, so none can be derived from
         * its neighbour.
         */
        public static final int googleg_disabled_color_18 = 2131165312;
        public static final int googleg_standard_color_18 = 2131165313;
    }

    /**
     * String IDs for the texts that offer to enable, install or update Play services, and for the
     * sign-in buttons.
     */
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131624044;
        public static final int common_google_play_services_enable_text = 2131624045;
        public static final int common_google_play_services_enable_title = 2131624046;
        public static final int common_google_play_services_install_button = 2131624047;
        public static final int common_google_play_services_install_text = 2131624048;
        public static final int common_google_play_services_install_title = 2131624049;
        public static final int common_google_play_services_notification_channel_name = 2131624050;
        public static final int common_google_play_services_notification_ticker = 2131624051;
        /**
         * Another gap before this ID; each value must stay exactly as assigned.
         */
        public static final int common_google_play_services_unsupported_text = 2131624053;
        public static final int common_google_play_services_update_button = 2131624054;
        public static final int common_google_play_services_update_text = 2131624055;
        public static final int common_google_play_services_update_title = 2131624056;
        public static final int common_google_play_services_updating_text = 2131624057;
        public static final int common_google_play_services_wear_update_text = 2131624058;
        public static final int common_open_on_phone = 2131624059;
        public static final int common_signin_button_text = 2131624060;
        public static final int common_signin_button_text_long = 2131624061;
    }
}
