/*
 * Shows short toasts on the application context; every overload and alias ends in the String form,
 * and a resource id is first turned into its text.
 */
package app.util;

import android.widget.Toast;

import app.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(AppContext.getContext().getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String message) {
        showToast(message);
    }
}
