/*
 * Backs a Boolean property with SavedStateHandle under the property's own name, and falls back to
 * initialValue when no Boolean is stored. Writes update both a local copy and the handle.
 */
package app.menu.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateBooleanDelegate(
    private val savedStateHandle: SavedStateHandle,
    private val initialValue: Boolean
) {
    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            // Read only once, when the delegate is provided. Later changes made directly to the
            // handle under this key are not seen by getValue.
            private var value = savedStateHandle.get<Boolean>(property.name) ?: initialValue

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                this.value = value
                savedStateHandle[property.name] = value
            }
        }
}
