/*
 * Groups the offer list with a nullable stamp card ProgressState.
 */
package menu.display

import data.stampcard.ProgressState

data class DisplayOffers(
    val offers: List<Offer>,
    val displayStampCardOffer: ProgressState?
)
