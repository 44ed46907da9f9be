/*
 * Shows a modal loading dialog over an activity and dismisses it. showDialog first dismisses any
 * dialog it still holds, so at most one is kept. setCancelable(false) means only dismiss closes
 * it.
 */
package com.wellefen.bikeinsurance.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.wellefen.bikeinsurance.databinding.LoadingBinding;

public class Loading {
    private AlertDialog dialog;

    public void showDialog(Activity activity) {
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setView(LoadingBinding.inflate(activity.getLayoutInflater()).getRoot())
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
