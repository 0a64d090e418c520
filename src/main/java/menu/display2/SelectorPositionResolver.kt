/*
 * Decides whether a selector item has enough choices made to qualify, and counts a position offset
 * up to the first group flagged showErrorPrompt. A complex item qualifies when one available
 * variation is empty or meets its deal and modifier minimums. Positions are counted through deal
 * groups for deal items and through modifier groups otherwise.
 */
package menu.display2

import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItemSelectorItem
import menu.display.hasPendingVariation
import menu.display.isAvailable

class SelectorPositionResolver {

    fun resolvePosition(item: DisplayItemSelectorItem): Int {
        return if (item.isDeal) countPositionsForSingleVariation(item)
        else countPositionsForMultipleVariations(item)
    }

    fun isNotQualified(item: DisplayItemSelectorItem): Boolean {
        return !isQualified(item)
    }

    fun isQualified(item: DisplayItemSelectorItem): Boolean {
        if (!item.isComplex) return true

        return item.variations.any { variation ->
            variation.isAvailable && isVariationEmptyOrQualified(variation)
        }
    }

    private fun countPositionsForSingleVariation(item: DisplayItemSelectorItem): Int {
        if (item.hasPendingVariation.not()) return 1

        val selectedVariation = item.variations.first { it.isAvailable }
        // Several variations count n plus one, so three variations start the offset at 4; a lone
        // variation adds nothing here.
        var positionOffset = if (item.variations.size > 1) item.variations.size + 1 else 0
        // Each deal group costs one position, plus its deal variations when there are several. A
        // group showing an error prompt stops counting right after its own position.
        selectedVariation.dealGroups.forEach { group ->
            positionOffset++

            if (group.showErrorPrompt) return positionOffset
            if (group.dealVariations.size > 1) positionOffset += group.dealVariations.size

            // A group with no chosen deal variation ends the count with 1, as does finishing every
            // group without an error prompt.
            val selectedDealVariation = group.dealVariations.firstOrNull { it.quantity > 0 }
                ?: return 1

            val result = countPositionsForDealVariation(positionOffset, selectedDealVariation)
            positionOffset = result.first
            if (result.second) return positionOffset
        }

        return 1
    }

    private fun countPositionsForMultipleVariations(item: DisplayItemSelectorItem): Int {
        if (item.hasPendingVariation.not()) return 1

        val variationStackSize = computeVariationStackSize(item)
        val selectedVariation = item.variations.first { it.isAvailable }

        return countPositionsBeforeGroup(selectedVariation.modifierGroups, variationStackSize)
    }

    private fun countPositionsBeforeGroup(
        modifierGroups: List<DisplayItemSelectorModifierGroup>,
        variationStackSize: Int,
    ): Int {
        var positions = 0

        // No flagged group yields 0. A flagged first group gives the stack size plus one.
        // Otherwise each earlier group counts its modifiers plus one, so groups of 2 and 3
        // modifiers with stack size 4 give 3+4+1+4 = 12.
        val preselectGroup = modifierGroups.indexOfFirst { it.showErrorPrompt }
        if (preselectGroup != -1) {
            if (preselectGroup == 0) {
                positions = variationStackSize + 1
            } else {
                modifierGroups.subList(0, preselectGroup).forEach { positions += it.modifiers.size + 1 }
                positions++
                positions += variationStackSize
            }
        }
        return positions
    }

    private fun countPositionsForDealVariation(
        currentPosition: Int,
        dealVariation: DisplayItemSelectorDealVariation,
    ): Pair<Int, Boolean> {
        var offset = currentPosition

        // A selected deal variation adds one position per modifier group, and each unflagged group
        // adds its modifier count; a flagged group returns at once.
        dealVariation.modifierGroups.forEach { group ->
            if (dealVariation.isSelected) offset++
            if (group.showErrorPrompt) return offset to true

            offset += group.modifiers.size
        }

        return offset to false
    }

    /**
     * One selected variation counts 1, several count n plus one, and a lone unselected variation
     * counts 0.
     */
    private fun computeVariationStackSize(item: DisplayItemSelectorItem): Int {
        return when {
            item.variations.size == 1 && item.variations[0].isSelected -> 1
            item.variations.size > 1 -> item.variations.size + 1
            else -> 0
        }
    }

    private fun hasQualifyingDealGroups(variation: DisplayItemSelectorVariation): Boolean {
        return variation.dealGroups.all { group ->
            when {
                // Groups allowing at most one choice need a chosen deal variation whose modifier
                // minimums are met. Larger groups need quantities that sum exactly to
                // numberOfChoices, so picking too many also fails.
                group.numberOfChoices <= 1 -> {
                    group.dealVariations.any { it.quantity > 0 && hasSatisfiedModifierGroups(it.modifierGroups) }
                }

                else -> {
                    group.dealVariations.sumOf { it.quantity } == group.numberOfChoices
                }
            }
        }
    }

    private fun isVariationQualified(variation: DisplayItemSelectorVariation): Boolean {
        return when {
            variation.dealGroups.isEmpty() -> hasSatisfiedModifierGroups(variation.modifierGroups)
            else -> hasQualifyingDealGroups(variation)
        }
    }

    private fun hasSatisfiedModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>): Boolean {
        // Groups with a zero minimum never block; the others need summed modifier quantities of at
        // least minChoices, so a minimum of 2 with quantities 1 and 1 passes.
        val rules = modifierGroups.filterNot { it.minChoices == 0 }
        return rules.all { group ->
            group.modifiers.sumOf { it.quantity } >= group.minChoices
        }
    }

    private fun hasNoModifiersOrDeals(variation: DisplayItemSelectorVariation): Boolean {
        return variation.modifierGroups.isEmpty() && variation.dealGroups.isEmpty()
    }

    private fun isVariationEmptyOrQualified(variation: DisplayItemSelectorVariation): Boolean {
        return hasNoModifiersOrDeals(variation) || isVariationQualified(variation)
    }
}
