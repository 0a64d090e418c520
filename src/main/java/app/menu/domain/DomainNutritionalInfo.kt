package app.menu.domain

/** The energy content of a variation or modifier as the menu shows it; empty when unknown. */
data class DomainNutritionalInfo(
    val value: String,
) {
    val displayValue: String
        get() = value
}
