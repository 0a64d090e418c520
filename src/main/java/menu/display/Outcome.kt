/*
 * Result that is either the default outcome or a FreeItem wrapping a DomainFreeItem.
 */
package menu.display

import menu.freeitem.DomainFreeItem

sealed class Outcome {
    object DefaultOutcome : Outcome()

    data class FreeItem(
        val domainFreeItem: DomainFreeItem,
    ) : Outcome()
}
