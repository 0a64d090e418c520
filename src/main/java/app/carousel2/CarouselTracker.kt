/*
 * Decides which carousel actions become analytics records and remembers the item ids already
 * reported. trackAction builds a CarouselTrackingData for each qualifying action and passes it to
 * the caller's callback. It then appends the reported ids to seenItemIds. ClearAction empties that
 * list, so the next impression counts as the first again.
 */
package app.carousel2

class CarouselTracker {
    private val seenItemIds = mutableListOf<String>()

    /**
     * Maps carouselId and carouselTrackingId into the componentId and componentTrackingId slots,
     * and turns a null conversation into an empty string.
     */
    private fun createTrackingData(
        listType: String,
        carouselId: String,
        carouselTrackingId: String,
        actionType: String,
        contentPosition: Int?,
        contentId: String?,
        conversationId: String?
    ) = CarouselTrackingData(
        listType,
        actionType,
        carouselId,
        carouselTrackingId,
        conversationId ?: "",
        contentPosition,
        contentId
    )

    fun trackAction(
        carouselAction: CarouselAction,
        trackingSource: String,
        carouselId: String,
        carouselTrackingId: String,
        conversation: String?,
        logCarouselAction: (CarouselTrackingData) -> Unit
    ) {
        val idsToTrack = when (carouselAction) {
            is CarouselItemClicked -> {
                logCarouselAction(
                    createTrackingData(
                        trackingSource,
                        carouselId,
                        carouselTrackingId,
                        "click",
                        carouselAction.carouselItemIndex + 1,
                        carouselAction.carouselItemId,
                        conversation
                    )
                )
                emptyList()
            }

            is CarouselImpression -> if (seenItemIds.isEmpty()) {
                // The first impression reports every item. An impression with no items reports
                // nothing and leaves the list empty, so the next one is still treated as first.
                carouselAction.items.forEach {
                    logCarouselAction(
                        createTrackingData(
                            trackingSource,
                            carouselId,
                            carouselTrackingId,
                            "impression",
                            (it.index + 1),
                            it.id,
                            conversation
                        )
                    )
                }
                carouselAction.items.map { it.id }
            } else {
                val firstVisibleItemId = carouselAction.items.firstOrNull()

                // Later impressions only check the first item. After [a, b] were seen, items [c,
                // d] log one interaction for c at position index + 1 and record c, while d goes
                // unreported.
                if (firstVisibleItemId != null && !seenItemIds.contains(firstVisibleItemId.id)) {
                    logCarouselAction(
                        createTrackingData(
                            trackingSource,
                            carouselId,
                            carouselTrackingId,
                            "interaction",
                            (firstVisibleItemId.index + 1),
                            firstVisibleItemId.id,
                            conversation
                        )
                    )

                    listOf(firstVisibleItemId.id)
                } else {
                    emptyList()
                }
            }

            is ClearAction -> {
                seenItemIds.clear()
                emptyList()
            }
        }
        // Runs for every action type; click and clear contribute no ids.
        seenItemIds.addAll(idsToTrack)
    }
}
