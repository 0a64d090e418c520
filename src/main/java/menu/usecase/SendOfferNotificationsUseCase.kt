/*
 * Requests offer notifications for a menu's restaurant, passing only its restaurantId to
 * OfferNotificationsRepository, and returns the Throwable or OfferNotifications result as is.
 */
package menu.usecase

import app.menu.domain.DomainMenu
import app.menu.recommendations.OfferNotificationsRepository
import menu.data.OfferNotifications
import result.Result2 as Outcome

class SendOfferNotificationsUseCase(
    private val offerNotificationsRepository: OfferNotificationsRepository,
) {
    suspend fun sendOfferNotifications(menu: DomainMenu): Outcome<Throwable, OfferNotifications> {
        return offerNotificationsRepository.offerNotifications(menu.restaurantId)
    }
}
