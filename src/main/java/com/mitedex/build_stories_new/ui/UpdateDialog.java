/*
 * Builds a non-cancelable alert with a New Version title, the given message and one Update button,
 * which opens the store page for a package name. show() creates the alert from the kept builder
 * and shows it.
 */
package com.mitedex.build_stories_new.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog {

    private Activity activity;
    private AlertDialog.Builder builder;

    public UpdateDialog(Activity activity, String message, String packageName) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
        builder.setTitle("New Version");
        builder.setMessage(message);
        // Update, which opens the new package in the store, is the only way to close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    }
                });

    }

    public void show() {
        // Each call creates a new AlertDialog from the same builder, so calling show() twice puts
        // up two dialogs.
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
