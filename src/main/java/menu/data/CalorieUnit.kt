/*
 * Lists the calorie display units, binding each constant to its JSON string through Gson.
 */
package menu.data

import com.google.gson.annotations.SerializedName

enum class CalorieUnit {
    @SerializedName("kcal")
    KCAL,

    @SerializedName("kJ")
    KJ,

    @SerializedName("kcalAndKj")
    KCALANDKJ,

    @SerializedName("none")
    NONE;
}
