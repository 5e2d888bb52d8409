package com.minovel.Panoramic0x00.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * A confirm dialog: the positive button runs the listener, the negative one only closes it.
     */
    public static AlertDialog customSystemDialog(Context context, boolean cancelable, String title, String message,
                                                 String positive, String negative, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null)
                .show();
    }
}
