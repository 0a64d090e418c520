/*
 * Maps button variant names from JSON onto enum constants through Gson's SerializedName. Each
 * constant's value property repeats the same string for code that needs the raw name rather than
 * the constant.
 */
package app.display

import com.google.gson.annotations.SerializedName

enum class ButtonVariant(val value: String) {
    @SerializedName("CloseButton")
    CLOSE_BUTTON("CloseButton"),

    @SerializedName("FoodSafety")
    FOOD_SAFETY("FoodSafety"),

    @SerializedName("FoodSafetyLargeText")
    FOOD_SAFETY_LARGE_TEXT("FoodSafetyLargeText"),

    @SerializedName("Option")
    OPTION("Option"),

    @SerializedName("OptionExtra")
    OPTION_EXTRA("OptionExtra"),

    @SerializedName("Primary")
    PRIMARY("Primary"),

    @SerializedName("Secondary")
    SECONDARY("Secondary"),

    @SerializedName("TextOnly")
    TEXT_ONLY("TextOnly"),
}
