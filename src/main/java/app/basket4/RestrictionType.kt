package app.basket4

import gh.c_2

enum class RestrictionType {
    /**
     * ALCOHOL is the only constant, and hasAlcohol matches on it.
     */
    @c_2("Alcohol")
    ALCOHOL,
}
