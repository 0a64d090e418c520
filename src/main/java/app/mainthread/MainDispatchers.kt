/*
 * Builds the main-thread HandlerDispatcher from an asynchronous Handler on the main looper. If
 * building it throws anything, mainDispatcher is null instead of failing initialization.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

val mainDispatcher: HandlerDispatcher? = try {
    HandlerContext(Looper.getMainLooper().asHandler(async = true))
} catch (e: Throwable) {
    null
}

internal fun Looper.asHandler(async: Boolean): Handler {
    if (!async) return Handler(this)
    // From API 28, Handler.createAsync exists and is called by reflection as a static method.
    if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, this) as Handler
    }
    // Below 28, the three-argument constructor is tried with async = true; a plain Handler is the
    // fallback.
    return try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        ).newInstance(this, null, true)
    } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to the plain Handler constructor.
        Handler(this)
    }
}


internal fun Handler.asCoroutineDispatcher(name: String): HandlerDispatcher = HandlerContext(this, name)
