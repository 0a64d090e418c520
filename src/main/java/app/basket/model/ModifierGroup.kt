package app.basket.model

import gh.c_2

/**
 * modifiers is non-null, so an empty group holds an empty list.
 */
data class ModifierGroup(
    @c_2("ModifierGroupId")  val modifierGroupId: String,
    @c_2("Modifiers")        val modifiers: List<Modifier>
)
