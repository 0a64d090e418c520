package app.basket4

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are non-null, and type is free text, not an enum.
 */
data class Adjustment(
    @c_2("Name")
    val name: String,
    @c_2("Type")
    val type: String,
    @c_2("Adjustment")
    val adjustmentValue: Double,
    @c_2("Description")
    val description: String,
)
