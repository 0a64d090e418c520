/*
 * Value type pairing a cuisine's display name with a separate seoName.
 */
package app.menu.domain

data class DomainCuisine(
    val name: String,
    val seoName: String
)
