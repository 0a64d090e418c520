/*
 * Base for a protocol implementation that holds the active callback, the callback given at
 * construction, a replaceable ObjectCache, and three flags (started, finished, ready) which
 * subclasses and callers set and read. Callers invoke start, which marks the instance started and
 * then hands over to the subclass's onStart. The other abstract hooks receive layout, update,
 * message and configuration events, plus pause and stop requests.
 */
package com.prinovo.sdk.protocol;

import android.content.Context;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

import com.prinovo.sdk.data.cache.ObjectCache;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtocolBase {
    private ProtocolCallback current;
    private boolean ready;
    private ObjectCache cache;
    private boolean started;
    private boolean finished;
    /**
     * Keeps the constructor's callback so it can still be reached after setCurrent replaces the
     * active one.
     */
    private ProtocolCallback original;

    public ProtocolBase(ProtocolCallback callback) {
        this.current = callback;
        this.cache = new ObjectCache(1);
        this.original = current;
        ready = false;
    }

    protected final void setCurrent(ProtocolCallback callback) {
        current = callback;
    }

    protected final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setReadyFlag(boolean ready) {
        this.ready = ready;
    }

    protected final ProtocolCallback getCurrent() {
        return current;
    }

    protected final ObjectCache getCache() {
        return this.cache;
    }

    protected final boolean isReady() {
        return this.ready;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final ProtocolCallback getOriginal() {
        return original;
    }

    public final void clearCache() {
        cache.clear();
    }

    protected final void setCache(ObjectCache cache) {
        // A null cache throws NullPointerException here, so getCache never returns null.
        Intrinsics.checkNotNullParameter(cache, "");
        this.cache = cache;
    }

    public final void setOriginal(ProtocolCallback callback) {
        original = callback;
    }

    /**
     * started is set before onStart runs, so isStarted reports true even when onStart returns
     * false, returns null or throws.
     */
    public final Boolean start(Context context) {
        setStarted(true);
        return onStart(context);
    }

    public abstract Boolean onStart(Context context);

    public abstract void onLayout(Rect rect);

    public abstract void onUpdate(Au10Update update);

    public abstract void onMessage(String str);

    public abstract void onConfig(JSONObject config) throws JSONException;

    public abstract boolean isSupported(Context context);

    public abstract void onPause();

    public abstract void onStop();
}
