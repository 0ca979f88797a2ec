/*
 * Shows short toasts built from the application context, so no Activity is held by the toast. Each
 * call makes a new Toast and keeps it in the static field.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast = null;

    public static void showToast(Context context, String desc) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(desc);
        toast.show();
    }
    public static void showCenteredToast(Context context, String message) {
        if(toast == null){
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        // The centered variant differs only in placing the toast at the middle of the screen with
        // no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }
}
