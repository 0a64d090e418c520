package app.basket4

import com.google.gson.annotations.SerializedName as c_2

enum class RestrictionType {
    /**
     * ALCOHOL is the only constant, and hasAlcohol matches on it.
     */
    @c_2("Alcohol")
    ALCOHOL,
}
