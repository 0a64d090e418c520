/*
 * Holds a deal's description together with its offer type from the search model.
 */
package restaurant2

import com.renvalio.serp.shared.api.model.restaurantsearch.DealOfferType

data class Deal2(
    val description: DealDescription,
    val offerType: DealOfferType,
)
