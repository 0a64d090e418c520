package restaurant2

/** The id of a vertical of the restaurant list (restaurants, groceries, ...). */
data class Vertical2(
    val value: String,
)
