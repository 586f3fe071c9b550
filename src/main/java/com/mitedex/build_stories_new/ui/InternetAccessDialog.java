/*
 * Builds a connection-error alert whose only button, Exit, finishes the given activity. The
 * constructor configures the builder once, and each show() creates and displays a new dialog from
 * it.
 */
package com.mitedex.build_stories_new.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class InternetAccessDialog {

    private Activity activity;
    private AlertDialog.Builder builder;

    public InternetAccessDialog(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("Connection Error");
        builder.setMessage("Check your internet connection");
        // Back press and outside touches can't dismiss it, so Exit is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                });

    }

    public void show() {
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
