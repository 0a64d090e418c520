/*
 * Lets LazyValue and ValueProvider instances back delegated properties; each read calls invoke()
 * and ignores the owning object and property.
 */
package app.concurrency

import kotlin.reflect.KProperty

internal fun <T> LazyValue<T>.delegateLazyValue(@Suppress("UNUSED_PARAMETER") thisRef: Any?, @Suppress("UNUSED_PARAMETER") property: KProperty<*>): T {
    return invoke()
}

internal fun <T> ValueProvider<T>.delegateProviderValue(
    @Suppress("UNUSED_PARAMETER") thisRef: Any?,
    @Suppress("UNUSED_PARAMETER") property: KProperty<*>
): T {
    return invoke()
}
