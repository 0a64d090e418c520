package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * modifiers is non-null, so an empty group holds an empty list.
 */
data class ModifierGroup(
    @c_2("ModifierGroupId")  val modifierGroupId: String,
    @c_2("Modifiers")        val modifiers: List<Modifier>
)
