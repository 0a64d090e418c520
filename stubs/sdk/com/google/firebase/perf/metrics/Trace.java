// Stand-in for Firebase Performance Monitoring (firebase-perf), which no registry serves here: a
// named trace that records when it started and stopped and the attributes put on it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTimeMillis = -1;
    private long stopTimeMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    /**
     * Only the first call counts; a trace starts once.
     */
    public void start() {
        if (startTimeMillis < 0) {
            startTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Ignored before start() and after the first stop().
     */
    public void stop() {
        if (startTimeMillis >= 0 && stopTimeMillis < 0) {
            stopTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
