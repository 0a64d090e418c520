/*
 * Identifies an icon by resource id in three forms: decorative, with no description; accessible,
 * with a checked description; or tinted, with an optional description and a colour. Any form that
 * does not override these falls back to a null description and an unspecified tint.
 */
package pie.components

import androidx.compose.ui.graphics.Color

sealed interface IconSource {

    val id: Int
    val contentDescription: String?
        get() = null
    val tint: Color
        get() = Color.Unspecified

    data class Decorative (
        override val id: Int
    ) : IconSource

    data class Accessible(
        override val id: Int,
        override val contentDescription: String
    ) : IconSource {
        /**
         * Construction throws IllegalArgumentException when the description is blank or contains
         * no letter, so "   " and "123" are both rejected while "Close 2" is accepted.
         */
        init {
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank or empty. " +
                        "The icon must be accessible by Screen Readers!"
            }
            require(contentDescription.any { it.isLetter() }) {
                "contentDescription should have at least one letter. " +
                        "The icon must be accessible by Screen Readers!"
            }
        }
    }

    data class Tinted(
        override val id: Int,
        override val contentDescription: String?,
        override val tint: Color,
    ) : IconSource
}
