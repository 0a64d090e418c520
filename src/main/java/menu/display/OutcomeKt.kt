/*
 * Outcome helpers: fold maps each case to a value, and two flags test for FreeItem.
 */
package menu.display

import menu.freeitem.hasSingleFreeItem

/**
 * The when is exhaustive over the sealed class, so a new Outcome subclass stops compilation here.
 */
fun <T> Outcome.fold(
    defaultAction: () -> T,
    freeItemAction: (Outcome.FreeItem) -> T,
) = when (this) {
    is Outcome.DefaultOutcome -> defaultAction()
    is Outcome.FreeItem -> freeItemAction(this)
}

val Outcome.isFreeItem get() = this is Outcome.FreeItem

/**
 * The && skips hasSingleFreeItem for DefaultOutcome, and the smart cast lets domainFreeItem be
 * read.
 */
val Outcome.hasFreeItemAvailable get() =
    this is Outcome.FreeItem && domainFreeItem.hasSingleFreeItem
