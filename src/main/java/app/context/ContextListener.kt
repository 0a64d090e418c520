package app.context

import android.content.Context

/**
 * Told by AppContextHolder when a context is attached.
 */
fun interface ContextListener {
    fun onContextAttached(context: Context)
}
