package app.valnoren

import kotlin.jvm.internal.Lambda

/**
 * Holds no state, so one shared instance is enough. It returns null for any argument.
 * Single shared instance that ignores its argument and always returns null.
 */
object NullResultLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(ignored: Any?) = null
}
