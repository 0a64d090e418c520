/*
 * Summarises a rapid reorder for logging. computeStatus picks a status word from how many
 * variations are missing or offline, and buildMessage adds the menu group and the ids of the
 * missing and offline items. A null status yields no message.
 */
package menu.logging

import menu.data.ReorderVariation
import menu.display.DisplayFavouriteItem

fun buildReorderStatus(reorderVariations: List<ReorderVariation>,missingVariations: List<ReorderVariation>, mappedVariations: List<DisplayFavouriteItem>,menuGroupId: String): String? {

    val reorderEvent = computeStatus(reorderVariations, missingVariations, mappedVariations)
    val statusMessage = reorderEvent?.let {
        buildMessage(
            status = reorderEvent,
            menuGroupId = menuGroupId,
            missingVariations = missingVariations,
            mappedVariations = mappedVariations
        )
    }
    return statusMessage
}

private fun buildMessage(status: String, menuGroupId: String, missingVariations: List<ReorderVariation>, mappedVariations: List<DisplayFavouriteItem>): String {

    val unavailableItems = mappedVariations.filter { it.isOffline }

    // Each prefix starts with a space, so the parts join directly. For example: Rapid reorder
    // Status: someItemsMissingOrUnavailable MenuGroupId: g1 MissingItems: a,b UnavailableItems: c.
    val missingItemsStatus = if (missingVariations.isNotEmpty()) missingVariations.joinToString(",",prefix = " MissingItems: ",transform = { variation -> variation.id }) else ""

    val unavailableItemsStatus = if (unavailableItems.isNotEmpty()) unavailableItems.joinToString(",",prefix = " UnavailableItems: ",transform = { variation -> variation.id }) else ""

    val buildMessage = "Rapid reorder Status: $status MenuGroupId: $menuGroupId$missingItemsStatus$unavailableItemsStatus"

    return buildMessage
}

private fun computeStatus(reorderVariations: List<ReorderVariation>,missingVariations: List<ReorderVariation>, mappedVariations: List<DisplayFavouriteItem>): String? {
    // The order of the branches matters. Equal sizes, including two empty lists, give
    // allItemsAreMissing first. With 3 variations, 1 missing and 2 offline, the sizes differ, so
    // the result falls to someItemsMissingOrUnavailable.
    return when {
        reorderVariations.size == missingVariations.size -> "allItemsAreMissing"
        mappedVariations.size == reorderVariations.size && mappedVariations.all { it.isOffline} -> "allItemsAreUnavailable"
        // Nothing missing and nothing unavailable: no status to report
        missingVariations.isEmpty() && mappedVariations.none { it.isOffline } -> null
        else -> "someItemsMissingOrUnavailable"
    }
}
