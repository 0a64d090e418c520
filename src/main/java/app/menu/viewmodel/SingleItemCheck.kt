/*
 * Returns true only for a deal variation whose quantity and maximum number of choices are both 1.
 */
package app.menu.viewmodel

import menu.display.MenuItem2.DealVariation

internal fun DealVariation.isSingleItemSelection() =
    checkSingleItemSelection()

private fun DealVariation.checkSingleItemSelection() =
    quantity == maxChoices && maxChoices == 1
