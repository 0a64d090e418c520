/*
 * Writes free-item events through MenuLogger at INFO level, either as a plain message with a
 * basket id or as a summary of a user's response to an offer.
 */
package menu.freeitem

import kirk.events.LogLevel.INFO
import menu.logging.MenuLogger

class FreeItemLogger(
        private val menuLogger: MenuLogger
) {
    fun logMessage(
            message: String,
            basketId: String?
    ) = menuLogger.log("FreeItem, message: $message, basketId: $basketId", INFO)

    fun logSelectedFreeItem(
            parameter: Parameter
    ) {
        // Only the first selected item is logged; if none is selected, id and name print as null.
        val selectedFreeItem = parameter.freeItems.firstOrNull { it.selected }
        menuLogger.log(buildLogMessage(parameter, selectedFreeItem), INFO)
    }

    private fun buildLogMessage(
            parameter: Parameter,
            selectedFreeItem: DomainFreeItem.FreeItem?
    ): String {
        // A blank source, including the default empty string, leaves the source field out;
        // otherwise both messages carry the same fields in the same order.
        val hasSource = parameter.source.isNotBlank()
        return if (hasSource) {
            "FreeItem, response: ${parameter.response}, offerType: ${parameter.offerType}, source: ${parameter.source}, " +
                    "id: ${selectedFreeItem?.id}, name: ${selectedFreeItem?.name}, offerId: ${parameter.offerId}, " +
                    "basketId: ${parameter.basketId}"
        } else {
            "FreeItem, response: ${parameter.response}, offerType: ${parameter.offerType}, " +
                    "id: ${selectedFreeItem?.id}, name: ${selectedFreeItem?.name}, offerId: ${parameter.offerId}, " +
                    "basketId: ${parameter.basketId}"
        }
    }

    data class Parameter(
            val freeItems: List<DomainFreeItem.FreeItem>,
            val offerId: String,
            val response: String,
            val basketId: String?,
            val offerType: String,
            val source: String = ""
    )
}
