/*
 * WebView that answers JavaScript alert, confirm, prompt and beforeunload calls and geolocation
 * prompts with in-app dialogs when it is created in a FragmentActivity. DialogWebChromeClient
 * holds that activity weakly. Each callback first checks the activity: if it is gone, or is a
 * DialogActivity flagged paused, it answers with cancel (or, for geolocation, does nothing)
 * instead of showing a dialog. destroy detaches the view from its parent before destroying it and,
 * on releases below KitKat, clears a static BrowserFrame field through reflection.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvelix.common.ThLog;
import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.ui.UiResources;
import com.welvelix.common.ui.dialog.BaseDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ThWebView extends ThNestedWebView {

    /**
     * Logger used for a failure in the reflective lookup below.
     */
    private static final ThLog LOG = ThLog.create(ThLog.decrypt("290001283A061D0E0108333A05200E0A18"));

    public ThWebView(Context context) {
        super(context);
        setupChromeClient(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChromeClient(context);
    }

    public ThWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupChromeClient(context);
    }

    private static Field configCallbackField;

    static {
        // The lookup runs once per class load and only below KitKat; on failure the exception is
        // logged and the field stays null, so destroy skips the clearing step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
                configCallbackField = browserFrameClass.getDeclaredField("sConfigCallback");
                configCallbackField.setAccessible(true);
            } catch (Exception e) {
                LOG.errorThrowable(e);
            }
        }
    }

    /**
     * 设置处理对话框的WebChromeClient
     *
     * @param context activity的上下文
     */
    private void setupChromeClient(Context context) {
        // The dialog-based chrome client is installed only when the context is a FragmentActivity.
        // Any other context keeps the default WebChromeClient.
        if (context instanceof FragmentActivity) {
            setWebChromeClient(new DialogWebChromeClient((FragmentActivity) context));
        }
    }

    /**
     * 确保WebView从view hierarchy移除, 并清除BrowserFrame的sConfigCallback
     */
    @Override
    public void destroy() {
        // Loading stops, then the view leaves its parent and drops its children before
        // super.destroy, so nothing refers to the destroyed view afterwards.
        stopLoading();
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
        super.destroy();
        try {
            if (configCallbackField != null) {
                // The field is static, so the receiver is null; a reflection failure here is
                // rethrown unchecked.
                configCallbackField.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 显示只有OK按钮的消息对话框
     */
    static void showMessageDialog(Context context, String message) {
        // The title is hidden and the single OK button has no listener, so tapping it only closes
        // the dialog; the owner activity is set only when the context is an Activity.
        BaseDialog.Builder builder = new BaseDialog.Builder(context);
        builder.titleFlag = View.GONE;
        builder.message = message;
        AlertDialog dialog = builder
                .setPositiveButton(UiResources.StringResources.ok, null)
                .create();
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
    }

    /**
     * WebView处理alert/confirm/prompt/beforeunload对话框的显示
     */
    public static final class DialogWebChromeClient extends WebChromeClient {

        /**
         * The weak reference does not keep the activity alive; each callback must handle a null
         * get().
         */
        WeakReference<FragmentActivity> activityRef;
        /**
         * Holds the most recent geolocation dialog so onGeolocationPermissionsHidePrompt can
         * dismiss it.
         */
        private AlertDialog dialog;

        public DialogWebChromeClient(FragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * 处理onJsAlert回调事件
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = activityRef.get();
            // Cancelling and returning true tells the WebView the call was handled, so it shows no
            // dialog of its own and the script does not wait.
            if (activity == null) {
                result.cancel();
                return true;
            }
            if (activity instanceof DialogActivity && ((DialogActivity) activity).paused) {
                result.cancel();
                return true;
            }
            showMessageDialog(activity, message);
            // The result is confirmed as soon as the dialog appears, without waiting for OK, so
            // the script resumes at once.
            result.confirm();
            return true;
        }

        /**
         * 处理onJsConfirm回调事件，对话框显示ok, cancel两个按钮
         */
        @Override
        public boolean onJsConfirm(WebView view, final String url, String message, final JsResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }
            if (activity instanceof DialogActivity && ((DialogActivity) activity).paused) {
                result.cancel();
                return true;
            }
            BaseDialog.Builder builder = new BaseDialog.Builder(activity);
            // The page URL serves as the dialog title.
            builder.title = url;
            // The dialog can be cancelled; closing it without either button cancels the result.
            builder.cancelable = true;
            builder.message = message;
            AlertDialog dialog = builder
                    .setPositiveButton(UiResources.StringResources.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(UiResources.StringResources.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create();
            // Button taps dismiss the dialog rather than cancel it, so this listener covers only
            // back-key or outside-touch closes, and each close path settles the result once.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        /**
         * 处理onJsPrompt回调事件，对话框显示一个输入框
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }
            if (activity instanceof DialogActivity && ((DialogActivity) activity).paused) {
                result.cancel();
                return true;
            }

            View content = View.inflate(activity, UiResources.LayoutResources.dialog_prompt, null);
            ((TextView) content.findViewById(UiResources.IdResources.tv_message)).setText(message);
            final EditText input = (EditText) content.findViewById(UiResources.IdResources.et_value);
            // The field starts with the page's default value.
            input.setText(defaultValue);

            BaseDialog.Builder builder = new BaseDialog.Builder(activity)
                    .setTitle(UiResources.StringResources.new_folder);
            builder.customView = content;
            AlertDialog dialog = builder
                    .setPositiveButton(UiResources.StringResources.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text is returned as entered, empty string included.
                            result.confirm(input.getText().toString());
                        }
                    })
                    .setNegativeButton(UiResources.StringResources.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        /**
         * 处理onJsBeforeUnload回调事件，显示消息对话框并确认
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                result.cancel();
                return true;
            }
            if (activity instanceof DialogActivity && ((DialogActivity) activity).paused) {
                result.cancel();
                return true;
            }
            showMessageDialog(activity, message);
            // As with alert, confirming at once lets the page unload without waiting for the user.
            result.confirm();
            return true;
        }

        /**
         * 处理onGeolocationPermissionsShowPrompt回调事件，对话框显示确认使用地理位置授权提示
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                // When no dialog can be shown, the callback is left uninvoked.
                return;
            }
            if (activity instanceof DialogActivity && ((DialogActivity) activity).paused) {
                return;
            }
            BaseDialog.Builder builder = new BaseDialog.Builder(activity)
                    .setTitle(UiResources.StringResources.geo_location_title);
            builder.message = activity.getString(UiResources.StringResources.geo_location_message, origin);
            // The previous dialog reference is overwritten, so only the latest prompt can be
            // dismissed later.
            dialog = builder
                    .setPositiveButton(UiResources.StringResources.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument true asks WebView to retain the decision for this
                            // origin.
                            callback.invoke(origin, true, true);
                        }
                    })
                    .setNegativeButton(UiResources.StringResources.decline, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, true);
                        }
                    })
                    .create();
            // Not cancelable, so only accept or decline can close it and the callback is always
            // invoked.
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
            dialog.show();
        }

        /**
         * 取消地理位置Prompt
         */
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (dialog != null && dialog.isShowing()) {
                // Dismissing invokes no callback, so the origin gets no answer from this dialog.
                dialog.dismiss();
            }
        }
    }
}
