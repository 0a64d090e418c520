/*
 * Button styles that a help response can name. Each constant is matched against the exact string
 * in its SerialName, so with default Json settings a value spelled differently fails to decode.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ApiButtonType {
    @SerialName("CloseButton")
    CloseButton,

    @SerialName("FoodSafety")
    FoodSafety,

    @SerialName("FoodSafetyLargeText")
    FoodSafetyLargeText,

    @SerialName("Option")
    Option,

    @SerialName("OptionExtra")
    OptionExtra,

    @SerialName("Primary")
    Primary,

    @SerialName("Secondary")
    Secondary,

    @SerialName("TextOnly")
    TextOnly,
}
