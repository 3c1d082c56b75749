/*
 * Stand-in for the RateThisApp library (no registry reached here serves it): counts the starts,
 * keeps the first start's date, and asks for a rating once LAUNCHES starts and DAYS days are
 * reached, until the question is answered.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public class RateThisApp {

    static final int LAUNCHES = 10;
    static final int DAYS = 7;
    private static final String PREFS = "RateThisApp";

    private final Context context;
    private final SharedPreferences prefs;

    private RateThisApp(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Counts one start; config is not used here. */
    public static void initialize(Context context, Object config) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("starts", prefs.getInt("starts", 0) + 1)
                .putLong("first_start", prefs.getLong("first_start", System.currentTimeMillis())).apply();
    }

    public static RateThisApp getInstance(Context context) {
        return new RateThisApp(context);
    }

    public void showRateDialogIfNeeded(boolean cancelable) {
        if (prefs.getBoolean("answered", false) || prefs.getInt("starts", 0) < LAUNCHES
                || System.currentTimeMillis() - prefs.getLong("first_start", 0) < TimeUnit.DAYS.toMillis(DAYS))
            return;
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please rate it in the store.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate now", (dialog, which) -> {
                    answered();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton("No, thanks", (dialog, which) -> answered())
                .setNeutralButton("Later", null)
                .show();
    }

    private void answered() {
        prefs.edit().putBoolean("answered", true).apply();
    }
}
