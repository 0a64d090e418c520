/*
 * Holds three lists that Gson reads from the DealGroups, ModifierGroups and ModifierSets keys,
 * with no fallback getters.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ItemDetails(@SerializedName("DealGroups") val dealGroups: List<DealGroup>,
                      @SerializedName("ModifierGroups") val modifierGroups: List<ModifierGroup2>,
                      @SerializedName("ModifierSets") val modifierSets: List<ModifierSet>)
