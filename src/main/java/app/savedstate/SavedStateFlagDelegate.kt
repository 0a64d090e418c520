/*
 * Creates Boolean property delegates that keep their value in a SavedStateHandle under the
 * property's name. Each write is also copied into the shared FlagStore.
 */
package app.savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateFlagDelegate(private val savedStateHandle: SavedStateHandle) {

    fun savedStateBoolean(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            private var flag: Boolean =
                // Prefer what the state-handle has persisted; fall back to the
                // store's current value otherwise.
                savedStateHandle.get<Boolean>(property.name) ?: FlagStore.getValue()

            // The starting value is written back at once, so the handle and the store agree even
            // before the first set.
            init {
                persist(flag)
            }

            private fun persist(value: Boolean) {
                savedStateHandle[property.name] = value
                FlagStore.setValue(value)
            }

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = flag

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                flag = value
                persist(value)
            }
        }
}
