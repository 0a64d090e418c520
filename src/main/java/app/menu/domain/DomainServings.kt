package app.menu.domain

/** The number of servings of a variation or modifier as the menu shows it; empty when unknown. */
data class DomainServings(
    val value: String,
) {
    val displayValue: String
        get() = value
}
