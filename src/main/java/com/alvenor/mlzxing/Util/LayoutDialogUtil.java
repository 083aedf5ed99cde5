/*
 * Builds and shows a light-themed confirmation alert whose buttons report the user's choice
 * through a one-method listener.
 */
package com.alvenor.mlzxing.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class LayoutDialogUtil {

    /**
     * Two-button dialog: cancelText -> result(false), sureText -> result(true). From a context that
     * is not an activity the dialog is an application overlay (needs the draw-over permission).
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean outsideCancel, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(msg);
        // With showCancel false only the positive button exists, so the listener can only ever
        // hear true.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(true);
            }
        });
        AlertDialog dialog = builder.create();
        // When cancelable or outsideCancel is true, the back key or an outside tap dismisses the
        // dialog without calling the listener at all; callers that must get an answer pass false
        // for both.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideCancel);
        // An activity supplies a window token; any other context, such as a service, gets the
        // overlay window type instead.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean sure);
    }
}
