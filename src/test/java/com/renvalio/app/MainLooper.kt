package com.renvalio.app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The app works on background dispatchers and posts its results back to the main thread, so the
 * main looper is run until [poll] answers something; [what] names what never came.
 */
fun <T : Any> awaitOnMainLooper(what: String, poll: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        poll()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError(what)
}

/**
 * Placeholders that shimmer or spin animate for as long as they show, and nothing loads their
 * images here, so frames are drawn only when a test moves the clock on.
 */
fun pauseFrames() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
}
