/*
 * Turns a tap on a variation, a deal variation or a modifier into a new copy of the item-selector
 * state, paired with an optional error message. applyComplexItemSelection picks a path by the type
 * of the tapped object and decides whether the tap adds or removes a unit. The deal and modifier
 * paths walk every variation of the item and find the matching deal group or modifier group by id.
 * They then recompute the group and per-choice quantities through the next*Quantity helpers. The
 * error text is carried through these walks in a local variable, and analytics events are logged
 * while quantities are computed. refreshItemSelections separately recomputes the error-prompt
 * flags and the variation error.
 */
package app.menu.viewmodel

import analytics.EventLogger
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItemSelectorItem
import menu.display.MenuItem2
import menu.display.MenuItem2.DealVariation
import menu.display.MenuItem2.Modifier2 as Modifier
import menu.display.MenuItem2.Variation
import menu.display.fold
import menu.display.hasPendingVariation
import menu.display.isAvailable
import menu.display.isMinimumSelectionMet
import menu.display.isSelectionComplete

/**
 * Its only state is the event logger; every public method builds its result with copy calls
 * instead of changing the objects passed in.
 */
class ComplexItemQuantityUpdater(private val eventLogger: EventLogger) {

    /**
     * A complex item is the result of selecting a non-deal variation, a deal variation
     * or a modifier. The item is updated to reflect the selection.
     */
    fun applyComplexItemSelection(
        complexItem: MenuItem2,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> =
        when (complexItem) {
            is Variation -> applyItemSelection(complexItem, item)
            is DealVariation -> applyDealVariationSelection(
                complexItem,
                item,
                shouldDecrementDealVariation(complexItem)
            )
            is Modifier -> applyModifierSelection(
                complexItem,
                item,
                shouldDecrementModifier(complexItem)
            )
            else -> item to null
        }

    /**
     * Forces the decrease path, so the tap-to-toggle checks are skipped. The offline check and the
     * auto-selected single-choice check in applyDealVariationSelection still apply and can return
     * the item unchanged.
     */
    fun decrementDealVariation(
        complexItem: DealVariation,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> =
        applyDealVariationSelection(complexItem, item, true)

    /**
     * Forces the decrease path for a modifier. An offline modifier still returns its message, and
     * an auto-selected modifier with maxChoices 1 is still left untouched.
     */
    fun decrementModifier(
        complexItem: Modifier,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> =
        applyModifierSelection(complexItem, item, true)

    /**
     * quantityChange is the difference from the last applied quantity and may be negative:
     * quantity 3 after 1 gives +2, and quantity 1 after 3 gives -2.
     */
    fun setItemQuantity(
        quantity: Int,
        item: DisplayItemSelectorItem,
        lastAppliedQuantity: Int
    ): DisplayItemSelectorItem =
        item.copy(quantity = quantity, quantityChange = quantity - lastAppliedQuantity)

    /**
     * Refreshes the error prompts of the modifier groups and deal groups of the
     * available variations, and the variation error of the item.
     */
    fun refreshItemSelections(item: DisplayItemSelectorItem): DisplayItemSelectorItem {
        // The variation error flag is simply the negation of hasPendingVariation.
        val noVariationSelected = !item.hasPendingVariation
        // Unavailable variations keep their modifier groups and deal groups exactly as they were,
        // including any prompts already shown.
        val variations = item.variations.map { variation ->
            variation.copy(
                modifierGroups = variation.modifierGroups.map { group ->
                    if (variation.isAvailable) {
                        // The prompt is recomputed in both directions: it is set while the group's
                        // minimum is unmet and cleared once it is met.
                        group.copy(showErrorPrompt = !group.isMinimumSelectionMet)
                    } else {
                        group
                    }
                },
                dealGroups = if (variation.isAvailable) {
                    updateDealGroups(variation.dealGroups)
                } else {
                    variation.dealGroups
                }
            )
        }
        return item.copy(
            hasVariationError = noVariationSelected,
            variations = variations
        )
    }

    /**
     * Deal groups are handled in order: the deal variations of each complete deal group
     * are refreshed until the first incomplete deal group, which gets its error prompt shown.
     * The deal groups after it are left unchanged.
     */
    private fun updateDealGroups(dealGroups: List<DisplayItemSelectorDealGroup>): List<DisplayItemSelectorDealGroup> {
            // Flips to true at the first incomplete deal group and never back. For groups
            // [complete, incomplete, incomplete], the first has its deal variations refreshed, the
            // second gets its prompt, and the third is returned as is.
            var actioningPrompt = false
            return dealGroups.map { dealGroup ->
                if (!actioningPrompt) {
                    if (dealGroup.isSelectionComplete) {
                        dealGroup.copy(
                            dealVariations = updateDealVariations(dealGroup.dealVariations)
                        )
                    } else {
                        actioningPrompt = true
                        // Only the prompt flag is set here; the deal variations inside this
                        // incomplete group are not refreshed.
                        dealGroup.copy(showErrorPrompt = true)
                    }
                } else {
                    dealGroup
                }
            }
    }

    /**
     * For every added deal variation, its modifier groups show an error prompt
     * when their minimum selection is not met.
     */
    private fun updateDealVariations(dealVariations: List<DisplayItemSelectorDealVariation>): List<DisplayItemSelectorDealVariation> =
        dealVariations.map { dealVariation ->
            val modifierGroups = dealVariation.modifierGroups.map { layoutModifierGroup ->
                if (dealVariation.quantity > 0) {
                    // Only deal variations with a quantity above zero are checked; those at zero
                    // keep whatever prompt flag they already had.
                    layoutModifierGroup.copy(showErrorPrompt = !layoutModifierGroup.isMinimumSelectionMet)
                } else {
                    layoutModifierGroup
                }
            }
            dealVariation.copy(modifierGroups = modifierGroups)
        }

    /**
     * A deal variation selection updates the matching deal group in every variation of the item.
     */
    private fun applyDealVariationSelection(
        selectedVariation: DealVariation,
        item: DisplayItemSelectorItem,
        shouldDecrease: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {
        // The offline check comes before every other check, so an offline deal variation always
        // returns the unchanged item with this message.
        if (selectedVariation.isOffline) return item to "selection is offline"
        // On an increase, a single-item-selection deal variation is ignored. An auto-selected deal
        // variation with maxChoices 1 is ignored in both directions. In both cases the item comes
        // back unchanged and without an error.
        if ((!shouldDecrease && selectedVariation.isSingleItemSelection()) ||
            isSingleDealVariationLimit(selectedVariation)
        ) {
            return item to null
        }
        // Each variation's update receives the current message and returns either that message or
        // a newer one, so the message set last across all variations is the one returned.
        var modifierErrorPassed: String? = null
        val updatedVariations = item.variations.map { variation ->

            val (updatedVariation, modifierError) =
                updateDealVariationQuantities(
                    item.id,
                    selectedVariation,
                    variation,
                    shouldDecrease,
                    modifierErrorPassed
                )
            modifierErrorPassed = modifierError
            updatedVariation
        }

        return item.copy(variations = updatedVariations) to modifierErrorPassed
    }

    /**
     * The deal group containing the selected deal variation is updated with a new quantity,
     * and so is the selected deal variation. In a single choice deal group the other
     * deal variations are deselected.
     */
    private fun updateDealVariationQuantities(
        itemId: String,
        selectedVariation: DealVariation,
        variation: DisplayItemSelectorVariation,
        shouldDecrease: Boolean,
        modifierErrorPassed: String?
    ): Pair<DisplayItemSelectorVariation, String?> {

        var modifierErrorUpdated = modifierErrorPassed

        return variation.copy(
            dealGroups = variation.dealGroups.map { dealGroup ->
                if (dealGroup.id == selectedVariation.dealGroupId) {
                    // The group total is computed before the per-variation quantities and from the
                    // tapped object's own quantity, not from the copy held in this group.
                    val nextQuantity =
                        nextDealVariationQuantity(shouldDecrease, dealGroup, selectedVariation)
                    // The prompt is never turned on here, only kept or cleared. With
                    // numberOfChoices 3 and the prompt shown, a next quantity of 3 clears it, and
                    // 2 keeps it.
                    val showErrorPrompt =
                        dealGroup.showErrorPrompt && nextQuantity != dealGroup.numberOfChoices

                    dealGroup.copy(
                        quantity = nextQuantity,
                        showErrorPrompt = showErrorPrompt,
                        dealVariations = dealGroup.dealVariations.map { dealVariation ->
                            if (dealVariation.id == selectedVariation.id) {
                                dealVariation.copy(
                                    quantity =
                                    if (shouldDecrease) {
                                        // Decrements stop at zero, so removing from an empty deal
                                        // variation leaves it at 0.
                                        if (dealVariation.quantity > 0) {
                                            dealVariation.quantity - 1
                                        } else {
                                            dealVariation.quantity
                                        }
                                    } else {
                                        when {
                                            // In a single-choice group the tapped variation always
                                            // becomes 1 and a click event is logged; the other
                                            // variations are zeroed by the branch further down.
                                            dealGroup.numberOfChoices == 1 -> {
                                                eventLogger.log(
                                                    MenuAnalyticsEvents.clickVariationForDeal(
                                                        itemId,
                                                        selectedVariation.id,
                                                        selectedVariation.dealGroupId
                                                    )
                                                )
                                                1
                                            }
                                            // Adds a unit only while the group total is below
                                            // numberOfChoices and this variation is below its own
                                            // maxChoices. For example, with numberOfChoices 3,
                                            // quantities [1, 1, 0] and a tapped variation at 1
                                            // with maxChoices 2, the sum 2 is below 3, so it
                                            // becomes 2.
                                            dealGroup.dealVariations.sumBy { it.quantity } < dealGroup.numberOfChoices && dealVariation.quantity < dealVariation.maxChoices -> {
                                                eventLogger.log(
                                                    MenuAnalyticsEvents.clickVariationForDeal(
                                                        itemId,
                                                        selectedVariation.id,
                                                        selectedVariation.dealGroupId
                                                    )
                                                )
                                                dealVariation.quantity + 1
                                            }
                                            // A full group keeps its quantities and reports the
                                            // group limit. For example, quantities [2, 1] against
                                            // numberOfChoices 3.
                                            dealGroup.dealVariations.sumBy { it.quantity } == dealGroup.numberOfChoices -> {
                                                modifierErrorUpdated = "group quantity reached"
                                                dealVariation.quantity
                                            }
                                            else -> {
                                                // Reached when the group is not exactly full but the
                                                // tapped variation is already at its own maxChoices,
                                                // or when the sum exceeds numberOfChoices.
                                                modifierErrorUpdated = "item quantity reached"
                                                dealVariation.quantity
                                            }
                                        }
                                    }
                                )
                            } else if (dealGroup.numberOfChoices == 1) {
                                // A single-choice group holds one pick, so every other deal
                                // variation is reset to 0 whether the tap adds or removes.
                                dealVariation.copy(quantity = 0)
                            } else {
                                dealVariation
                            }
                        }
                    )
                } else {
                    dealGroup
                }
            }
        ) to modifierErrorUpdated
    }

    /**
     * Returns the new group total. An increase on a variation already at its maxChoices leaves the
     * group total unchanged, and a decrease in a single-choice group empties it. Every other case
     * goes to nextDealGroupQuantity.
     */
    private fun nextDealVariationQuantity(
        shouldDecrease: Boolean,
        dealGroup: DisplayItemSelectorDealGroup,
        selectedVariation: DealVariation
    ): Int =

        if (selectedVariation.quantity == selectedVariation.maxChoices && !shouldDecrease) {
            dealGroup.quantity
        } else if (shouldDecrease && dealGroup.numberOfChoices == 1) {
            0
        } else {
            nextDealGroupQuantity(shouldDecrease, dealGroup)
        }

    /**
     * A single-choice group always yields 1. Multi-choice groups move by one within
     * 0..numberOfChoices: with numberOfChoices 3, quantity 2 rises to 3, and 3 stays at 3. A
     * decrease from 0 stays at 0, and a group with numberOfChoices of 0 or less keeps its
     * quantity.
     */
    private fun nextDealGroupQuantity(
        shouldDecrease: Boolean,
        dealGroup: DisplayItemSelectorDealGroup
    ): Int =
        when {
            dealGroup.numberOfChoices == 1 -> 1
            dealGroup.numberOfChoices > 1 && dealGroup.quantity < dealGroup.numberOfChoices && !shouldDecrease -> dealGroup.quantity + 1
            dealGroup.numberOfChoices > 1 && dealGroup.quantity > 0 && shouldDecrease -> dealGroup.quantity - 1
            else -> dealGroup.quantity
        }

    /**
     * A tap becomes a removal when the deal variation is outside a single-selection group and
     * already holds its only allowed unit (maxChoices 1, quantity 1), so tapping a checked choice
     * unchecks it.
     */
    private fun shouldDecrementDealVariation(dealVariation: DealVariation): Boolean =
        isEditableSingleDealVariation(dealVariation)

    /**
     * Used by applyDealVariationSelection to ignore taps on an auto-selected deal variation that
     * allows only one unit.
     */
    private fun isSingleDealVariationLimit(dealVariation: DealVariation): Boolean =
        dealVariation.isAutoSelected && dealVariation.maxChoices == 1

    private fun isEditableSingleDealVariation(dealVariation: DealVariation): Boolean =
        !dealVariation.isSingleSelectionGroup && isSingleUnitDeal(dealVariation)

    private fun isSingleUnitDeal(dealVariation: DealVariation): Boolean =
        dealVariation.maxChoices == 1 && dealVariation.quantity == 1

    /**
     * A modifier tap becomes a removal if any of the three conditions below holds; otherwise it
     * adds a unit.
     */
    private fun shouldDecrementModifier(modifier: Modifier): Boolean =
        isEditableSingleModifier(modifier) ||
                isRequiredSingleModifier(modifier) ||
                isRequiredSingleModifierChoice(modifier)

    /**
     * Used by applyModifierSelection to ignore taps in both directions on an auto-selected
     * modifier limited to one unit.
     */
    private fun isSingleModifierLimit(modifier: Modifier): Boolean =
        modifier.isAutoSelected && modifier.maxChoices == 1

    private fun isEditableSingleModifier(item: Modifier): Boolean =
        !item.isRequiredSingleSelection && isSingleUnitModifier(item)

    private fun isRequiredSingleModifier(item: Modifier): Boolean =
        item.isOptional && isSingleUnitModifier(item)

    /**
     * True only for a modifier that allows one unit and currently holds it.
     */
    private fun isSingleUnitModifier(item: Modifier): Boolean =
        item.maxChoices == 1 && item.quantity == 1

    /**
     * Unlike the two checks above, this one does not look at maxChoices, only at the optional and
     * single-selection-group flags and a current quantity of 1.
     */
    private fun isRequiredSingleModifierChoice(item: Modifier): Boolean =
        item.isOptional &&
                item.isSingleSelectionGroup &&
                item.quantity == 1

    /**
     * When a modifier is selected, every selected or available variation containing
     * the same modifier group is updated, as are the modifier groups of the added
     * deal variations in the deal group holding that modifier.
     */
    private fun applyModifierSelection(
        modifier: Modifier,
        item: DisplayItemSelectorItem,
        shouldDecrease: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {
        // The offline check runs first, so an offline modifier always returns the unchanged item
        // with this message.
        if (modifier.isOffline) return item to "selection is offline"
        // An increase on a one-unit modifier that already holds its unit is ignored, as is any tap
        // on an auto-selected one-unit modifier; the item comes back unchanged and without an
        // error.
        if ((!shouldDecrease && modifier.quantity == modifier.maxChoices && modifier.maxChoices == 1) ||
            isSingleModifierLimit(modifier)
        ) {
            return item to null
        }

        // One message is carried through the modifier groups and the deal-variation modifier
        // groups of every processed variation, so the last message set anywhere wins.
        var modifierErrorPassed: String? = null

        // Variations that are selected or not offline are updated; offline variations that are not
        // selected are copied over untouched.
        val updatedVariations = item.variations.map { variation ->
            if (variation.isSelected ||
                !variation.isOffline
            ) {
                // Every group is passed in, but updateModifierGroupQuantities returns groups with
                // a different id unchanged along with the incoming message.
                val modifierGroups = variation.modifierGroups.map { group ->
                    val (updatedGroup, modifierError) =
                        updateModifierGroupQuantities(
                            item.id,
                            group,
                            modifier,
                            shouldDecrease,
                            modifierErrorPassed
                        )
                    modifierErrorPassed = modifierError
                    updatedGroup
                }

                // The deal group whose id equals the modifier's dealGroupId gets a new total. A
                // modifier with no deal group id matches no deal group only if no group has a null
                // id.
                val dealGroups = variation.dealGroups.map { dealGroup ->
                    if (dealGroup.id == modifier.dealGroupId) {
                        dealGroup.copy(
                            quantity = nextDealModifierQuantity(shouldDecrease, dealGroup, modifier),
                            dealVariations = dealGroup.dealVariations.map { dealVariation ->
                                if (dealVariation.quantity > 0) {
                                    dealVariation.copy(modifierGroups = dealVariation.modifierGroups.map { innerModifierGroup ->
                                        val (updatedDealModifierGroup, modifierError) =
                                            updateModifierGroupQuantities(
                                                item.id,
                                                innerModifierGroup,
                                                modifier,
                                                shouldDecrease,
                                                modifierErrorPassed
                                            )
                                        modifierErrorPassed = modifierError
                                        updatedDealModifierGroup
                                    })
                                } else {
                                    dealVariation
                                }
                            }
                        )
                    } else {
                        dealGroup
                    }
                }

                variation.copy(
                    modifierGroups = modifierGroups,
                    dealGroups = dealGroups
                )
            } else {
                variation
            }
        }

        return item.copy(variations = updatedVariations) to modifierErrorPassed
    }

    /**
     * Logs a remove-extra event, using the deal-specific form when the modifier belongs to a deal
     * group. It is called only when a unit is actually removed.
     */
    private fun logModifierChange(modifier: Modifier, itemId: String) {
        if (modifier.dealGroupId == null) {
            eventLogger.log(
                MenuAnalyticsEvents.clickRemoveExtra(
                    itemId,
                    modifier.id
                )
            )
        } else {
            eventLogger.log(
                MenuAnalyticsEvents.clickRemoveExtraForDeal(
                    itemId,
                    modifier.id,
                    modifier.dealGroupId
                )
            )
        }
    }

    /**
     * Groups with a minimum above zero are logged as preference clicks and the others as add-extra
     * clicks, each in a deal-specific form when the modifier has a deal group id.
     */
    private fun logModifierGroupChange(
        modifier: Modifier,
        group: DisplayItemSelectorModifierGroup,
        itemId: String
    ) {
        if (group.minChoices > 0) {
            if (modifier.dealGroupId == null) {
                eventLogger.log(
                    MenuAnalyticsEvents.clickPreference(
                        itemId,
                        modifier.id
                    )
                )
            } else {
                eventLogger.log(
                    MenuAnalyticsEvents.clickPreferenceForDeal(
                        itemId,
                        modifier.id,
                        modifier.dealGroupId
                    )
                )
            }
        } else {
            if (modifier.dealGroupId == null) {
                eventLogger.log(
                    MenuAnalyticsEvents.clickAddExtra(
                        itemId,
                        modifier.id
                    )
                )
            } else {
                eventLogger.log(
                    MenuAnalyticsEvents.clickAddExtraForDeal(
                        itemId,
                        modifier.id,
                        modifier.dealGroupId
                    )
                )
            }
        }
    }

    /**
     * Returns the group's new total. With group maxChoices 3 and quantity 1, an increase gives 2.
     * A group with maxChoices 1 gives 1 on any increase. A decrease stops at 0. An increase on a
     * modifier already at its own maxChoices keeps the total. The modifier check uses the tapped
     * object's quantity.
     */
    private fun nextModifierGroupQuantity(
        shouldDecrease: Boolean,
        group: DisplayItemSelectorModifierGroup,
        modifier: Modifier
    ): Int {
        return when {
            modifier.quantity == modifier.maxChoices && !shouldDecrease -> {
                group.quantity
            }
            group.maxChoices == 1 && !shouldDecrease -> {
                1
            }
            group.maxChoices > 1 && group.quantity < group.maxChoices && !shouldDecrease -> {
                group.quantity + 1
            }
            group.quantity > 0 && shouldDecrease -> {
                group.quantity - 1
            }
            else -> {
                group.quantity
            }
        }
    }

    /**
     * The selected modifier is contained inside a modifier group, which itself
     * contains all the available modifications of that modifier group.
     * Ex. Modifier group could be Cheese, and its modifiers, Cheese and Extra Cheese.
     */
    private fun updateModifierGroupQuantities(
        itemId: String,
        group: DisplayItemSelectorModifierGroup,
        modifier: Modifier,
        shouldDecrease: Boolean,
        modifierErrorPassed: String?
    ): Pair<DisplayItemSelectorModifierGroup, String?> {

        // Groups other than the modifier's own are returned unchanged with the incoming message,
        // so callers can pass every group.
        if (group.id != modifier.groupId) return group to modifierErrorPassed

        var modifierErrorUpdated = modifierErrorPassed

        val nextQuantity = nextModifierGroupQuantity(shouldDecrease, group, modifier)
        // The prompt is only kept or cleared here. With minChoices 2, a next quantity of 2 clears
        // a shown prompt, and 1 keeps it.
        val showErrorPrompt =
            group.showErrorPrompt && nextQuantity < group.minChoices

        return group.copy(
            quantity = nextQuantity,
            modifiers = group.modifiers.map { innerModifier ->
                if (innerModifier.id == modifier.id) {
                    innerModifier.copy(
                        quantity =
                        if (shouldDecrease) {
                            // The removal is logged only when a unit is actually taken away; a
                            // modifier already at 0 stays at 0 without an event.
                            if (innerModifier.quantity > 0) {
                                logModifierChange(modifier, itemId)
                                innerModifier.quantity - 1
                            } else {
                                innerModifier.quantity
                            }
                        } else {
                            when {
                                // In a one-choice group the tap is logged and the modifier set to
                                // 1. The exception is an optional modifier in a group that already
                                // holds one unit: it is set to 0 and the group-limit message is
                                // returned.
                                group.maxChoices == 1 -> {
                                    logModifierGroupChange(modifier, group, itemId)
                                    if (modifier.isOptional && group.quantity == 1) {
                                        modifierErrorUpdated = "group quantity reached"
                                        0
                                    } else {
                                        1
                                    }
                                }
                                // Adds a unit while the group total is below the group's
                                // maxChoices and the modifier is below its own. For example, a
                                // group allowing 3 with modifiers at [1, 0] and a tapped modifier
                                // at 1 of 2 gives 2.
                                group.modifiers.sumBy { it.quantity } < group.maxChoices && innerModifier.quantity < innerModifier.maxChoices -> {
                                    logModifierGroupChange(modifier, group, itemId)
                                    innerModifier.quantity + 1
                                }
                                // A full group keeps the modifier's quantity and reports the group
                                // limit.
                                group.modifiers.sumBy { it.quantity } == group.maxChoices -> {
                                    modifierErrorUpdated = "group quantity reached"
                                    innerModifier.quantity
                                }
                                else -> {
                                    // Reached when the group is not exactly full but the modifier
                                    // is at its own maxChoices, or when the sum exceeds the
                                    // group's maxChoices.
                                    modifierErrorUpdated = "item quantity reached"
                                    innerModifier.quantity
                                }
                            }
                        }
                    )
                } else if (modifier.isRequiredSingleSelection) {
                    innerModifier.copy(quantity = 0)
                } else {
                    innerModifier
                }
            },
            showErrorPrompt = showErrorPrompt
        ) to modifierErrorUpdated
    }

    /**
     * An increase on a modifier already at its maxChoices keeps the deal group total; every other
     * case defers to nextDealGroupQuantity.
     */
    private fun nextDealModifierQuantity(
        shouldDecrease: Boolean,
        dealGroup: DisplayItemSelectorDealGroup,
        modifier: Modifier
    ): Int =

        if (modifier.quantity == modifier.maxChoices && !shouldDecrease) {
            dealGroup.quantity
        } else {
            nextDealGroupQuantity(shouldDecrease, dealGroup)
        }

    /**
     * Marks the selected variation as selected and the others as not selected.
     * When up-selling, the item id and name are taken from the selected variation
     * where it has them.
     */
    private fun applyItemSelection(
        selectedVariation: Variation,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> {
        // An offline variation returns the unchanged item with this message before any selection
        // or logging happens.
        if (selectedVariation.isOffline) return item to "selection is offline"
        val updatedVariationList =
            item.variations.map { variation ->
                when (variation.id) {
                    selectedVariation.id -> {
                            // The branch that receives a free-item caller logs with the id of the
                            // free item whose productId equals this variation's id, falling back
                            // to the item id when none matches.
                            item.itemSelectorCaller.fold(
                                    { eventLogger.log(MenuAnalyticsEvents.clickVariation(item.id, selectedVariation.id)) },
                                    { freeItem ->
                                        eventLogger.log(
                                            MenuAnalyticsEvents.clickVariation(
                                                freeItem.domainFreeItem.freeItems.firstOrNull { it.productId == variation.id }?.id ?: item.id,
                                                selectedVariation.id
                                            )
                                        )
                                    }
                            )
                        variation.copy(isSelected = true)
                    }
                    else -> {
                        // Every other variation is deselected, so the tapped id is the only
                        // selected one whenever variation ids are unique.
                        variation.copy(isSelected = false)
                    }
                }
            }
        // In the free-item case, the item's id and name switch to those of the free item whose
        // productId matches the newly selected variation, falling back to the current id and name
        // when none matches.
        val (itemId, itemName) =
            item.itemSelectorCaller.fold(
                { item.id to item.name },
                { freeItem ->
                    val selected = updatedVariationList.firstOrNull { it.isSelected }
                    val selectedFreeItem = freeItem.domainFreeItem.freeItems.firstOrNull { it.productId == selected?.id }
                    (selectedFreeItem?.id ?: item.id) to (selectedFreeItem?.name ?: item.name)
                }
            )

        // variationHasChanged compares the basket's product id with the tapped variation, and the
        // variation error is cleared because a variation is now selected.
        return item.copy(
            id = itemId,
            name = itemName,
            variationHasChanged = item.productIdInBasket != selectedVariation.id,
            variations = updatedVariationList,
            hasVariationError = false
        ) to null
    }

    companion object
}
