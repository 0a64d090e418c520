// Stand-in for Firebase Performance Monitoring (firebase-perf), which no registry serves here: only
// getInstance and newTrace, as FirebasePerformanceLogger calls them. Traces are kept on the device
// and sent nowhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /**
     * A new trace under the given name; it measures nothing until start() is called.
     */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
