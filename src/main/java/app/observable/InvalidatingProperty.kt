/*
 * Property delegate that stores a value and calls the invalidator whenever it changes, so redraws
 * happen only on real changes.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InvalidatingProperty<T>(private var value: T, private val invalidator: () -> Unit) :
    ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Compares with equals, so assigning an equal value does nothing. The new value is stored
        // before the invalidator runs, so the invalidator sees the new value.
        if (this.value != value) {
            this.value = value
            invalidator()
        }
    }
}
