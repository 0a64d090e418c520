package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are plain strings; no date or value format is checked here.
 */
data class SelectedServiceType(
    @c_2("Date")     val date: String,
    @c_2("Value")    val value: String
)
