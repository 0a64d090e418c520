/*
 * Groups modifiers under one id and name with shared choice limits.
 */
package app.menu.domain

data class DomainItemModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<DomainItemModifier>
)
