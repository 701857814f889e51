/*
 * Static helpers that build and show Android dialogs, most of them AlertDialogs whose two buttons
 * report to a DialogClickListener. showMessageDialog, showConfirmMessageDialog and
 * showCancelableMessageDialog all funnel into showDialogWithButtons with fixed button labels, so
 * they share its tolerance of a null listener. The view-based, custom and gravity variants build
 * their own builders and call the listener without checking it. Every method shows its dialog at
 * once; only showDialog returns it, while the others are closed by their buttons or, where
 * allowed, by the system.
 */
package com.zendavia.mobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zendavia.mobile.R;

public class DialogUtils
{
    /**
     * Private and throwing, so even reflective construction fails; the class has only static
     * members.
     */
    private DialogUtils()
    {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shows a cancelable titled dialog with a caller-supplied content view and no buttons, and
     * returns the shown Dialog so the caller can dismiss it later.
     */
    public static Dialog showDialog(Activity activity, CharSequence title, View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(v)
                .setCancelable(true);

        return dialog.show();
    }
    
    /**
     * 显示一个确认对话框
     * @param activity
     * @param title
     * @param v
     * @param listener
     */
    public static void showConfirmDialog(Activity activity, CharSequence title, View v, final DialogClickListener listener) {
        // Uses the default theme, unlike the MyAlertDialog-styled variants below.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(v)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check here, so callers of this
                        // method must pass a non-null listener.
                        listener.onConfirm(dialog);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(dialog);
                        // The cancel path reports to the listener first and then dismisses
                        // explicitly; the confirm path leaves closing to the AlertDialog's own
                        // button handling.
                        dialog.dismiss();
                    }
                })
                .setCancelable(true);

        dialog.show();
    }

    /**
     * 自定义Dialog,定制标题提示语、左右两边按钮
     * @param activity
     * @param title 标题
     * @param view
     * @param msg  提示语
     * @param confirmText 右边提示语
     * @param cancelText 左边提示语
     * @param listener 按钮回调函数
     */
    public static void showCustomDialog(Activity activity, CharSequence title, View view, CharSequence msg, CharSequence confirmText, CharSequence cancelText, boolean cancelabled, final DialogClickListener listener){
        // Combines a title, message and custom view in one MyAlertDialog-styled dialog;
        // cancelabled decides whether back press or an outside touch may close it, which calls
        // neither onConfirm nor onCancel.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialog)
                .setTitle(title)
                .setMessage(msg)
                .setView(view)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(dialog);
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(dialog);
                        dialog.dismiss();
                    }
                })
                .setCancelable(cancelabled);

        dialog.show();
    }

    /**
     * 显示一个对话框
     * @param activity
     * @param message
     * @param listener
     */
    public static void showMessageDialog(Activity activity, CharSequence message, final DialogClickListener listener)
    {
        // Passes shouldCancel as false, so the user can only close this dialog with a button.
        DialogUtils.showCancelableMessageDialog(activity, message, false, listener);
    }

    /**
     * 显示一个确认对话框
     * @param activity
     * @param message
     * @param listener
     */
    public static void showConfirmMessageDialog(Activity activity, CharSequence title, CharSequence message, final DialogClickListener listener)
    {
        // Fixed 确定/取消 labels and not cancelable; unlike showCancelableMessageDialog, the caller's
        // title is passed through.
        DialogUtils.showDialogWithButtons(activity, title, message, "确定","取消", false, listener);
    }

    /**
     * 废弃，请使用showDialogWithButtons()
     * @param activity
     * @param title
     * @param message
     * @param okTitle
     * @param cancelTitle
     * @param shouldCancel
     * @param gravity
     * @param listener
     */
    @Deprecated
    public static void showDialogWithGravity(Activity activity, CharSequence title, CharSequence message, CharSequence okTitle, CharSequence cancelTitle,
                                             boolean shouldCancel, int gravity, final DialogClickListener listener)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(dialog);
                    }
                })
                .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(dialog);
                        dialog.dismiss();
                    }
                })
                .setCancelable(shouldCancel);

        // Built with create() instead of show() so its Window can be repositioned before the
        // dialog appears.
        Dialog alertDialog = dialog.create();
        Window window = alertDialog.getWindow();
        window.getAttributes();
        // TODO 这边可以更改dialog的位置
        window.setGravity(gravity);
        // Shown only after the gravity is applied, e.g. Gravity.BOTTOM places the dialog at the
        // bottom of the screen.
        alertDialog.show();
    }

    /**
     * 显示一个自定义确认对话框,自定义标题提示语回调函数setListener
     */
    public static void showDialogWithButtons(Activity activity, CharSequence title, CharSequence message, CharSequence okTitle, CharSequence cancelTitle,
                                              boolean shouldCancel, final DialogClickListener listener)
    {
        // The listener may be null here because both button handlers check it, so passing null
        // gives a dialog whose buttons simply close it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener!=null) {
                            listener.onConfirm(dialog);
                        }
                    }
                })
                .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener!=null) {
                            listener.onCancel(dialog);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(shouldCancel);

        dialog.show();
    }

    public static void showCancelableMessageDialog(Activity activity, CharSequence message, boolean shouldCancel, final DialogClickListener listener)
    {
        // Passes an empty title and the fixed 确定/取消 labels; shouldCancel controls whether back
        // press or an outside touch can close it without a callback.
        DialogUtils.showDialogWithButtons(activity, "", message, "确定","取消", shouldCancel, listener);
    }

    public static void showErrorTipDialog(Context context, String title, String msg){
        // A plain Dialog themed with ConfirmDialogStyle whose layout is inflated with no parent;
        // its views are looked up by id only after setContentView attaches the layout.
        final Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.camera_error_ugc_tip_dialog, null);
        dialog.setContentView(v);

        // The inflated layout must contain views with the ids tv_title, tv_msg and btn_ok for the
        // setText and listener calls below.
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        // The OK button only dismisses, so no result reaches the caller.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Callback pair for the two-button dialogs: onConfirm for the positive button and onCancel for
     * the negative, each given the dialog so the handler can dismiss it.
     */
    public interface DialogClickListener
    {
        public void onConfirm(DialogInterface dialog);
        public void onCancel(DialogInterface dialog);
    }
}
