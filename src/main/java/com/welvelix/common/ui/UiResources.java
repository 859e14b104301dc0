/*
 * Re-exports the resource ids from this package's R class as public static final int fields,
 * grouped in one nested holder class per resource type: attr, color, dimen, drawable, id, layout,
 * string, style and styleable. Callers reach an id as UiResources.IdResources.tv_title and so on.
 * Each field copies the matching R field once, when its holder class is first loaded. It is a
 * compile-time constant only if the R field is one.
 */
package com.welvelix.common.ui;

/**
 * The library's resource ids under the names its views and dialogs use.
 */
public final class UiResources {

    /**
     * The class has no instances; only the nested holders carry values.
     */
    private UiResources() {
    }

    /**
     * Theme attribute ids. These are resolved against the current theme, for example through
     * Theme.resolveAttribute, not read as colors or styles directly.
     */
    public static final class AttrResources {
        public static final int colorThTitleBarBgPrimary = R.attr.colorThTitleBarBgPrimary;
        /**
         * Attribute that names the theme for dialogs without a frame.
         */
        public static final int thNoFrameDialogTheme = R.attr.thNoFrameDialogTheme;
    }

    /**
     * Color resource ids. Resolve them with ContextCompat.getColor or Resources.getColor to get an
     * ARGB value.
     */
    public static final class ColorResources {
        public static final int th_menu_front_color = R.color.th_menu_front_color;
        public static final int th_title_bar_bg = R.color.th_title_bar_bg;
        /**
         * Edit-mode colors sit next to the normal title-bar colors, so a title bar can swap them
         * when its mode changes.
         */
        public static final int th_title_bar_edit_mode_bg = R.color.th_title_bar_edit_mode_bg;
        public static final int th_title_bar_edit_mode_button = R.color.th_title_bar_edit_mode_button;
        public static final int th_title_bar_view_mode_button = R.color.th_title_bar_view_mode_button;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Dimension resource ids. Read them through Resources.getDimension or getDimensionPixelSize,
     * which convert dp or sp to pixels for the current display.
     */
    public static final class DimenResources {
        public static final int th_image_title_area_big_height = R.dimen.th_image_title_area_big_height;
        public static final int th_image_title_area_normal_height = R.dimen.th_image_title_area_normal_height;
        public static final int th_menu_toast_offset_x = R.dimen.th_menu_toast_offset_x;
        public static final int th_menu_toast_offset_y = R.dimen.th_menu_toast_offset_y;
        public static final int th_title_elevation = R.dimen.th_title_elevation;
        /**
         * A title bar can pick one of these two sizes depending on whether a subtitle is shown.
         */
        public static final int title_bar_title_text_size = R.dimen.title_bar_title_text_size;
        public static final int title_bar_title_text_size_with_subtitle = R.dimen.title_bar_title_text_size_with_subtitle;
    }

    /**
     * Drawable resource ids for the title bar's icons and backgrounds and for the progress bar.
     */
    public static final class DrawableResources {
        public static final int th_bg_progress_indeterminate_bar = R.drawable.th_bg_progress_indeterminate_bar;
        public static final int th_ic_vector_arrow_back = R.drawable.th_ic_vector_arrow_back;
        public static final int th_ic_vector_more = R.drawable.th_ic_vector_more;
        public static final int th_ic_vector_title_close = R.drawable.th_ic_vector_title_close;
        /**
         * The same selector is set as the row background in ThinkListItemView when a row is
         * selectable.
         */
        public static final int th_title_button_bg_selector = R.drawable.th_title_button_bg_selector;
    }

    /**
     * View ids that findViewById looks up inside the layouts listed below. An id only finds a view
     * in a layout that declares it.
     */
    public static final class IdResources {
        public static final int cb_select = R.id.cb_select;
        public static final int et_value = R.id.et_value;
        public static final int ib_right_button = R.id.ib_right_button;
        public static final int iv_highlight_dot = R.id.iv_highlight_dot;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_image_title = R.id.iv_image_title;
        public static final int iv_menu_item_icon = R.id.iv_menu_item_icon;
        public static final int iv_title_icon = R.id.iv_title_icon;
        public static final int iv_title_icon_2 = R.id.iv_title_icon_2;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_right_button_container = R.id.ll_right_button_container;
        public static final int lv_list = R.id.lv_list;
        /**
         * The three mode ids stand for title-bar modes and are compared as plain ints.
         */
        public static final int mode_edit = R.id.mode_edit;
        public static final int mode_search = R.id.mode_search;
        public static final int mode_view = R.id.mode_view;
        public static final int rb_select = R.id.rb_select;
        public static final int th_btn_clear_search = R.id.th_btn_clear_search;
        public static final int th_btn_exit = R.id.th_btn_exit;
        public static final int th_btn_title_left_button = R.id.th_btn_title_left_button;
        public static final int th_et_search = R.id.th_et_search;
        public static final int th_iv_left_button_highlight_dot = R.id.th_iv_left_button_highlight_dot;
        public static final int th_iv_title_end_icon = R.id.th_iv_title_end_icon;
        public static final int th_progress_bar = R.id.th_progress_bar;
        public static final int th_tv_subtitle = R.id.th_tv_subtitle;
        public static final int th_tv_title = R.id.th_tv_title;
        public static final int th_v_title = R.id.th_v_title;
        public static final int tv_comment = R.id.tv_comment;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_menu_item_name = R.id.tv_menu_item_name;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_message_2 = R.id.tv_message_2;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_2 = R.id.tv_title_2;
        public static final int v_title_and_icon_1 = R.id.v_title_and_icon_1;
        public static final int v_title_and_icon_2 = R.id.v_title_and_icon_2;
        public static final int v_title_area = R.id.v_title_area;
    }

    /**
     * Layout resource ids to pass to LayoutInflater.inflate or setContentView.
     */
    public static final class LayoutResources {
        public static final int dialog_prompt = R.layout.dialog_prompt;
        public static final int th_alert_dialog = R.layout.th_alert_dialog;
        public static final int th_alert_dialog_list_item = R.layout.th_alert_dialog_list_item;
        public static final int th_popup_action_menu_item = R.layout.th_popup_action_menu_item;
        public static final int th_popup_actionbar = R.layout.th_popup_actionbar;
        public static final int th_title_bar = R.layout.th_title_bar;
        public static final int th_title_button = R.layout.th_title_button;
    }

    /**
     * String resource ids. Read them through getString so the text follows the device locale.
     */
    public static final class StringResources {
        public static final int accept = R.string.accept;
        public static final int attention = R.string.attention;
        public static final int cancel = R.string.cancel;
        public static final int decline = R.string.decline;
        public static final int geo_location_message = R.string.geo_location_message;
        public static final int geo_location_title = R.string.geo_location_title;
        public static final int more = R.string.more;
        public static final int new_folder = R.string.new_folder;
        public static final int ok = R.string.ok;
    }

    /**
     * Style resource ids, for dialog fragments and for popup window animations.
     */
    public static final class StyleResources {
        public static final int ThDialogFragment = R.style.ThDialogFragment;
        public static final int th_title_bar_menu_popup_animation = R.style.th_title_bar_menu_popup_animation;
        public static final int th_title_bar_menu_popup_animation_single = R.style.th_title_bar_menu_popup_animation_single;
    }

    /**
     * The styleable array and the index of each attribute within it, used together with
     * obtainStyledAttributes.
     */
    public static final class StyleableResources {
        /**
         * This is the same array object as R.styleable.CircularProgressBar, not a copy, so writing
         * into it also changes R's array.
         */
        public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
        /**
         * Index into the TypedArray returned for the CircularProgressBar array, for example
         * a.getColor(CircularProgressBar_cpb_colorBackground, fallback).
         */
        public static final int CircularProgressBar_cpb_colorBackground = R.styleable.CircularProgressBar_cpb_colorBackground;
        public static final int CircularProgressBar_cpb_colorProgress = R.styleable.CircularProgressBar_cpb_colorProgress;
        public static final int CircularProgressBar_cpb_stokeThickness = R.styleable.CircularProgressBar_cpb_stokeThickness;
    }
}
