/*
 * Connects the tracker interface to Firebase Analytics. initialize gets the analytics instance
 * from the application context, and it must run before trackEvent, because the field stays null
 * until then. trackEvent copies string attributes into a Bundle and logs the event under a name
 * that Firebase accepts.
 */
package com.welvelix.common.analytics.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseTracker extends BaseTracker {

    private Context context;
    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseTracker(Context context)  {
        this.context = context;
    }

    @Override
    public final void initialize() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    @Override
    public final void trackEvent(String eventName, Map<String, String> attributes) {
        // A null attributes map sends a null Bundle to logEvent.
        Bundle bundle = null;
        if (attributes != null) {
            bundle = new Bundle();
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        // Firebase event name: '-' becomes '_', at most 40 characters
        String firebaseEventName = eventName;
        if (firebaseEventName != null && firebaseEventName.contains("-")) {
            firebaseEventName = firebaseEventName.replace("-", "_");
        }
        // For example, a 45-character name keeps characters 0 to 39; a null name is passed through
        // unchanged.
        if (firebaseEventName != null && firebaseEventName.length() > 40) {
            firebaseEventName = firebaseEventName.substring(0, 40);
        }
        firebaseAnalytics.logEvent(firebaseEventName, bundle);
    }



}
