package com.mitedex.build_stories_new.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.mitedex.build_stories_new.R;

public class LoadingDialog {

    private AlertDialog dialog;

    public LoadingDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.loading_dialog);
        // Only dismiss() closes it, once the work it waits for is done.
        builder.setCancelable(false);
        dialog = builder.create();
    }

    /**
     * One dialog is kept, so dismiss() closes the one that show() opened.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
