/*
 * Passes coroutine exceptions to the thread's static getUncaughtExceptionPreHandler below API 28,
 * and does nothing from 28 on. The reflective lookup runs on first use, and its result, a Method
 * or null, is cached in _preHandler.
 */
package app.mainthread

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Forwards coroutine exceptions to the thread's uncaught exception pre-handler on API levels below 28.
 */
internal class PreHandlerExceptionHandler : kotlin.coroutines.AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    /**
     * The handler itself marks "not yet looked up", since null already means the lookup found
     * nothing usable.
     */
    @Volatile
    private var _preHandler: Any? = this

    private fun findPreHandlerMethod(): Method? {
        val value = _preHandler
        if (value !== this) return value as Method?
        val result = try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").run {
                // Only a public static method is kept, because it is invoked with a null receiver.
                if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) this else null
            }
        } catch (e: Throwable) {
            null
        }
        _preHandler = result
        return result
    }

    override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT < 28) {
            // With no method, or a result that is not an UncaughtExceptionHandler, the exception
            // is dropped.
            val preHandler = findPreHandlerMethod() ?: return
            (preHandler.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
