/*
 * Gson-mapped choice within a menu item, holding its extra price, choice limits, name and optional
 * nutrition, serving and product details.
 */
package menu.data

import com.google.gson.annotations.SerializedName
import com.renvalio.menu.network.model.InitialProductInformation

data class Modifier2(
  @SerializedName("AdditionPrice")
  val additionPrice: Double,
  @SerializedName("Id")
  val id: String,
  @SerializedName("MaxChoices")
  val maxChoices: Int,
  @SerializedName("MinChoices")
  val minChoices: Int,
  @SerializedName("Name")
  val name: String,
  @SerializedName("NutritionalInfo")
  val nutritionalInfo: NutritionalInfo?,
  @SerializedName("NumberOfServings")
  val numberOfServings: NumberOfServings?,
  @SerializedName("InitialProductInformation")
  val initialProductInformation: InitialProductInformation?
) {
  /**
   * Prints every field in declaration order but under the label "Modifier", so log lines read
   * "Modifier(...)". The generated equals, hashCode and copy are left unchanged.
   */
  override fun toString(): String {
    return "Modifier(" +
        "additionPrice=$additionPrice, " +
        "id=$id, " +
        "maxChoices=$maxChoices, " +
        "minChoices=$minChoices, " +
        "name=$name, " +
        "nutritionalInfo=$nutritionalInfo, " +
        "numberOfServings=$numberOfServings, " +
        "initialProductInformation=$initialProductInformation)"
  }
}
