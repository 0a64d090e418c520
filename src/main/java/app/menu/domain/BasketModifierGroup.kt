/*
 * Collects the chosen modifiers under one modifier group id.
 */
package app.menu.domain

data class BasketModifierGroup(
    val id: String,
    val modifiers: List<BasketModifier>,
)
