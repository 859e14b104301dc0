/*
 * Builds and shows a dialog fragment whose window content comes from a themed AlertDialog
 * assembled by the nested Builder. Builder collects title, message, buttons and list data;
 * create() makes the AlertDialog and then inflates a content layout whose title area, message and
 * list are chosen from those fields. List rows are drawn by ItemAdapter using ListItem objects,
 * with ListMode deciding whether a radio button, a checkbox or neither appears. The fragment side
 * routes show and dismiss through DialogActivity when the host is one. It forces a no-frame style
 * in onCreate, funnels dialog creation into a no-argument onCreateDialog hook, and fires onShow
 * once from onStart.
 */
package com.welvelix.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.ui.ThemeResolver;
import com.welvelix.common.ui.UiResources;

import java.util.List;

/**
 * Dialog 的基础实现
 */
public class BaseDialog<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    /**
     * Set on the first onStart that finds a dialog, so onShow is not repeated when the fragment is
     * started again.
     */
    private boolean showCalled;

    // 选项模式
    static final class ListMode {
        // 单行列表
        public static final int ITEMS = 1;
        // 单选列表
        public static final int SINGLE_CHOICE = 2;
        // 多选列表
        public static final int MULTI_CHOICE = 3;

        protected ListMode() {
        }
    }

    /**
     * Caches the row's child views and is stored as the row view's tag, so a recycled convertView
     * skips the findViewById lookups.
     */
    private static final class ViewHolder{
        ImageView iconView;
        TextView nameView;
        TextView descView;
        RadioButton radioView;
        CheckBox checkView;
    }

    /**
     * Dialog 列表项的回调接口
     */
    public interface ItemListener {
    }

    /**
     * Dialog 列表的适配器
     */
    static final class ItemAdapter extends BaseAdapter {
        /**
         * Shared with the Builder, not copied: select writes the checked flags straight into these
         * ListItem objects.
         */
        private List<ListItem> items;
        /**
         * One of the ListMode values; getView and select compare against it, so any other value
         * shows rows without radio or checkbox.
         */
        private int mode;
        /**
         * When non-null, rows without an icon still keep the icon view visible; setListItems sets
         * this to null before the list adapter is built.
         */
        private ItemListener itemCallback;

        public ItemAdapter(List<ListItem> items, int mode) {
            this.items = items;
            this.mode = mode;
        }

        public ItemAdapter(List<ListItem> items, int mode, ItemListener listener) {
            this.items = items;
            this.mode = mode;
            this.itemCallback = listener;
        }

        /**
         * In single-choice mode every other item is unchecked first, so after select(2) only item
         * 2 is checked; in other modes only the given item's flag is set to true. A null list
         * makes this a no-op.
         */
        public void select(int position) {
            if (items == null) {
                return;
            }
            if (mode == ListMode.SINGLE_CHOICE) { // 单选列表, 要将别的先取消选中
                for (int i = 0; i < getCount(); i++) {
                    items.get(i).checked = false;
                }
            }
            // No bounds check here; position comes from the ListView click, so it is within
            // getCount().
            items.get(position).checked = true;
        }

        /**
         * A null list is treated as empty, so the ListView shows no rows.
         */
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items == null) {
                return null;
            }
            return items.get(position);
        }

        /**
         * Every row reports id 0; the click handlers in createContentView use the position
         * instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the holder from a recycled row, or inflates the row layout once and attaches a
         * new holder as its tag, then binds icon, title, description and the selection control
         * from the item at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                LayoutInflater inflate = LayoutInflater.from(parent.getContext());
                holder = new ViewHolder();
                convertView = inflate.inflate(UiResources.LayoutResources.th_alert_dialog_list_item, parent, false);
                holder.nameView = (TextView) convertView.findViewById(UiResources.IdResources.tv_name);
                holder.descView = (TextView) convertView.findViewById(UiResources.IdResources.tv_desc);
                holder.radioView = (RadioButton) convertView.findViewById(UiResources.IdResources.rb_select);
                holder.checkView = (CheckBox) convertView.findViewById(UiResources.IdResources.cb_select);
                holder.iconView = (ImageView) convertView.findViewById(UiResources.IdResources.iv_icon);
                convertView.setTag(holder);
            }
            ListItem listItem = items.get(position);

            // An item icon wins; without one the icon view stays visible only if an item callback
            // exists, otherwise it is removed from layout.
            if (listItem.icon != null) {
                holder.iconView.setImageDrawable(listItem.icon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (itemCallback != null) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            holder.nameView.setText(listItem.title);
            // An empty or null description hides its view, so single-line rows keep their title
            // only.
            if (!TextUtils.isEmpty(listItem.description)) {
                holder.descView.setText(listItem.description);
                holder.descView.setVisibility(View.VISIBLE);
            } else {
                holder.descView.setVisibility(View.GONE);
            }
            // ITEMS shows no selection control, SINGLE_CHOICE a radio button and MULTI_CHOICE a
            // checkbox, each reflecting the item's checked flag.
            if (mode == ListMode.ITEMS) {
                holder.radioView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.GONE);
            } else if (mode == ListMode.SINGLE_CHOICE) {
                holder.radioView.setVisibility(View.VISIBLE);
                holder.checkView.setVisibility(View.GONE);
                holder.radioView.setChecked(listItem.checked);
            } else if (mode == ListMode.MULTI_CHOICE) {
                holder.radioView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setChecked(listItem.checked);
            }
            return convertView;
        }
    }

    /**
     * 标题样式
     */
    public static final class TitleStyle {
        // 标准样式
        public static final int NORMAL = 1;
        // 大标题样式
        public static final int BIG = 2;
        // keeps a custom title at its own layout height
        public static final int PLAIN = 0;

        protected TitleStyle() {
        }
    }

    /**
     * ListItem 信息
     */
    public static final class ListItem {
        public Drawable icon;
        public int id;
        public CharSequence title;
        public CharSequence description;
        /**
         * Read by getView to set the radio or checkbox state and updated by ItemAdapter.select on
         * clicks.
         */
        public boolean checked;

        public ListItem(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        public ListItem() {
        }
    }

    /**
     * BaseDialog 生成器
     */
    public static final class Builder {

        /**
         * 自定义标题初始化器
         */
        public interface CustomTitleInitializer {

            /**
             * Receives the inflated custom title; because the inflate attaches to the title
             * container, this is the container rather than the layout's root.
             */
            void onInflate(View view);
        }

        /**
         * Used for string lookups, inflation and theme resolution; it is also the base context for
         * the AlertDialog.Builder.
         */
        public Context context;
        public CharSequence title = null;
        /**
         * When true the title text view is hidden even if a title is set, while the title icon is
         * still handled separately.
         */
        private boolean hideTitle = false;
        /**
         * Shown in the comment text view below the content only when non-null and only if the
         * layout has that view.
         */
        private CharSequence comment = null;
        public Drawable titleIcon;
        public boolean ellipsizeTitle;
        /**
         * These values are applied to an AnimationDrawable title image only when above zero, so
         * the default of -1 leaves the drawable's own fade settings.
         */
        private int enterFadeDuration = -1;
        private int exitFadeDuration = -1;
        // 标题样式
        public int titleStyle = TitleStyle.NORMAL;
        /**
         * A non-null image turns on the title area and switches the dialog to the second title and
         * message views.
         */
        public Drawable titleImage;
        /**
         * Takes priority over message when above zero; message is used only when this is 0 or
         * negative.
         */
        public int messageResId = 0;
        public CharSequence message = null;
        public View customView;
        private CharSequence positiveText = null;
        private CharSequence neutralText = null;
        public CharSequence negativeText = null;
        private DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener neutralListener;
        /**
         * Called with the dialog and the clicked position once the click handlers in
         * createContentView have updated the adapter.
         */
        DialogInterface.OnClickListener singleChoiceListener;
        DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        DialogInterface.OnClickListener listItemListener;
        private List<ListItem> listItems;
        /**
         * Read as left, top, right, bottom, so the array needs at least four entries when set.
         */
        private int[] titlePadding;
        /**
         * A value above zero inflates this layout into the title area and switches to the second
         * title and message views.
         */
        private int customTitleResId;
        private CustomTitleInitializer customTitleInitializer;
        private List<ListItem> singleChoiceItems;
        private List<ListItem> multiChoiceItems;
        // 非 0 时不显示标题区域
        public int titleFlag = 0;
        /**
         * Resolved from the context's theme in the constructor and used as the title area
         * background.
         */
        public int primaryColorResId;
        // create() applies it to the dialog
        public boolean cancelable = true;
        /**
         * A value above zero wraps the context in a ContextThemeWrapper before the
         * AlertDialog.Builder is created.
         */
        private int themeResId;
        private ItemListener itemCallback;
        /**
         * Set by createContentView for whichever list is shown; the click handlers read this
         * field, so it always refers to the most recently built list.
         */
        ItemAdapter listAdapter;

        public Builder(Context context) {
            super();
            this.context = context;
            primaryColorResId = ThemeResolver.getPrimaryColorResId(context);
        }

        /**
         * Resolves the string at once through context.getString, replacing any earlier title.
         */
        public Builder setTitle(int titleResId) {
            title = this.context.getString(titleResId);
            return this;
        }

        /**
         * 设置自定义标题
         * @param customTitleResId 自定义标题资源 id
         * @return 当前 builder
         */
        public Builder setCustomTitle(int customTitleResId, CustomTitleInitializer customTitleInitializer) {
            this.customTitleResId = customTitleResId;
            this.customTitleInitializer = customTitleInitializer;
            return this;
        }

        /**
         * The button appears only when its text is non-null; a null listener still adds the button
         * with no click action.
         */
        public Builder setPositiveButton(int buttonResId, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = this.context.getString(buttonResId);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence buttonText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = buttonText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(int buttonResId, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = this.context.getString(buttonResId);
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Clicking a row calls listener with the position and then dismisses; with a null listener
         * the click does nothing and the dialog stays open.
         */
        public Builder setItems(List<ListItem> items, DialogInterface.OnClickListener listener) {
            return setListItems(items, listener);
        }

        /**
         * 设置普通列表项
         */
        private Builder setListItems(List<ListItem> items, DialogInterface.OnClickListener listener) {
            this.listItems = items;
            this.listItemListener = listener;
            // Clearing the callback makes plain list rows without an icon hide the icon view.
            this.itemCallback = null;
            return this;
        }

        /**
         * 创建 BaseDialog
         */
        public AlertDialog create() {
            // Buttons go on the AlertDialog.Builder, while the title, message and list are drawn
            // by the custom content view set after create, so the platform's own title and message
            // are left unused.
            AlertDialog.Builder builder;
            // 有 style 时需要应用 theme
            if (this.themeResId > 0) {
                builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, themeResId));
            } else {
                builder = new AlertDialog.Builder(this.context);
            }

            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (neutralText != null) {
                builder.setNeutralButton(neutralText, neutralListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            // titleFlag 为 0 时显示标题区域
            boolean hasTitle = this.titleFlag == 0;

            // The dialog is created before the content view so list click handlers can capture it
            // for their callbacks and dismiss.
            final AlertDialog dialog = builder.create();
            View contentView = this.createContentView(dialog, hasTitle);
            dialog.setView(contentView);
            // Uses the Builder's cancelable field, which defaults to true.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * 创建 BaseDialog 的主体部分
         * @param hasTitle 是否包含标题
         * @return BaseDialog
         */
        private View createContentView(final Dialog dialog, boolean hasTitle) {
            // The layout holds two title and message sets; which one is shown depends on whether a
            // custom title or title image fills the title area.
            View contentView = View.inflate(this.context, UiResources.LayoutResources.th_alert_dialog, null);
            FrameLayout titleAreaContainer = (FrameLayout) contentView.findViewById(UiResources.IdResources.v_title_area);
            // 是否有自定义标题或标题图片
            boolean hasTitleArea = false;
            // 如果有标题栏区域
            if (hasTitle) {
                // Inflating with the container as parent attaches the custom title directly inside
                // the title area.
                if (customTitleResId > 0) {
                    // 填充自定义标题
                    View customTitleView = LayoutInflater.from(this.context).inflate(customTitleResId, titleAreaContainer);
                    if (customTitleInitializer != null) {
                        // 调用自定义标题初始化器
                        customTitleInitializer.onInflate(customTitleView);
                    }
                    hasTitleArea = true;
                }
                // 如果存在标题图片
                if (titleImage != null) {
                    ImageView iv_image_title = (ImageView) contentView.findViewById(UiResources.IdResources.iv_image_title);
                    iv_image_title.setVisibility(View.VISIBLE);
                    iv_image_title.setImageDrawable(titleImage);
                    // Only an AnimationDrawable gets the fade settings, and it starts at once so
                    // the animation runs while the dialog is visible.
                    if (titleImage instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) titleImage;
                        if (enterFadeDuration > 0) {
                            animationDrawable.setEnterFadeDuration(enterFadeDuration);
                        }
                        if (exitFadeDuration > 0) {
                            animationDrawable.setExitFadeDuration(exitFadeDuration);
                        }
                        animationDrawable.start();
                    }
                    hasTitleArea = true;
                }
                // 有自定义标题或标题图片时设置标题区域
                if (hasTitleArea) {
                    // BIG and NORMAL set a fixed height from dimension resources; any other style,
                    // such as PLAIN, leaves the container's layout height unchanged.
                    if (titleStyle == TitleStyle.BIG) {
                        ViewGroup.LayoutParams lp = titleAreaContainer.getLayoutParams();
                        lp.height = this.context.getResources().getDimensionPixelSize(UiResources.DimenResources.th_image_title_area_big_height);
                        titleAreaContainer.setLayoutParams(lp);
                    } else if (titleStyle == TitleStyle.NORMAL) {
                        ViewGroup.LayoutParams lp = titleAreaContainer.getLayoutParams();
                        lp.height = this.context.getResources().getDimensionPixelSize(UiResources.DimenResources.th_image_title_area_normal_height);
                        titleAreaContainer.setLayoutParams(lp);
                    }
                    titleAreaContainer.setBackgroundResource(primaryColorResId);
                    // Padding replaces the container's current padding on all four sides, in left,
                    // top, right, bottom order.
                    if (titlePadding != null) {
                        titleAreaContainer.setPadding(
                                titlePadding[0],
                                titlePadding[1],
                                titlePadding[2],
                                titlePadding[3]);
                    }
                }

                ImageView ivTitleIcon;
                TextView tvTitle;
                // Exactly one title and icon pair is used, the other pair's container is hidden,
                // so later code can set tvTitle and ivTitleIcon without checking which is active.
                if (hasTitleArea) {
                    // 使用第二个 title, 隐藏第一个
                    tvTitle = (TextView) contentView.findViewById(UiResources.IdResources.tv_title_2);
                    ivTitleIcon = (ImageView) contentView.findViewById(UiResources.IdResources.iv_title_icon_2);

                    View title1 = contentView.findViewById(UiResources.IdResources.v_title_and_icon_1);
                    title1.setVisibility(View.GONE);
                } else {
                    // 使用第一个 title, 隐藏第二个
                    tvTitle = (TextView) contentView.findViewById(UiResources.IdResources.tv_title);
                    ivTitleIcon = (ImageView) contentView.findViewById(UiResources.IdResources.iv_title_icon);

                    View title2 = contentView.findViewById(UiResources.IdResources.v_title_and_icon_2);
                    title2.setVisibility(View.GONE);
                }
                // With no title and no title image the default attention string is shown, so a
                // dialog never has an empty title bar; with only an image the text is hidden.
                if (!hideTitle) {
                    if (title != null) {
                        tvTitle.setText(title);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else if (titleImage == null) {
                        tvTitle.setText(UiResources.StringResources.attention);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                if (titleIcon != null) {
                    ivTitleIcon.setImageDrawable(titleIcon);
                    ivTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    ivTitleIcon.setVisibility(View.GONE);
                }

                // Keeps the title on one line and cuts it in the middle, so the start and end of a
                // long title both stay readable.
                if (ellipsizeTitle) {
                    tvTitle.setSingleLine(true);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            } else {
                // With titleFlag non-zero, hasTitleArea stays false, so the first message view is
                // used below.
                titleAreaContainer.setVisibility(View.GONE);
            }

            TextView message;
            // Pairs with the title choice: the second message view goes with the filled title
            // area, the first otherwise, and the unused one is hidden.
            if (hasTitleArea) {
                message = (TextView) contentView.findViewById(UiResources.IdResources.tv_message_2);
                View message1 = contentView.findViewById(UiResources.IdResources.tv_message);
                message1.setVisibility(View.GONE);
            } else {
                message = (TextView) contentView.findViewById(UiResources.IdResources.tv_message);
                View message2 = contentView.findViewById(UiResources.IdResources.tv_message_2);
                message2.setVisibility(View.GONE);
            }
            message.setVisibility(View.VISIBLE);

            ListView lvList = null;

            // 如果消息主体设置了
            if (messageResId > 0) {
                // For example messageResId 0 and message null hides the message view entirely.
                message.setText(messageResId);
            } else if (this.message != null) {
                message.setText(this.message);
            } else {
                message.setVisibility(View.GONE);
            }
            // The message, when set, stays above the custom view or list.
            if (customView != null) {
                // The content sources are exclusive in this order: custom view, single-choice
                // items, plain items, then multi-choice items; only the first one present is
                // shown.
                LinearLayout llContent = (LinearLayout) contentView.findViewById(UiResources.IdResources.ll_content);
                llContent.removeAllViews();
                llContent.addView(customView);
            } else if (singleChoiceItems != null) {  // 如果是单选列表
                lvList = (ListView) contentView.findViewById(UiResources.IdResources.lv_list);
                lvList.setVisibility(View.VISIBLE);
                // Built without an item callback, so single-choice rows without an icon hide the
                // icon view.
                listAdapter = new ItemAdapter(singleChoiceItems, ListMode.SINGLE_CHOICE);
                lvList.setAdapter(listAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Updates the checked flags in the shared ListItem objects, then redraws
                        // so the radio buttons follow; the dialog stays open after a choice.
                        listAdapter.select(position);
                        listAdapter.notifyDataSetChanged();
                        if (singleChoiceListener != null) {
                            singleChoiceListener.onClick(dialog, position);
                        }
                    }
                });
            } else if (listItems != null) { // 如果是单项列表
                lvList = (ListView) contentView.findViewById(UiResources.IdResources.lv_list);
                lvList.setVisibility(View.VISIBLE);
                // itemCallback here is the value left by setListItems, which clears it.
                listAdapter = new ItemAdapter(listItems, ListMode.ITEMS, itemCallback);
                lvList.setAdapter(listAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listItemListener != null) {
                            listItemListener.onClick(dialog, position);
                            // Dismissing only after the listener runs lets it still use the dialog
                            // during the callback.
                            dialog.dismiss();
                        }
                    }
                });
            } else if (multiChoiceItems != null) { // 如果是多选列表
                lvList = (ListView) contentView.findViewById(UiResources.IdResources.lv_list);
                lvList.setVisibility(View.VISIBLE);
                listAdapter = new ItemAdapter(multiChoiceItems, ListMode.MULTI_CHOICE);
                lvList.setAdapter(listAdapter);
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener receives the checked flag read back from the item after
                        // select has run, with false if the adapter's list is null.
                        listAdapter.select(position);
                        listAdapter.notifyDataSetChanged();
                        if (multiChoiceListener != null) {
                            // 调用多选的回调
                            multiChoiceListener.onClick(
                                    dialog,
                                    position,
                                    listAdapter.getItem(position) != null && ((ListItem)listAdapter.getItem(position)).checked
                            );
                        }
                    }
                });
            }

            // 补充说明
            if (comment != null) {
                TextView commentView = (TextView) contentView.findViewById(UiResources.IdResources.tv_comment);
                // Checked for null so a content layout without a comment view is tolerated.
                if (commentView != null) {
                    commentView.setVisibility(View.VISIBLE);
                    commentView.setText(comment);
                }
            }

            // Divider removal applies only to a list actually shown and only on API 21 or higher.
            if (lvList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // SDK 21 及以上将 divider 高度设为 0
                lvList.setDividerHeight(0);
            }
            return contentView;
        }
    }

    /**
     * 关闭 dialog
     */
    public final void dismissDialog(FragmentActivity hostActivity) {
        // A null host does nothing, so callers need not check for a detached fragment.
        if (hostActivity == null) {
            return;
        }

        // A DialogActivity host gets the dismissal through its static method; any other host
        // dismisses the fragment directly.
        if (hostActivity instanceof DialogActivity) {
            DialogActivity.dismissDialog(this);
        } else {
            dismiss();
        }
    }

    /**
     * 关闭 Activity
     */
    protected final void finishHostActivity() {
        // getActivity is null once the fragment is detached, in which case nothing is finished.
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * 显示 dialog
     */
    public final void showDialog(FragmentActivity hostActivity,
                                 String dialogTagName) {
        // A null host skips showing entirely, with no error.
        if (hostActivity == null) {
            return;
        }

        // For other hosts the fragment is added through the support FragmentManager under the
        // given tag.
        if (hostActivity instanceof DialogActivity) {
            // 交给 DialogActivity 处理 dialog 的显示
            ((DialogActivity) hostActivity).showDialog(this, dialogTagName);
        } else {
            show(hostActivity.getSupportFragmentManager(), dialogTagName);
        }
    }

    // 设置无边框的对话框主题
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Final so subclasses cannot change the style; without a host activity no style is set and
        // the fragment keeps its default.
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        if (context != null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // Resolves the theme attribute to a style resource; resourceId is 0 when nothing is
            // resolved, and then the library's own dialog fragment style is used.
            theme.resolveAttribute(UiResources.AttrResources.thNoFrameDialogTheme, typedValue, true);

            int noFrameDialogTheme = typedValue.resourceId;
            int currentTheme = noFrameDialogTheme == 0 ? UiResources.StyleResources.ThDialogFragment : noFrameDialogTheme;
            // 无边框样式
            setStyle(STYLE_NO_FRAME, currentTheme);
        }
    }

    public final Dialog createEmptyDialog() {
        // The Handler is bound to the calling thread's looper, so dismiss runs on a later turn of
        // that loop, after this dialog has been returned.
        Handler handler = new Handler();
        // 在下一次消息循环中关闭
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseDialog.this.dismiss();
            }
        });
        // A default Builder gives a dialog with the attention title and no buttons, so
        // onCreateDialog never returns null before the posted dismiss closes it.
        Builder builder = new Builder(getActivity());
        return builder.create();
    }

    /**
     * The one hook subclasses override to build their dialog; by default the empty dialog above.
     */
    public Dialog onCreateDialog() {
        // Subclasses override this to return their own dialog, usually one built with
        // Builder.create.
        return createEmptyDialog();
    }

    /**
     * Final so every subclass goes through the no-argument hook; the saved state bundle is not
     * passed on.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog();
    }

    /**
     * Makes the dialog not cancelable: back and taps outside do not close it, only its buttons.
     * Called between construction and showDialog.
     */
    public final void setup() {
        // Uses DialogFragment.setCancelable, which applies to the fragment's dialog, not the
        // Builder's cancelable field.
        setCancelable(false);
    }

    /**
     * onShow runs once, when the dialog is first shown. A show listener that a subclass sets on its
     * dialog is kept.
     */
    @Override
    public void onStart() {
        // super.onStart shows the dialog first, so onShow runs after the dialog is on screen.
        super.onStart();
        // getDialog is null when the fragment has no dialog, and then onShow is not called and
        // showCalled stays false.
        if (!showCalled && getDialog() != null) {
            showCalled = true;
            onShow();
        }
    }

    /**
     * Empty by default; subclasses override it for work that must happen once the dialog is first
     * visible.
     */
    public void onShow() {
    }

}
