/*
 * Declares a one-method delegate contract, so a lambda can back a read-only property.
 */
package observable

import kotlin.reflect.KProperty

public fun interface ReadOnlyProperty<in T, out V> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
