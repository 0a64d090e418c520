/*
 * Modifiers chosen from one modifier group, sent with an added product.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class ModifierGroup(
    @SerializedName("ModifierGroupId")  val modifierGroupId: String,
    @SerializedName("Modifiers")        val modifiers: List<Modifier>
)
