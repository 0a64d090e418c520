package injection

import kotlin.reflect.KProperty

/**
 * A property resolved by [resolve] on first read.
 */
class Inject<T>(private val resolve: () -> T) {
    private val value by lazy(resolve)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
