/*
 * Gathers small static helpers for the screens: a network check, a blocking progress dialog,
 * toasts, keyboard hiding and a typeface. init must run before showMessage, because the toast uses
 * the stored application context.
 */
package com.project.masterapp.Utill;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class AppUtils {
    /** When false, the screens load without a progress dialog. */
    public static boolean showLoader = true;
    /** The application, for the toasts of showMessage; the launcher sets it with init. */
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application rather than the activity passed in, so the static field does not
        // hold on to a screen that has been destroyed.
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline just like a network that is not
        // connected.
        return info != null && info.isConnected();
    }

    public static Dialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        // The dialog is not cancelable, so the caller must dismiss it itself, for example through
        // dismissDialog, on both success and failure.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Takes null, and a dialog that is already gone. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showMessage(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
