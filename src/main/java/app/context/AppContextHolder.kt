/*
 * Keeps one nullable Context and pushes it to registered listeners: attaching notifies each
 * listener already in the set, and a listener added while a context is set receives it at once,
 * before it joins the set.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class AppContextHolder {

  private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

  @Volatile
  var context: Context? = null
    private set

  @Synchronized
  fun attachContext(context: Context) {
    this.context = context
    listeners.forEach { it.onContextAttached(context) }
  }

  fun clearContext() {
    context = null
  }

  @Synchronized
  fun addListener(listener: ContextListener) {
    context?.also { listener.onContextAttached(it) }
    listeners.add(listener)
  }

  fun removeListener(listener: ContextListener) {
    listeners.remove(listener)
  }
}
