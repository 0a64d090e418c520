package arguments

import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A nullable String property of a Bundle kept under [key]; a key never set reads as null.
 */
fun stringArgument(key: String): ReadWriteProperty<Bundle, String?> =
    object : ReadWriteProperty<Bundle, String?> {
        override fun getValue(thisRef: Bundle, property: KProperty<*>): String? = thisRef.getString(key)

        override fun setValue(thisRef: Bundle, property: KProperty<*>, value: String?) {
            thisRef.putString(key, value)
        }
    }

/**
 * An Int property of a Bundle kept under [key]; a key never set reads as 0.
 */
fun intArgument(key: String): ReadWriteProperty<Bundle, Int> =
    object : ReadWriteProperty<Bundle, Int> {
        override fun getValue(thisRef: Bundle, property: KProperty<*>): Int = thisRef.getInt(key)

        override fun setValue(thisRef: Bundle, property: KProperty<*>, value: Int) {
            thisRef.putInt(key, value)
        }
    }

/**
 * A Double property of a Bundle kept under [key]; a key never set reads as 0.0.
 */
fun doubleArgument(key: String): ReadWriteProperty<Bundle, Double> =
    object : ReadWriteProperty<Bundle, Double> {
        override fun getValue(thisRef: Bundle, property: KProperty<*>): Double = thisRef.getDouble(key)

        override fun setValue(thisRef: Bundle, property: KProperty<*>, value: Double) {
            thisRef.putDouble(key, value)
        }
    }
