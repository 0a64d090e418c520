/*
 * Maps a network Restaurant to a DomainRestaurant, taking the id from the model and the name, seo
 * name and logo from its info.
 */
package app.zallefen

import com.renvalio.activebasketfinder.network.model.Restaurant

fun Restaurant.toDomainRestaurant() = DomainRestaurant(
    restaurantId = this.id,
    seoName = this.info.seoName,
    name = this.info.name,
    logoUrl = this.info.logoUrl
)
