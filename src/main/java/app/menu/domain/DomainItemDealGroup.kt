/*
 * Named group of deal variations plus a numberOfChoices count, stored without validation.
 */
package app.menu.domain

data class DomainItemDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val variations: List<DomainItemDealVariation>
)
