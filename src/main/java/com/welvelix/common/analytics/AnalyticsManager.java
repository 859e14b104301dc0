/*
 * Keeps one process-wide analytics object that passes events to trackers and logs each event with
 * its parameters. Callers get it through getInstance and must set application before sendEvent,
 * which throws otherwise. sendEvent hands each event to every tracker in the public
 * pendingTrackers list. registerTracker only initializes a tracker and records it, and it does so
 * at most once per tracker. EventBuilder builds the parameter map that sendEvent and the trackers
 * consume.
 */
package com.welvelix.common.analytics;

import android.annotation.SuppressLint;
import android.app.Application;

import com.welvelix.common.ThLog;
import com.welvelix.common.analytics.tracker.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {
    public static final ThLog LOG = ThLog.create(ThLog.decrypt("220E1C1D0B151704040A16"));
    /**
     * Volatile so that the double-checked creation in getInstance shows other threads a fully
     * built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AnalyticsManager instance = null;

    /**
     * Callers must assign this before sendEvent; ensureApplicationSet only checks it against null.
     */
    public Application application;

    public List<Tracker> trackers = new ArrayList<>();
    public List<Tracker> pendingTrackers = new ArrayList<>();

    /**
     * contains decides membership, so equals determines whether a tracker counts as already
     * initialized.
     */
    private List<Tracker> initializedTrackers = new ArrayList<>();

    private AnalyticsManager() {
    }

    /**
     * The application check comes first, so with none set no tracker sees the event; a null
     * parameters map is passed through unchanged, and the debug line is written only after every
     * tracker returns.
     */
    public final void sendEvent(String eventId, Map<String, String> parameters) {
        ensureApplicationSet();
        for (Tracker tracker : pendingTrackers) {
            tracker.trackEvent(eventId, parameters);
        }
        LOG.debug("sendEvent, eventId: " + eventId + ", parameters: " + formatParameters(parameters));
    }

    /**
     * A null map prints as "null". With two or more entries a leading newline is added, so {a=1,
     * b=2} gives "\na => 1\nb => 2\n" in map iteration order.
     */
    private static String formatParameters(Map<String, String> parameters) {
        if (parameters == null) {
            return "null";
        }

        StringBuilder builder = new StringBuilder();
        if (parameters.size() > 1) {
            builder.append("\n");
        }

        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.append(parameter.getKey());
            builder.append(" => ");
            builder.append(parameter.getValue());
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * racing threads from each creating an instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second registration of an equal tracker does nothing; the tracker is not added to trackers
     * or pendingTrackers.
     */
    public final void registerTracker(Tracker tracker) {
        if (!initializedTrackers.contains(tracker)) {
            tracker.initialize();
            initializedTrackers.add(tracker);
        }
    }


    public final void ensureApplicationSet() {
        if (application == null) {
            throw new IllegalStateException("Set application first");
        }
    }

    /**
     * Chained addParameter calls fill the public map; a repeated key keeps its last value.
     */
    public static final class EventBuilder {
        public Map<String, String> parameters = new HashMap<>();

        public EventBuilder() {
        }

        public final EventBuilder addParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }
    }


}
