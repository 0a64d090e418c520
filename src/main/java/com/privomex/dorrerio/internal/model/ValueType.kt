/*
 * Serializable enum of three value kinds, encoded as "string", "bool" and "int". Each constant's
 * toString returns the simple name of the matching Kotlin class, so ValueTypeInt prints "Int"
 * rather than its constant name.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ValueType {
    @SerialName("string")
    ValueTypeString {
        override fun toString(): String {
            // simpleName is nullable, and toString turns it into a non-null String.
            return String::class.simpleName.toString()
        }
    },

    @SerialName("bool")
    Bool {
        override fun toString(): String {
            return Boolean::class.simpleName.toString()
        }
    },

    @SerialName("int")
    ValueTypeInt {
        override fun toString(): String {
            return Int::class.simpleName.toString()
        }
    },
}
