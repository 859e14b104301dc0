/*
 * Builds a title bar holding three stacked layouts, a view mode, an edit mode and a search mode,
 * all inflated once from one layout; only one of them is meant to be visible at a time. Callers
 * fill in titles, a left button and right-hand button items through the builder from getConfigure,
 * then call build, which runs updateViews to draw the current mode. updateViews shows as many
 * right buttons as the mode's limit allows and puts the rest behind an overflow button that opens
 * a popup list. switchMode records the old mode, redraws, cross-fades the two layouts and shows or
 * hides the soft keyboard for search.
 */
package com.welvelix.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.storage.DimensionUtils;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.ThemeResolver;
import com.welvelix.common.ui.UiResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared state for all three modes: the current and previous mode, the item lists, the
 * colour settings and the listeners. The holders are filled in init, and updateViews reads that
 * state back into them.
 */
public class TitleBar extends FrameLayout {
    /**
     * Length in milliseconds of each fade in and fade out when switchMode swaps the layouts.
     */
    private static final long DURATION_FADE = 200;

    private TitleMode titleMode = TitleMode.View;
    /**
     * Mode that was active before the latest switchMode; the edit-mode close button returns to it.
     */
    TitleMode previousMode = null;

    /**
     * Right-button items used in every mode except Edit; set through
     * ConfigureBuilder.setButtonItems.
     */
    private List<ButtonItem> titleButtonItems;
    /**
     * Right-button items used only while in Edit mode.
     */
    private List<ButtonItem> editButtonItems;

    /**
     * Once setTitleBarBackgroundColor sets this, updateViews keeps titleBarBgColor instead of the
     * theme default.
     */
    private boolean hasCustomBgColor = false;
    private int titleBarBgColor;

    /**
     * Chooses the icon colour and edit-layout background in updateViews; FIRST is the default.
     */
    private int colorMode = ColorMode.FIRST;

    private Context context;

    private ModeHolder viewModeHolder;
    private ModeHolder editModeHolder;
    private SearchModeHolder searchModeHolder;

    private View contentView;

    private ConfigureBuilder configBuilder;

    private LeftButtonInfo leftButtonInfo;

    private int buttonIconColor;
    /**
     * Image view of the overflow button most recently built by setupMoreButton.
     */
    private View moreButton;    // The button for display more titleButtonItems

    /**
     * Elevation applied again on every updateViews, so a change through resetElevation takes
     * effect on the next redraw.
     */
    private float elevation;

    /**
     * Overflow popup that is open, or null; a menu item click dismisses it and clears this field
     * before running the item's action.
     */
    PopupWindow popupWindow;

    /**
     * Extra listener run after the edit-mode close button has switched back to the previous mode.
     */
    View.OnClickListener closeListener;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener searchClearListener;
    private SearchListener searchTextListener;
    TitleBarCallback titleBarCallback;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Shared by all constructors: inflates the layout into this view, sets background and
     * elevation, binds one holder per mode, then shows only the layout for the current mode.
     */
    private void init(Context context) {
        this.context = context;

        configBuilder = new ConfigureBuilder();

        contentView = LayoutInflater.from(context).inflate(UiResources.LayoutResources.th_title_bar, this);

        // Same background choice that updateViews makes: a custom colour if one was set, otherwise
        // the colour the theme attribute resolves to.
        if (hasCustomBgColor) {
            setBackgroundColor(titleBarBgColor);
        } else {
            final int defaultBgColor = getDefaultBgColor(getContext());
            setBackgroundColor(ContextCompat.getColor(getContext(), defaultBgColor));
        }

        elevation = getResources().getDimension(UiResources.DimenResources.th_title_elevation);
        ViewCompat.setElevation(this, elevation);

        viewModeHolder = new ModeHolder();
        View viewModeLayout = contentView.findViewById(UiResources.IdResources.mode_view);
        initModeHolder(viewModeHolder, viewModeLayout);

        editModeHolder = new ModeHolder();
        View editModeLayout = contentView.findViewById(UiResources.IdResources.mode_edit);
        initModeHolder(editModeHolder, editModeLayout);

        searchModeHolder = new SearchModeHolder();
        View searchModeLayout = contentView.findViewById(UiResources.IdResources.mode_search);
        initSearchHolder(searchModeHolder, searchModeLayout);

        if (titleMode == TitleMode.View) {
            viewModeHolder.view.setVisibility(View.VISIBLE);
            editModeHolder.view.setVisibility(View.GONE);
            searchModeHolder.view.setVisibility(GONE);
        } else if (titleMode == TitleMode.Edit) {
            viewModeHolder.view.setVisibility(View.GONE);
            editModeHolder.view.setVisibility(View.VISIBLE);
            searchModeHolder.view.setVisibility(GONE);
        } else {
            viewModeHolder.view.setVisibility(View.GONE);
            editModeHolder.view.setVisibility(View.GONE);
            searchModeHolder.view.setVisibility(VISIBLE);
        }
    }

    /**
     * Resolves the title bar background attribute from the theme and falls back to the bundled
     * colour resource when the theme does not define it; the result is a colour resource id, not a
     * colour.
     */
    private static int getDefaultBgColor(Context context) {
        return ThemeResolver.getAttrResourceId(context, UiResources.AttrResources.colorThTitleBarBgPrimary,
                UiResources.ColorResources.th_title_bar_bg);
    }

    /**
     * Looks up the child views of one mode layout by shared ids, so the view and edit layouts can
     * use the same holder type; any id missing from a layout leaves that field null.
     */
    private static void initModeHolder(ModeHolder modeHolder, View modeView) {
        modeHolder.view = modeView;

        modeHolder.leftButton = (ImageView) modeView.findViewById(UiResources.IdResources.th_btn_title_left_button);
        modeHolder.leftHighlightDot = (ImageView) modeView.findViewById(UiResources.IdResources.th_iv_left_button_highlight_dot);

        modeHolder.progressBar = (ProgressBar) modeView.findViewById(UiResources.IdResources.th_progress_bar);
        // Recolours the indeterminate spinner to a translucent white only on Lollipop and later,
        // and only when the layout has a progress bar.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && modeHolder.progressBar != null) {
            modeHolder.progressBar.getIndeterminateDrawable().setColorFilter(
                    Color.parseColor("#AAffffff"),
                    PorterDuff.Mode.SRC_IN);
        }

        modeHolder.titleArea = modeView.findViewById(UiResources.IdResources.th_v_title);

        modeHolder.titleView = (TextView) modeView.findViewById(UiResources.IdResources.th_tv_title);
        // Applies the holder's default ellipsize, END, to the title text.
        if (modeHolder.titleView != null) {
            modeHolder.titleView.setEllipsize(modeHolder.titleEllipsize);
        }


        modeHolder.subtitleView = (TextView) modeView.findViewById(UiResources.IdResources.th_tv_subtitle);

        modeHolder.endIcon = (ImageView) modeView.findViewById(UiResources.IdResources.th_iv_title_end_icon);

        modeHolder.rightButtonContainer = (LinearLayout) modeView.findViewById(UiResources.IdResources.ll_right_button_container);
    }

    /**
     * Wires the search layout: the exit button returns to View mode, the clear button empties the
     * field, and the keyboard search action closes the keyboard.
     */
    private void initSearchHolder(final SearchModeHolder modeHolder, View searchModeLayout) {
        modeHolder.view =searchModeLayout;

        modeHolder.exitButton = searchModeLayout.findViewById(UiResources.IdResources.th_btn_exit);
        modeHolder.searchEdit = (EditText) searchModeLayout.findViewById(UiResources.IdResources.th_et_search);
        modeHolder.clearButton = searchModeLayout.findViewById(UiResources.IdResources.th_btn_clear_search);

        modeHolder.exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMode(TitleMode.View);
            }
        });

        modeHolder.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field before notifying searchClearListener, so the listener sees the
                // cleared text.
                modeHolder.searchEdit.setText(null);

                if (searchClearListener != null) {
                    searchClearListener.onClick(v);
                }
            }
        });

        modeHolder.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // SearchListener declares no callback, the text is only read
                if (searchTextListener != null) {
                    s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        modeHolder.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击搜索按钮时，隐藏输入法
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Drops focus first so the cursor leaves the field before the keyboard is
                    // hidden.
                    modeHolder.searchEdit.clearFocus();

                    if (searchTextListener != null) {
                        modeHolder.searchEdit.getText();
                    }

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                        // Reports the action as handled only when the input method service was
                        // found; otherwise the default handling runs.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public ConfigureBuilder getConfigure() {
        return configBuilder;
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    @Override
    public boolean isInEditMode() {
        return titleMode == TitleMode.Edit;
    }

    public void setTitleTextEllipsize(TextUtils.TruncateAt ellipsizeAt) {
        // Affects only the view-mode title; the edit-mode title keeps its own setting.
        viewModeHolder.titleView.setEllipsize(ellipsizeAt);
    }

    public void setRightButtonCount(int count) {
        // Limit for view-mode right buttons; updateViews throws when this is zero or negative.
        viewModeHolder.rightButtonCount = count;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return leftButtonInfo;
    }

    /**
     * Sets the flag as well as the colour, so later updateViews calls keep this colour rather than
     * resetting to the theme default.
     */
    public void setTitleBarBackgroundColor(int bgColor) {
        hasCustomBgColor = true;
        titleBarBgColor = bgColor;

        setBackgroundColor(titleBarBgColor);
    }

    /**
     * Picks editButtonItems in Edit mode and titleButtonItems in any other mode, then keeps only
     * enabled items. It always returns a new list, which is empty when the source list is null.
     */
    private List<ButtonItem> getButtonItems() {
        List<ButtonItem> allItems = (titleMode == TitleMode.Edit ? editButtonItems : titleButtonItems);
        List<ButtonItem> filteredItems = new ArrayList<>();
        if (allItems != null) {
            for (ButtonItem buttonItem : allItems) {
                if (buttonItem.enabled) {
                    filteredItems.add(buttonItem);
                }
            }
        }
        return filteredItems;
    }

    /**
     * Counts how many items get their own button, with one slot held back for the overflow button
     * when needed. For example, with a limit of 2: three items give min(3, 2) = 2, and since 2 < 3
     * this drops to 1, so one button plus an overflow holding two items; two items give 2 with no
     * overflow. With a limit of 1 and three items the count is 0, so only the overflow button is
     * shown.
     */
    private static int getVisibleRightButtonCount(ModeHolder modeHolder, int allItemCount) {
        int visibleCount = Math.min(allItemCount, modeHolder.rightButtonCount);

        // 如果
        // 1. 可以显示的数量比可用Item要少（表示必须有“更多”按钮）
        // 2. 有更多按钮
        // 就缩减一下。
        if (modeHolder.hasMoreButton || visibleCount < allItemCount) {
            visibleCount--;
        }
        return visibleCount;
    }

    /**
     * Turns rightButtonView into the overflow button for the items from alwaysVisibleButtonCount
     * to the end of the list. The popup content is built again on each click, so it reflects the
     * items as they are at that moment.
     */
    private void setupMoreButton(View rightButtonView, final List<ButtonItem> buttonItemList, final int alwaysVisibleButtonCount) {

        // Precondition: the first-visible index cannot pass the list end. updateViews passes at
        // most the list size, so it always meets this.
        if (alwaysVisibleButtonCount > buttonItemList.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }

        final ImageView imageView = (ImageView) rightButtonView.findViewById(UiResources.IdResources.ib_right_button);
        ImageView highlightDot = (ImageView) rightButtonView.findViewById(UiResources.IdResources.iv_highlight_dot);

        imageView.setImageResource(UiResources.DrawableResources.th_ic_vector_more);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout itemListLayout = (LinearLayout) View.inflate(getContext(),
                        UiResources.LayoutResources.th_popup_actionbar, null);
                itemListLayout.removeAllViewsInLayout();

                int buttonItemCount = buttonItemList.size();
                // Starts after the items already shown as buttons, so each overflow item appears
                // exactly once.
                for (int i = alwaysVisibleButtonCount; i < buttonItemCount; i++) { // for 通过移除任务列表中的必不可少的按钮，生成更多按钮的内容
                    final ButtonItem buttonItem = buttonItemList.get(i);
                    LinearLayout itemLayout = (LinearLayout) View.inflate(getContext(),
                            UiResources.LayoutResources.th_popup_action_menu_item, null);

                    // icon
                    ImageView itemIcon = (ImageView) itemLayout.findViewById(UiResources.IdResources.iv_menu_item_icon);
                    itemIcon.setImageDrawable(buttonItem.icon.getDrawable(getContext()));
                    if (buttonItem.tintIcon) {
                        // Menu icons are tinted with the menu foreground colour, not the title bar
                        // icon colour.
                        itemIcon.setColorFilter(getResources().getColor(UiResources.ColorResources.th_menu_front_color));
                    }

                    // text
                    TextView textView = (TextView) itemLayout.findViewById(UiResources.IdResources.tv_menu_item_name);
                    textView.setText(buttonItem.text.getText(getContext()));

                    // click listener
                    itemLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the popup before running the action, so an action that opens
                            // other UI does not leave the menu on screen.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }

                            if (buttonItem.action != null) {
                                buttonItem.action.execute();
                            }
                        }
                    });

                    // highlighted
                    if (buttonItem.highlighted) {
                        View itemDot = itemLayout.findViewById(UiResources.IdResources.iv_highlight_dot);
                        itemDot.setVisibility(View.VISIBLE);
                    }

                    itemListLayout.addView(itemLayout);
                }

                // Measuring with zero specs means unspecified size, giving the natural width of
                // the widest row; that width becomes the popup width.
                itemListLayout.measure(0, 0);
                int width = itemListLayout.getMeasuredWidth();
                popupWindow = new PopupWindow(itemListLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background is set so that outside touches can dismiss the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // A single overflow item uses its own animation style; two or more use the list
                // animation.
                if (buttonItemCount - alwaysVisibleButtonCount <= 1) {
                    popupWindow.setAnimationStyle(UiResources.StyleResources.th_title_bar_menu_popup_animation_single);
                } else {
                    popupWindow.setAnimationStyle(UiResources.StyleResources.th_title_bar_menu_popup_animation);
                }

                // Shifts the popup up by the button's height, so its top lines up with the top of
                // the overflow button rather than its bottom.
                int offsetY = -view.getHeight();

                // Gravity is supported by showAsDropDown only from KitKat on; older versions use
                // the default anchor position.
                if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
                    popupWindow.showAsDropDown(view, 0, offsetY, Gravity.BOTTOM | Gravity.END);
                } else {
                    popupWindow.showAsDropDown(view, 0, offsetY);
                }
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // TitleBarCallback declares no callback to notify
                        if (titleBarCallback != null) {
                        }
                    }
                });
            }
        });

        moreButton = imageView;
        setLongClickToast(imageView, getContext().getString(UiResources.StringResources.more));

        // The overflow button shows a highlight dot when any hidden item is highlighted, so the
        // highlight is still visible while the item sits in the popup.
        boolean hasHighlightItem = false;
        for (int i = alwaysVisibleButtonCount, c = buttonItemList.size(); i < c; i++) {
            final ButtonItem buttonItem = buttonItemList.get(i);
            if (buttonItem.highlighted) {
                hasHighlightItem = true;
                break;
            }
        }

        highlightDot.setVisibility(hasHighlightItem ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one item to a right-button view: icon, optional tint, long-press tooltip, click action
     * and highlight dot. The image view gets no click listener when the item has no action.
     */
    private void bindButtonItem(View rightButtonView, final ButtonItem buttonItem, int index, int iconColor) {
        ImageView imageView = (ImageView) rightButtonView.findViewById(UiResources.IdResources.ib_right_button);
        ImageView highlightDot = (ImageView) rightButtonView.findViewById(UiResources.IdResources.iv_highlight_dot);

        Drawable draw = buttonItem.icon.getDrawable(getContext());
        if (draw != null) {
            imageView.setImageDrawable(draw);
            // Animated drawables are started right away so that frame animations play in the bar.
            if (draw instanceof AnimationDrawable) {
                ((AnimationDrawable) draw).start();
            }
        }

        if (buttonItem.tintIcon) {
            imageView.setColorFilter(iconColor);
        }

        String title = (buttonItem.text).getText(getContext());
        setLongClickToast(imageView, title);

        if (buttonItem.action != null) {
            final ClickAction action = buttonItem.action;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    action.execute();
                }
            });
        }

        if (buttonItem.highlighted) {
            highlightDot.setVisibility(View.VISIBLE);
        } else {
            highlightDot.setVisibility(View.GONE);
        }
    }

    /**
     * On long press, shows the title as a toast under the view as a tooltip, then vibrates. The x
     * position is the view's left edge minus an offset, clamped to 0; for example, a left edge of
     * 20 px with an offset of 30 px gives 0. The y position is the view's bottom plus an offset.
     */
    private void setLongClickToast(View view, final CharSequence title) {
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                int[] positions = new int[2];
                view.getLocationOnScreen(positions);
                int titleToolTipX = positions[0] - getResources().getDimensionPixelOffset(UiResources.DimenResources.th_menu_toast_offset_x);
                if (titleToolTipX < 0) {
                    titleToolTipX = 0;
                }
                int titleToolTipY = positions[1] + view.getHeight() + getResources().getDimensionPixelOffset(UiResources.DimenResources.th_menu_toast_offset_y);

                Toast toast = Toast.makeText(getContext(), title, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.LEFT, titleToolTipX, titleToolTipY);

                toast.show();

                SystemUtils.vibrate(getContext());

                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Does nothing when the mode is unchanged, so previousMode always names a mode different from
     * the current one.
     */
    public final void switchMode(TitleMode titleMode) {
        if (this.titleMode != titleMode) {
            TitleMode oldMode = this.titleMode;
            this.titleMode = titleMode;
            this.previousMode = oldMode;

            // Redraws first, so the new layout already has its content when it starts fading in.
            updateViews();

            final View oldView = getModeView(oldMode);
            final View newView = getModeView(this.titleMode);

            if (oldView != null && newView != null) {
                // The new layout starts fully transparent and visible, then fades to opaque while
                // the old one fades out; the old layout is hidden only after its fade ends, so
                // both are visible for the 200 ms cross-fade.
                newView.setAlpha(0);
                newView.setVisibility(View.VISIBLE);

                newView.animate()
                        .alpha(1.0f)
                        .setDuration(DURATION_FADE)
                        .setListener(null);
                oldView.animate()
                        .alpha(0.0f)
                        .setDuration(DURATION_FADE)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                oldView.setVisibility(GONE);
                            }
                        });
            }

            // 显示搜索时，获取焦点，打开输入法
            if (this.titleMode == TitleMode.Search) {
                // Entering search focuses the field and asks for the keyboard; any other mode
                // drops focus and hides the keyboard.
                searchModeHolder.searchEdit.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchModeHolder.searchEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                searchModeHolder.searchEdit.clearFocus();

                // 退出搜索时，收起输入法
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                }
            }
        }
    }

    public void setSearchText(String text) {
        searchModeHolder.searchEdit.setText(text);
    }

    /**
     * Maps a mode to its root layout; switchMode uses it to know which two layouts to cross-fade.
     */
    private View getModeView(TitleMode mode) {
        switch (mode) {
            case View: return viewModeHolder.view;
            case Edit: return editModeHolder.view;
            case Search: return searchModeHolder.view;
            default:
                return null;
        }
    }

    /**
     * Looks up the platform's landscape navigation bar height by resource name and returns 0 when
     * the platform does not define it.
     */
    private int getNavigationBarLandscapeHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        int landscapeHeight = 0;
        if (resourceId > 0) {
            landscapeHeight = resources.getDimensionPixelSize(resourceId);
        }
        return landscapeHeight;
    }

    /**
     * Redraws the bar from the stored state: background, elevation, colours, then the title, left
     * button and right buttons of the current mode. It rebuilds the right-button row from scratch
     * on each call, and in View or Edit mode it throws if that mode's right-button limit is not
     * positive.
     */
    public final void updateViews() {
        // 设置背景颜色
        if (hasCustomBgColor) {
            setBackgroundColor(titleBarBgColor);
        } else {
            final int defaultBgColor = getDefaultBgColor(getContext());
            setBackgroundColor(ContextCompat.getColor(getContext(), defaultBgColor));
        }

        // 设置elevation
        ViewCompat.setElevation(this, elevation);

        // 设置颜色模式
        if (colorMode == ColorMode.FIRST) {
            // FIRST uses the edit-mode button colour and edit background; any other value uses the
            // view-mode button colour.
            buttonIconColor = ContextCompat.getColor(context,
                    UiResources.ColorResources.th_title_bar_edit_mode_button);
            editModeHolder.view.setBackgroundColor(
                    context.getResources().getColor(UiResources.ColorResources.th_title_bar_edit_mode_bg));
        } else {
            buttonIconColor = ContextCompat.getColor(context,
                    UiResources.ColorResources.th_title_bar_view_mode_button);
            editModeHolder.view.setBackgroundColor(
                    context.getResources().getColor(hasCustomBgColor
                            ? titleBarBgColor
                            : UiResources.ColorResources.transparent));
        }

        // The edit-mode close button and title both use the colour just chosen, so they match the
        // right buttons drawn in Edit mode.
        editModeHolder.leftButton.setColorFilter(buttonIconColor);
        editModeHolder.titleView.setTextColor(buttonIconColor);

        // 设置'标题'文本
        if (titleMode == TitleMode.View) {
            // An empty title hides both title and subtitle, so a subtitle on its own is never
            // shown.
            if (TextUtils.isEmpty(viewModeHolder.title)) {
                viewModeHolder.titleView.setVisibility(View.GONE);
                viewModeHolder.subtitleView.setVisibility(View.GONE);
            } else {
                viewModeHolder.titleView.setVisibility(View.VISIBLE);
                viewModeHolder.titleView.setText(viewModeHolder.title);

                // The title uses the larger size when it is alone and the smaller size when a
                // subtitle sits under it.
                if (TextUtils.isEmpty(viewModeHolder.subtitle)) {
                    viewModeHolder.subtitleView.setVisibility(View.GONE);
                    viewModeHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(UiResources.DimenResources.title_bar_title_text_size));
                } else {
                    viewModeHolder.subtitleView.setVisibility(View.VISIBLE);
                    viewModeHolder.subtitleView.setText(viewModeHolder.subtitle);
                    viewModeHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(UiResources.DimenResources.title_bar_title_text_size_with_subtitle));
                }

                // Without a left button, the title gets 15 dp of padding on its starting side (the
                // right side in right-to-left layouts) so it does not touch the screen edge; with
                // a left button the padding is removed.
                if (leftButtonInfo == null) {
                    if (SystemUtils.isRtlLayout(getContext())) {
                        viewModeHolder.titleView.setPadding(0, 0, DimensionUtils.dipToPixels(getContext(), 15), 0);
                        viewModeHolder.subtitleView.setPadding(0, 0, DimensionUtils.dipToPixels(getContext(), 15), 0);
                    } else {
                        viewModeHolder.titleView.setPadding(DimensionUtils.dipToPixels(getContext(), 15), 0, 0, 0);
                        viewModeHolder.subtitleView.setPadding(DimensionUtils.dipToPixels(getContext(), 15), 0, 0, 0);
                    }
                } else {
                    viewModeHolder.titleView.setPadding(0, 0, 0, 0);
                    viewModeHolder.subtitleView.setPadding(0, 0, 0, 0);
                }

                if (viewModeHolder.endDrawable == null) {
                    viewModeHolder.endIcon.setImageDrawable(null);
                    viewModeHolder.endIcon.setVisibility(View.GONE);
                } else {
                    viewModeHolder.endIcon.setImageDrawable(viewModeHolder.endDrawable);
                    viewModeHolder.endIcon.setVisibility(View.VISIBLE);
                }

                // The title area becomes clickable with a pressed-state background only while a
                // title click listener exists.
                if (titleClickListener == null) {
                    viewModeHolder.titleArea.setBackground(null);
                    viewModeHolder.titleArea.setClickable(false);
                    viewModeHolder.titleArea.setOnClickListener(null);
                } else {
                    viewModeHolder.titleArea.setBackgroundResource(UiResources.DrawableResources.th_title_button_bg_selector);
                    viewModeHolder.titleArea.setClickable(true);
                    viewModeHolder.titleArea.setOnClickListener(titleClickListener);
                }
            }
        } else if (titleMode == TitleMode.Edit) {
            editModeHolder.titleView.setText(editModeHolder.title);
            // Only a hidden title has its text size changed when shown; a title that is already
            // visible keeps its size.
            if (editModeHolder.titleView.getVisibility() == View.GONE) {
                editModeHolder.titleView.setVisibility(View.VISIBLE);
                editModeHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(UiResources.DimenResources.title_bar_title_text_size_with_subtitle));
            }

            if (TextUtils.isEmpty(editModeHolder.subtitle)) {
                editModeHolder.subtitleView.setVisibility(View.GONE);
            } else {
                editModeHolder.subtitleView.setVisibility(View.VISIBLE);
                editModeHolder.subtitleView.setText(editModeHolder.subtitle);
            }
        }

        if (titleMode == TitleMode.View) {
            if (leftButtonInfo != null) {
                viewModeHolder.leftButton.setImageDrawable(leftButtonInfo.icon.getDrawable(getContext()));
                viewModeHolder.leftButton.setColorFilter(ContextCompat.getColor(getContext(),
                        UiResources.ColorResources.th_title_bar_view_mode_button));
                viewModeHolder.leftButton.setOnClickListener(leftButtonInfo.clickListener);
                viewModeHolder.leftButton.setVisibility(VISIBLE);
                viewModeHolder.leftHighlightDot.setVisibility(leftButtonInfo.showDot ? VISIBLE : GONE);
            } else {
                viewModeHolder.leftButton.setVisibility(GONE);
            }

        } else if (titleMode == TitleMode.Edit) {
            // The edit-mode left button always becomes a close icon, whatever leftButtonInfo
            // holds.
            editModeHolder.leftButton.setImageResource(UiResources.DrawableResources.th_ic_vector_title_close);
            editModeHolder.leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 这里可能是点击close按钮，返回之前的模式，如果之前的模式没有记录，默认TitleMode.View
                    if (previousMode != null) {
                        switchMode(previousMode);
                    } else {
                        switchMode(TitleMode.View);
                    }

                    if (closeListener != null) {
                        closeListener.onClick(view);
                    }
                }
            });
            if (editModeHolder.leftButton.getVisibility() == GONE) {
                editModeHolder.leftButton.setVisibility(VISIBLE);
            }
        }

        if (titleMode == TitleMode.View) {
            // Precondition: the view-mode limit must be at least 1, or the bar throws before
            // drawing any buttons.
            if (viewModeHolder.rightButtonCount <= 0) {
                throw new IllegalArgumentException("");
            }

            // 初始化
            viewModeHolder.rightButtonContainer.removeAllViews();

            List<ButtonItem> buttonItemList = getButtonItems();
            if (buttonItemList == null || buttonItemList.size() <= 0) {
                return;
            }

            int visibleRightButtonCount = TitleBar.getVisibleRightButtonCount(viewModeHolder, buttonItemList.size());

            for (int i = 0; i < visibleRightButtonCount; i++) {
                View rightButtonView = View.inflate(getContext(), UiResources.LayoutResources.th_title_button, null);
                final ButtonItem buttonItem = buttonItemList.get(i);

                // View-mode buttons always use the view-mode colour, not buttonIconColor.
                bindButtonItem(rightButtonView, buttonItem, i,
                        ContextCompat.getColor(getContext(),
                                UiResources.ColorResources.th_title_bar_view_mode_button));

                viewModeHolder.rightButtonContainer.addView(rightButtonView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                // 设置动画
                if (buttonItem.animation != null) {
                    final View animateView = rightButtonView;
                    AnimationInfo animationInfo = buttonItem.animation;
                    if (animationInfo != null) {
                        // A delay above zero starts the animation later on the thread that ran
                        // updateViews; zero or less starts it at once.
                        final Animation animation = AnimationUtils.loadAnimation(context, animationInfo.animResId);
                        if (animationInfo.delayMillis > 0) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateView.startAnimation(animation);
                                }
                            }, animationInfo.delayMillis);
                        } else {
                            animateView.startAnimation(animation);
                        }

                    }
                }
            }

            // Any items past the visible count go into one trailing overflow button.
            if (buttonItemList.size() > visibleRightButtonCount) {
                // 此时需要添加更多操作按钮(即省略号）
                View rightButtonView = View.inflate(getContext(), UiResources.LayoutResources.th_title_button, null);
                setupMoreButton(rightButtonView, buttonItemList, visibleRightButtonCount);

                viewModeHolder.rightButtonContainer.addView(rightButtonView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }

        } else if (titleMode == TitleMode.Edit) {
            if (editModeHolder.rightButtonCount <= 0) {
                throw new IllegalArgumentException("");
            }

            editModeHolder.rightButtonContainer.removeAllViews();

            List<ButtonItem> buttonItemList = getButtonItems();
            if (buttonItemList != null && buttonItemList.size() > 0) {
                int visibleRightButtonCount = TitleBar.getVisibleRightButtonCount(editModeHolder,
                        buttonItemList.size());

                for (int i = 0; i < visibleRightButtonCount; i++) {
                    View rightButtonView = View.inflate(getContext(), UiResources.LayoutResources.th_title_button, null);
                    final ButtonItem buttonItem = buttonItemList.get(i);

                    // Edit-mode buttons use buttonIconColor, which follows colorMode.
                    bindButtonItem(rightButtonView, buttonItem, i, buttonIconColor);

                    editModeHolder.rightButtonContainer.addView(rightButtonView,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                if (buttonItemList.size() > visibleRightButtonCount) {
                    // 此时需要添加更多操作按钮（类似 '更多' 这个操作）
                    View rightButtonView = View.inflate(getContext(), UiResources.LayoutResources.th_title_button, null);
                    setupMoreButton(rightButtonView, buttonItemList, visibleRightButtonCount);

                    editModeHolder.rightButtonContainer.addView(rightButtonView,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * One right-side action: its label, icon and click action, plus flags for whether it is shown
     * at all, whether it carries a highlight dot and whether its icon is tinted.
     */
    public static final class ButtonItem {
        public TitleText text;
        public IconSource icon;
        public int showPolicy = ShowPolicy.SHOW_ALWAYS;

        /**
         * Disabled items are dropped by getButtonItems before buttons are placed, so they get
         * neither a button nor a popup row.
         */
        public boolean enabled = true;
        public boolean highlighted;
        public boolean tintIcon = true;

        public AnimationInfo animation;
        ClickAction action;

        /**
         * Creates an item with the always-show policy, no highlight, tinting on and no animation.
         */
        public ButtonItem(IconSource icon, TitleText text, ClickAction action) {
            this(icon, text, ShowPolicy.SHOW_ALWAYS, action);
        }

        private ButtonItem(IconSource icon, TitleText text, int showPolicy, ClickAction action) {

            this.text = text;
            this.icon = icon;
            this.showPolicy = showPolicy;

            this.highlighted = false;

            this.tintIcon = true;

            this.action = action;

            this.animation = null;
        }
    }

    /**
     * Label source: customText when set, otherwise the default string resource.
     */
    public static final class TitleText {
        private int defaultTextRes = R.string.jg;
        private String customText;

        final String getText(Context context) {
            if (customText != null) {
                return customText;
            } else {
                return context.getString(defaultTextRes);
            }
        }
    }

    /**
     * Icon source that prefers a preset drawable, then a resource id; an id of 0 means no icon,
     * and then getDrawable returns null.
     */
    public static final class IconSource {
        private int resId = 0;
        private Drawable drawable;

        public IconSource(int resId) {
            this.resId = resId;
        }

        final Drawable getDrawable(Context context) {
            if (drawable != null) {
                return drawable;
            }

            if (resId != 0) {
                // Going through AppCompatResources lets vector drawables load on older platform
                // versions.
                return AppCompatResources.getDrawable(context, resId);
            } else {
                return null;
            }
        }
    }

    /**
     * Icon, click listener and highlight-dot flag for the view-mode left button; a null value on
     * the bar hides that button and adds start padding to the title.
     */
    public static final class LeftButtonInfo {

        public IconSource icon;
        View.OnClickListener clickListener;
        public boolean showDot = false;

        public LeftButtonInfo(IconSource icon, OnClickListener clickListener) {
            this.icon = icon;
            this.clickListener = clickListener;
            this.showDot = false;
        }
    }

    /**
     * Integer constants for ButtonItem.showPolicy.
     */
    public static final class ShowPolicy {

        public static final int SHOW_ALWAYS = 1;
        public static final int SHOW_IF_ROOM = 2;
        public static final int SHOW_NEVER = 3;

        protected ShowPolicy() {
        }
    }

    /**
     * Integer constants for the bar's colorMode.
     */
    public static final class ColorMode {

        public static final int FIRST = 1;
        public static final int SECOND = 2;

        protected ColorMode() {
        }
    }

    public interface TitleBarCallback {
    }

    /**
     * A view animation resource to play on a view-mode right button, and how many milliseconds to
     * wait before starting it.
     */
    public static final class AnimationInfo {
        int animResId;
        long delayMillis;
    }

    public interface ClickAction {
        void execute();
    }

    /**
     * Sets the elevation to 0 and returns the new value; the view keeps its old elevation until
     * the next updateViews.
     */
    public static float resetElevation(TitleBar titleBar) {
        return titleBar.elevation = 0;
    }

    public enum TitleMode {
        View,
        Edit,
        Search
    }

    /**
     * Child views and settings for one mode layout. The views are bound once in initModeHolder,
     * and title, subtitle and endDrawable are read by updateViews.
     */
    final class ModeHolder {
        View view;
        ImageView leftButton;
        ImageView leftHighlightDot;
        ProgressBar progressBar;
        View titleArea;
        TextView titleView;
        TextView subtitleView;
        ImageView endIcon;
        LinearLayout rightButtonContainer;

        TextUtils.TruncateAt titleEllipsize = TextUtils.TruncateAt.END;

        /**
         * Maximum number of right-side slots, including the overflow button's slot when one is
         * needed.
         */
        int rightButtonCount = 2;
        /**
         * When true, one slot is always held back for the overflow button, even if every item
         * would fit.
         */
        boolean hasMoreButton;

        String title;
        String subtitle;
        Drawable endDrawable;
    }

    final class SearchModeHolder {
        View view;

        View exitButton;
        EditText searchEdit;
        View clearButton;
    }

    /**
     * Fluent setters that write into the bar's state; nothing on screen changes until build calls
     * updateViews.
     */
    public final class ConfigureBuilder {

        public final ConfigureBuilder setBackButton(OnClickListener clickListener) {
            // Sets a left button with the back-arrow icon and the given listener.
            setLeftButtonInfo(new LeftButtonInfo(new IconSource(UiResources.DrawableResources.th_ic_vector_arrow_back), clickListener));
            return this;
        }

        private ConfigureBuilder setLeftButtonInfo(LeftButtonInfo leftButtonInfo) {
            TitleBar.this.leftButtonInfo = leftButtonInfo;
            return this;
        }

        /**
         * Only View and Edit titles are stored; a Search title is ignored.
         */
        public final ConfigureBuilder setTitle(TitleMode titleMode, String title) {
            if (titleMode == TitleMode.View) {
                viewModeHolder.title = title;
            } else if (titleMode == TitleMode.Edit) {
                editModeHolder.title = title;
            }
            return this;
        }

        public final ConfigureBuilder setTitle(TitleMode titleMode, int titleResId) {
            String title = TitleBar.this.getContext().getString(titleResId);
            return setTitle(titleMode, title);
        }

        /**
         * Stores the list used in every mode but Edit; the list is kept as passed, not copied
         * here.
         */
        public final ConfigureBuilder setButtonItems(List<ButtonItem> buttonItems) {
            TitleBar.this.titleButtonItems = buttonItems;
            return this;
        }

        /**
         * Draws the current mode from the configured state and returns the bar.
         */
        public final TitleBar build() {
            TitleBar.this.updateViews();
            return TitleBar.this;
        }
    }

    public interface SearchListener {
    }
}
