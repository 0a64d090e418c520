package app.menu.domain

/**
 * An item found by the menu search; only its name is kept.
 */
data class DomainSearchItem(
    val name: String,
)
