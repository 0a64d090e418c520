/*
 * Builds the reviews display model from the domain menu's restaurant name and id and the
 * override's rating. When the override or its rating is null, it falls back to zero stars and a
 * zero count.
 */
package menu.display2

import app.menu.domain.DomainMenu
import menu.data.MenuOverride
import menu.display.DisplayReviews

class MenuDetailsMapper {

    fun toMenuDetails(menuData: DomainMenu, menuOverrideData: MenuOverride?): DisplayReviews {
        return DisplayReviews(
            restaurantName = menuData.restaurantName,
            restaurantId = menuData.restaurantId,
            ratingAverage = menuOverrideData?.restaurantRating?.ratingAverageStars ?: 0f,
            ratingCount = menuOverrideData?.restaurantRating?.ratingCount ?: 0L,
        )
    }
}
