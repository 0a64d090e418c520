/*
 * Value type for a meal part with its required and optional accessories.
 */
package app.order2

data class MealPart(
    val mealPartId:String,
    val groupId:String,
    val name:String,
    val synonym:String,
    val requiredAccessories:List<MealAccessory>,
    val optionalAccessories:List<MealAccessory>

)
