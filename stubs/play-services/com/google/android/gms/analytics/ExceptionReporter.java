// Stand-in for Google Play services' ExceptionReporter (not on the registries here): sends an
// exception hit to the tracker, when it reports exceptions, then passes the exception on to the
// previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (tracker.exceptionReporting) {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "exception");
            hit.put("&exd", String.valueOf(throwable));
            hit.put("&exf", "1");
            tracker.send(hit);
        }
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
