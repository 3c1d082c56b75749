/* Stand-in for Firebase Analytics (no registry reached here serves it): it records nothing. */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // Each call builds a new object here, unlike Firebase, whose getInstance gives back one
        // shared instance.
        return new FirebaseAnalytics();
    }
}
