/*
 * Gson-mapped group of modifiers with minimum and maximum choice counts; modifiers holds plain
 * strings, and the raw name stays private behind a getter.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ModifierGroup2(
  @SerializedName("Id")
  val id: String,
  @SerializedName("MaxChoices")
  val maxChoices: Int,
  @SerializedName("MinChoices")
  val minChoices: Int,
  @SerializedName("Modifiers")
  val modifiers: List<String>,
  @SerializedName("Name")
  private val _name: String?
) {
  /**
   * A payload without "Name" leaves _name null, so a group sent only with Id reads as "".
   */
  val name: String
    get() = _name ?: ""

  override fun toString(): String {
    return "ModifierGroup(" +
        "id=$id, " +
        "maxChoices=$maxChoices, " +
        "minChoices=$minChoices, " +
        "modifiers=$modifiers, " +
        "_name=$_name)"
  }
}
