/*
 * Pairs a string with a category, at present only LANGUAGE, and bases equality and hashing on both
 * fields.
 */
package app.localizedvalue

import java.io.Serializable

/**
 * A value together with its category.
 */
class LocalizedValue(private val type: Category, val value: String) : Serializable {

    fun getType(): Category {
        return type
    }

    override fun equals(other: Any?): Boolean {
        // A null or differently typed argument returns false before any field is read.
        if (other !is LocalizedValue) return false
        return type == other.type && value == other.value
    }

    override fun hashCode(): Int {
        // Combines the two field hashes with the multiplier 31, matching the fields equals
        // compares.
        return type.hashCode() * 31 + value.hashCode()
    }

    @Suppress("unused")
    enum class Category constructor(val type: String) {
        LANGUAGE("language");
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
