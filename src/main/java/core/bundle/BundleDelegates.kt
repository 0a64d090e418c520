package core.bundle

import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property of a Bundle kept under [key]. Reading a key that was never set gives an empty
 * string.
 */
fun bundleString(key: String): ReadWriteProperty<Bundle, String> =
    object : ReadWriteProperty<Bundle, String> {
        override fun getValue(thisRef: Bundle, property: KProperty<*>): String =
            thisRef.getString(key).orEmpty()

        override fun setValue(thisRef: Bundle, property: KProperty<*>, value: String) {
            thisRef.putString(key, value)
        }
    }
