/*
 * Turns one selected menu item into the ordered, flat list of MenuItem2 rows that the selector
 * screen shows. buildDisplayItems is the only public entry: items that are not complex take the
 * short path, and complex items take the selection path. Both paths begin with either a Header row
 * or free-item rows, depending on how the item's itemSelectorCaller folds. The selection path then
 * appends variation rows, the modifier groups of the selected (or first) variation, and its deal
 * groups with their modifiers. Besides the injected resolver the class keeps no state, so each
 * call rebuilds the whole list from the item alone.
 */
package menu.display2

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.network.model.InitialProductInformation
import menu.display.DisplayItemSelectorItem
import menu.display.MenuItem2
import menu.display.fold
import menu.display.hasFreeItemAvailable
import menu.display.isAvailable
import menu.display.isFreeItem
import menu.display.isSelectionComplete
import menu.freeitem.DomainFreeItem
import menu.freeitem.hasSingleFreeItem

/**
 * Transforms the selected [DisplayItemSelectorItem] offer item into a list of [MenuItem2] UI items
 * representing the hierarchical structure of that item: Header, free item toast,
 * selected variation (if desired), active variation, active modifier groups and modifiers.
 */
class DisplayOffer(private val isQualifiedResolver: SelectorPositionResolver) {

    /**
     * Builds the standard list of UI items (this flow is used for non-selectable items)
     */
    private fun buildStandardItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<MenuItem2> {
        // Whichever branch fold takes supplies the only rows on this path: the Header row, or the
        // free-item rows from createFreeItems. Variations, modifiers and deals of a non-complex
        // item are therefore not shown.
        val itemSelectorCaller = item.itemSelectorCaller

        val displayItems = mutableListOf<MenuItem2>()

        itemSelectorCaller.fold(
            { displayItems.add(createMenuItem(item, displayItemOffers)) },
            { freeItem ->
                displayItems.addAll(createFreeItems(freeItem.domainFreeItem, item.restaurantId))
            }
        )

        return displayItems
    }

    /**
     * Builds the item selector list of UI items
     */
    private fun buildSelectionItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<MenuItem2> {
        // The leading rows are the same as in buildStandardItems. Every later step appends after
        // them, so list order is display order.
        val itemSelectorCaller = item.itemSelectorCaller
        val variations = item.variations

        val displayItems = mutableListOf<MenuItem2>()

        itemSelectorCaller.fold(
            { displayItems.add(createMenuItem(item, displayItemOffers)) },
            { freeItem ->
                displayItems.addAll(createFreeItems(freeItem.domainFreeItem, item.restaurantId))
            }
        )

        // This is null when no variation is flagged selected. createSelectedVariationItem then
        // renders an incomplete header with quantity 0.
        val selectedVariation: DisplayItemSelectorVariation? = findSelectedVariation(variations)
        // This is true only if some variation is selectable and no free item is available.
        // Otherwise the variation header and the variation rows are left out entirely.
        val shouldDisplayVariation = hasVariationSelection(item)

        // The flag is passed to every row builder below, so prices follow free-item handling. For
        // example, negative modifier prices are shown as 0.
        val isFreeItem = itemSelectorCaller.isFreeItem

        if (shouldDisplayVariation) {
            // The header goes before the variation rows. hasVariationError turns on its error
            // prompt, and the last variation row carries the same flag.
            val selectedVariationItem = createSelectedVariationItem(
                selectedVariation,
                item.hasVariationError,
                isFreeItem
            )
            displayItems.add(selectedVariationItem)
            displayItems.addAll(
                createVariationList(variations, item.hasVariationError, isFreeItem)
            )

            // Modifier groups and deals are added only when at least one variation passes
            // isAvailable. If none does, the list ends with the variation rows, plus a possible
            // spacer.
            if (variations.any { it.isAvailable }) {
                val modifierGroups: List<DisplayItemSelectorModifierGroup> =
                    findActiveModifierGroup(variations)

                val modifierGroupList = buildModifierGroupList(
                    modifierGroups,
                    isFreeItem,
                )

                displayItems.addAll(modifierGroupList)

                // Add deal items if appropriate
                val activeDealItems = buildDealItems(
                    item,
                    isFreeItem
                )

                // Deal rows follow the modifier group rows, so the variation's own modifiers
                // always come before its deal groups.
                displayItems.addAll(activeDealItems)
            }
        } else {
            // Without a visible variation choice, modifiers and deals still come from the selected
            // or first variation. This branch does no availability check and needs a non-empty
            // variations list.
            val modifierGroups: List<DisplayItemSelectorModifierGroup> =
                findActiveModifierGroup(variations)

            val modifierGroupList = buildModifierGroupList(modifierGroups, isFreeItem)
            displayItems.addAll(modifierGroupList)

            // Add active deal items
            val activeDealItems = buildDealItems(
                item,
                isFreeItem
            )
            displayItems.addAll(activeDealItems)
        }

        // Add in fake UI spacer if the item isn't qualified and selectable item types > 1
        if (!isQualifiedResolver.isQualified(item) && hasMultipleSelectableItems(displayItems)) {
            // The MissingItemReminder row is appended last. It is added only when the resolver
            // reports the item as not qualified and at least two header rows are present. For
            // example, a VariationHeader plus one ModifierHeader counts as 2, so the reminder is
            // added.
            displayItems.add(createSpacerItem())
        }
        return displayItems
    }

    /**
     * Builds the free item header and, for a single free item, its product item.
     */
    private fun createFreeItems(
        freeItem: DomainFreeItem,
        restaurantId: String
    ): List<MenuItem2> {
        // The summary header is always added. The product row follows only for a single free item,
        // so the result has one or two rows.
        return buildList {
            add(createItemSummary(freeItem))
            if (freeItem.hasSingleFreeItem) {
                // first() throws on an empty list. This line is reached only when
                // freeItem.hasSingleFreeItem is true.
                add(createProductItem(freeItem.freeItems.first(), restaurantId))
            }
        }
    }

    /**
     * Builds toast offer and/or qualifying free item summary header.
     */
    private fun createItemSummary(domainFreeItem: DomainFreeItem): MenuItem2.FreeItemHeader {
        val title = domainFreeItem.title
        val subtitle = domainFreeItem.subtitle

        // The free item header uses the fixed position 4 and the single free item row uses 5. Both
        // keep constant positions whatever their content.
        return MenuItem2.FreeItemHeader(
            title,
            subtitle,
            LIST_ITEM_POSITION_FREE_ITEM_4
        )
    }

    /**
     * Creates the product item for a single free item.
     */
    private fun createProductItem(
        item: DomainFreeItem.FreeItem,
        restaurantId: String
    ): MenuItem2.SingleFreeItemHeader {
        return MenuItem2.SingleFreeItemHeader(
            name = item.name,
            description = item.description,
            restaurantId = restaurantId,
            images = item.images,
            caloriesAndServings = item.caloriesAndServings,
            initialProductInformation = item.initialProductInformation,
            position = LIST_ITEM_POSITION_FREE_ITEM_5
        )
    }

    /**
     * Transforms the top level item into a UI item inserted at the top of the ordered list of
     * UI items.
     */
    private fun createMenuItem(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): MenuItem2.Header =
        MenuItem2.Header(
            id = item.id,
            menuItemOffers = displayItemOffers,
            itemName = item.name,
            itemDescription = item.description,
            labels = item.labels,
            price = item.price,
            priceBeforeDiscount = item.priceBeforeDiscount,
            hasVariablePrice = item.hasVariablePrice,
            hasVariations = item.variations.size > 1,
            restaurantId = item.restaurantId,
            images = item.images,
            isComplex = item.isComplex,
            caloriesAndServings = item.caloriesAndServings,
            initialProductInformation = item.initialProductInformation,
            offerMessage = item.offerMessage,
            contentReportUrl = item.contentReportUrl,
            position = LIST_ITEM_POSITION_ITEM_HEADER_1
        )

    /**
     * Returns the first variation flagged selected, and null when none is. If several are flagged,
     * only the earliest one counts.
     */
    private fun findSelectedVariation(
        variations: List<DisplayItemSelectorVariation>
    ): DisplayItemSelectorVariation? =
        variations.firstOrNull { it.isSelected }

    /**
     * buildDealItems uses this to decide whether a deal group's own header and deal rows are
     * added.
     */
    private fun anyDealVariationSelected(variationItems: List<DisplayItemSelectorDealVariation>): Boolean =
        variationItems.any { it.isSelected }

    /**
     * This drives the isFull flag on deal variation rows. Example: numberOfChoices 3 with
     * quantities 1, 2 and 0 sums to 3, so the group is full. A group with numberOfChoices 1 is
     * never reported full, even when its one choice is taken.
     */
    private fun isDealGroupFull(dealGroup: DisplayItemSelectorDealGroup): Boolean {
        // Only groups with more than one choice can be full
        if (dealGroup.numberOfChoices <= 1) {
            return false
        }
        return sumQuantity(dealGroup.dealVariations) == dealGroup.numberOfChoices
    }

    /**
     * Unlike isDealGroupFull, this has no single-choice exception. numberOfChoices 1 with one
     * variation at quantity 1 counts as complete, while a total above numberOfChoices counts as
     * incomplete.
     */
    private fun isDealGroupComplete(
        dealGroup: DisplayItemSelectorDealGroup
    ): Boolean = sumQuantity(dealGroup.dealVariations) == dealGroup.numberOfChoices

    /**
     * Gives the total units chosen across a deal group's variations. It is an overload of the
     * modifier-group sumQuantity further down.
     */
    private fun sumQuantity(dealVariationItems: List<DisplayItemSelectorDealVariation>): Int {
        return dealVariationItems.sumOf { it.quantity }
    }

    /**
     * Constructs a UI item representing the active variation header. Can be complete or
     * incomplete (with error).
     */
    private fun createSelectedVariationItem(
        variation: DisplayItemSelectorVariation?,
        hasVariationError: Boolean,
        isFreeItem: Boolean
    ): MenuItem2.VariationHeader {
        // Only quantity and isComplete depend on the variation; name, price, min and
        // isAutoSelected are fixed. A selected variation gives quantity 1 and isComplete true,
        // while a null or unselected one gives 0 and false.
        val min = 1
        val name = ""
        val price = 0.00
        val quantity = if (variation?.isSelected == true) 1 else 0
        val isComplete: Boolean = variation?.isSelected == true
        val isAutoSelected = false
        val showErrorPrompt = hasVariationError
        return MenuItem2.VariationHeader(
            name = name,
            price = price,
            min = min,
            quantity = quantity,
            isComplete = isComplete,
            isAutoSelected = isAutoSelected,
            showErrorPrompt = showErrorPrompt,
            isFreeItem = isFreeItem,
            position = LIST_ITEM_POSITION_ACTIVE_VARIATION_HEADER_3
        )
    }

    /**
     * Creates a UI item for each variation; the last one shows the error prompt when
     * there is a variation error.
     */
    private fun createVariationList(
        variationItems: List<DisplayItemSelectorVariation>,
        hasVariationError: Boolean,
        isFreeItem: Boolean
    ): List<MenuItem2.Variation> {
        // lastIndex is -1 for an empty list, so no index matches and no row shows the error
        // prompt.
        val lastIndex = variationItems.lastIndex
        // Each row's position is the hash of the variation id, so it stays the same across
        // rebuilds while the id is unchanged.
        return variationItems.mapIndexed { index, displayItemSelectorVariation ->
            MenuItem2.Variation(
                id = displayItemSelectorVariation.id,
                itemName = displayItemSelectorVariation.name,
                price = displayItemSelectorVariation.price,
                isSelected = displayItemSelectorVariation.isSelected,
                isAvailable = displayItemSelectorVariation.isOffline,
                showErrorPrompt = (index == lastIndex && hasVariationError),
                caloriesAndServings = displayItemSelectorVariation.caloriesAndServings,
                initialProductInformation = displayItemSelectorVariation.initialProductInformation,
                isFreeItem = isFreeItem,
                offerMessage = displayItemSelectorVariation.offerMessage,
                position = displayItemSelectorVariation.id.hashCode().toLong(),
                priceBeforeDiscount = displayItemSelectorVariation.priceBeforeDiscount
            )
        }
    }

    /**
     * Decides if the active variation header should be displayed (ie. any variation
     * is selectable and no free item is available)
     */
    private fun hasVariationSelection(
        item: DisplayItemSelectorItem
    ): Boolean =
        item.variations.any { variationItem ->
            variationItem.isSelectable
        } && !item.itemSelectorCaller.hasFreeItemAvailable

    /**
     * Transforms the modifier groups into a list of UI [MenuItem2]s for the active variation
     *
     * if the active variation has no modifier groups then no UI items are returned
     */
    private fun buildModifierGroupList(
        modifierGroups: List<DisplayItemSelectorModifierGroup>,
        isFreeItem: Boolean,
    ): List<MenuItem2> {
        // Each ModifierHeader is followed directly by that group's modifier rows, so groups stay
        // contiguous. Plain modifier groups get an empty surtitle, empty calories, no product info
        // and a null dealGroupId. That null still enters the position string as the text null.
        return modifierGroups.flatMap { modifierGroup ->
            listOf(
                createModifierGroupItem(
                    modifierGroup = modifierGroup,
                    optionalSurtitle = "",
                    isFreeItem = isFreeItem,
                    caloriesAndServings = DisplayCaloriesAndServings(),
                    initialProductInfo = null,
                    dealGroupId = null
                )
            ) + buildModifierItems(
                modifierGroup = modifierGroup,
                DisplayItemSelectorModifier = modifierGroup.modifiers,
                isFreeItem = isFreeItem,
                dealGroupId = null
            )
        }
    }

    /**
     * Creates a UI item for the modifier group
     */
    private fun createModifierGroupItem(
        modifierGroup: DisplayItemSelectorModifierGroup,
        optionalSurtitle: String,
        isFreeItem: Boolean,
        caloriesAndServings: DisplayCaloriesAndServings?,
        initialProductInfo: InitialProductInformation?,
        dealGroupId: String?
    ): MenuItem2.ModifierHeader {
        // The header price sums only the chosen modifiers and drops free-item discounts. Its
        // quantity is the total of units picked across every modifier in the group.
        val price = sumModifierGroupPrices(modifierGroup.modifiers, isFreeItem)
        val quantity = sumQuantity(modifierGroup)
        // Example: minChoices 2 with quantities 1 and 1 gives 2 >= 2, so the group is complete.
        // With minChoices 0, a group with no negative quantities is complete before anything is
        // chosen.
        val isComplete = isModifierGroupFilled(modifierGroup) // is optional or is filled

        // The position hashes the group id together with the deal group id. The same modifier
        // group shown under two deal groups therefore gets two different positions.
        return MenuItem2.ModifierHeader(
            id = modifierGroup.id,
            surTitle = optionalSurtitle,
            name = modifierGroup.name,
            price = price,
            min = modifierGroup.minChoices,
            max = modifierGroup.maxChoices,
            quantity = quantity,
            isComplete = isComplete,
            isAutoSelected = modifierGroup.isAutoSelected,
            showErrorPrompt = modifierGroup.showErrorPrompt,
            caloriesAndServings = caloriesAndServings,
            initialProductInformation = initialProductInfo,
            position = "${modifierGroup.id} $dealGroupId".hashCode().toLong()
        )
    }

    /**
     * The reminder row uses the fixed position 2.
     */
    private fun createSpacerItem(): MenuItem2 {
        return MenuItem2.MissingItemReminder(LIST_ITEM_POSITION_MISSING_ITEM_REMINDER)
    }

    /**
     * This counts VariationHeader and ModifierHeader rows. Deal group headers count as well,
     * because createDealGroupItem also builds a VariationHeader.
     */
    private fun hasMultipleSelectableItems(items: List<MenuItem2>): Boolean {
        return items.filter { it.isSelectableItem() }.size > 1
    }

    /**
     * Finds an active selected variation among the provided list of variations and returns
     * its active modifiers
     */
    private fun findActiveModifierGroup(variations: List<DisplayItemSelectorVariation>): List<DisplayItemSelectorModifierGroup> {
        // With no selected variation this falls back to the first one, so an empty list throws
        // IndexOutOfBoundsException.
        val currentSelection = findSelectedVariation(variations) ?: variations[0]
        return currentSelection.modifierGroups
    }

    /**
     * A group is complete if it is optional or the total quantity chosen meets the minimum
     */
    private fun isModifierGroupFilled(modifierGroup: DisplayItemSelectorModifierGroup): Boolean {
        return sumQuantity(modifierGroup) >= modifierGroup.minChoices
    }

    /**
     * Sums the group quantity
     */
    private fun sumQuantity(modifierGroup: DisplayItemSelectorModifierGroup): Int {
        return modifierGroup.modifiers.sumOf { it.quantity }
    }

    /**
     * The group is full only when the total exactly equals maxChoices, and modifier rows carry
     * this as isFull. Example: maxChoices 3 with quantities 2 and 1 is full, while a total of 2 is
     * not.
     */
    private fun isModifierGroupFull(modifierGroup: DisplayItemSelectorModifierGroup): Boolean {
        return sumQuantity(modifierGroup) == modifierGroup.maxChoices
    }

    /**
     * minChoices 0 marks the group optional, and every modifier row of the group inherits this as
     * isOptional.
     */
    private fun isModifierGroupOptional(modifierGroup: DisplayItemSelectorModifierGroup): Boolean {
        return modifierGroup.minChoices == 0
    }

    /**
     * This requires exactly one required choice. isSingleSelectionModifierGroup below also accepts
     * groups with minChoices 0.
     */
    private fun isSingleRequiredModifierGroup(modifierGroup: DisplayItemSelectorModifierGroup): Boolean {
        return modifierGroup.maxChoices == 1 && modifierGroup.minChoices == 1
    }

    private fun isSingleSelectionModifierGroup(modifierGroup: DisplayItemSelectorModifierGroup): Boolean {
        return modifierGroup.maxChoices == 1
    }

    /**
     * Sums the prices of chosen modifiers for the supplied group
     * (handling discounted prices for free items)
     */
    private fun sumModifierGroupPrices(
        modifiers: List<DisplayItemSelectorModifier>,
        isFreeItem: Boolean
    ): Double {
        // Only modifiers with quantity above 0 count, and for a free item negative prices are
        // skipped rather than subtracted. Example: quantity 2 at 1.5, 1 at -3.0 and 0 at 4.0 gives
        // 3.0 for a free item and 0.0 otherwise.
        return modifiers.filter { it.quantity > 0 }
            .filterNot { isFreeDiscount(isFreeItem, it.price) }
            .sumOf { it.quantity * it.price }
    }

    /**
     * Transforms the active modifiers into a list of UI modifiers (paints the populated
     * modifiers and header on the screen)
     */
    private fun buildModifierItems(
        modifierGroup: DisplayItemSelectorModifierGroup,
        DisplayItemSelectorModifier: List<DisplayItemSelectorModifier>,
        isFreeItem: Boolean,
        dealGroupId: String?
    ): List<MenuItem2.Modifier2> {
        // Each modifier row copies the group-level flags (optional, full, single selection,
        // auto-selected), so a row carries them without reading its header. Only the last row
        // shows the group's error prompt. Positions hash the modifier id, its groupId and the deal
        // group id.
        val lastIndex = DisplayItemSelectorModifier.lastIndex
        return DisplayItemSelectorModifier
            .mapIndexed { index, modifier ->
                MenuItem2.Modifier2(
                    id = modifier.id,
                    modifierGroupId = modifierGroup.id,
                    dealGroupId = dealGroupId,
                    name = modifier.name,
                    price = modifierPriceOrZero(modifier, isFreeItem),
                    min = modifier.minChoices,
                    max = modifier.maxChoices,
                    quantity = modifier.quantity,
                    isOptional = isModifierGroupOptional(modifierGroup),
                    isAutoSelected = modifierGroup.isAutoSelected,
                    isSingleRequired = isSingleRequiredModifierGroup(modifierGroup),
                    isOffline = modifier.isOffline,
                    isFull = isModifierGroupFull(modifierGroup),
                    isSingleSelection = isSingleSelectionModifierGroup(modifierGroup),
                    showErrorPrompt = (index == lastIndex && modifierGroup.showErrorPrompt),
                    caloriesAndServings = modifier.caloriesAndServings,
                    initialProductInformation = modifier.initialProductInformation,
                    position = "${modifier.id} ${modifier.groupId} $dealGroupId".hashCode().toLong()
                )
            }
    }

    /**
     * Walks the deal groups of the selected or first variation in order. A group with a selected
     * deal variation adds its header and deal rows, and if its selection is incomplete the walk
     * stops there. This hides later groups until earlier ones are finished. Every group reached
     * also adds the modifier groups of its chosen deal variation.
     */
    private fun buildDealItems(
        item: DisplayItemSelectorItem,
        isFreeItem: Boolean,
    ): List<MenuItem2> {
        // This uses the same fallback as findActiveModifierGroup, so item.variations must not be
        // empty.
        val variation = findSelectedVariation(item.variations) ?: item.variations[0]
        val list = mutableListOf<MenuItem2>()
        // Surtitle of the last selected single-choice group, carried over to the following groups
        var surTitle = ""
        variation.dealGroups
            .forEach { dealGroup ->
                if (anyDealVariationSelected(dealGroup.dealVariations)) {
                    list += createDealGroupItem(
                        dealGroup,
                        isFreeItem
                    )
                    list += createDealItems(dealGroup)
                    if (!dealGroup.isSelectionComplete) {
                        // Returning here skips this group's modifier rows as well as every later
                        // group.
                        return list
                    }
                    if (dealGroup.numberOfChoices == 1) {
                        // In a single-choice group, the chosen variation's name becomes the
                        // surtitle for this group and the ones after it, until another
                        // single-choice group replaces it. first needs some variation with a
                        // positive quantity.
                        surTitle = dealGroup.dealVariations.first { it.quantity > 0 }.name
                    }
                }

                // If dealgroup has only one option then use it as surtitle
                val optionalSurtitle = if (dealGroup.dealVariations.size == 1 &&
                    dealGroup.dealVariations[0].name.trim().toString().count() > 0
                ) {
                    // A group whose one deal variation has a non-blank name uses that name,
                    // overriding the carried surtitle for this group only. Example: a name of only
                    // spaces trims to length 0, so surTitle is used instead.
                    dealGroup.dealVariations[0].name
                } else {
                    surTitle
                }

                // These rows are added for every group reached, including groups whose header was
                // skipped because nothing in them was selected.
                list += buildDealVariationModifierGroupList(
                    dealGroup.dealVariations,
                    dealGroup.id,
                    optionalSurtitle,
                    isFreeItem
                )
            }
        return list
    }

    private fun buildDealVariationModifierGroupList(
        dealVariationItems: List<DisplayItemSelectorDealVariation>,
        dealGroupId: String,
        surtitle: String,
        isFreeItem: Boolean,
    ): List<MenuItem2> {
        // Picks the first deal variation with a positive quantity, otherwise the first one. An
        // empty list throws IndexOutOfBoundsException.
        val currentSelection =
            dealVariationItems.firstOrNull { it.quantity > 0 } ?: dealVariationItems[0]
        return currentSelection.modifierGroups.flatMap { modifierGroup ->
            listOf(
                createModifierGroupItem(
                    modifierGroup = modifierGroup,
                    optionalSurtitle = surtitle,
                    isFreeItem = isFreeItem,
                    caloriesAndServings = if (currentSelection.isSelected) {
                        // When the chosen deal variation is flagged selected, the group header
                        // gets empty calories and no product info. Otherwise it shows that
                        // variation's calories and product information.
                        DisplayCaloriesAndServings()
                    } else {
                        currentSelection.caloriesAndServings
                    },
                    initialProductInfo = if (currentSelection.isSelected) {
                        null
                    } else {
                        currentSelection.initialProductInformation
                    },
                    dealGroupId = dealGroupId,
                )
            ) + buildModifierItems(
                modifierGroup = modifierGroup,
                DisplayItemSelectorModifier = modifierGroup.modifiers,
                isFreeItem = isFreeItem,
                dealGroupId = dealGroupId
            )
        }
    }

    /**
     * The deal group header reuses VariationHeader, with min set to numberOfChoices and a position
     * hashed from the deal group id. This also makes it count as a selectable row in
     * hasMultipleSelectableItems.
     */
    private fun createDealGroupItem(
        dealGroup: DisplayItemSelectorDealGroup,
        isFreeItem: Boolean
    ): MenuItem2.VariationHeader =
        MenuItem2.VariationHeader(
            name = dealGroup.name,
            price = sumPrices(dealGroup),
            min = dealGroup.numberOfChoices,
            quantity = dealGroup.quantity,
            isComplete = isDealGroupComplete(dealGroup),
            isAutoSelected = dealGroup.isAutoSelected,
            showErrorPrompt = dealGroup.showErrorPrompt,
            isFreeItem = isFreeItem,
            position = dealGroup.id.hashCode().toLong()
        )

    /**
     * Returns the quantity-weighted total of the group's deal variations. Example: quantities 1
     * and 2 at prices 2.0 and 0.5 give 3.0.
     */
    private fun sumPrices(dealGroup: DisplayItemSelectorDealGroup): Double {
        val price =
            dealGroup.dealVariations.sumOf { dealVariation -> (dealVariation.quantity * dealVariation.price) }
        if (price > 0.0) {
            dealGroup.dealVariations[0].price
        } else {
            price
        }
        return price
    }

    /**
     * These rows follow the same pattern as buildModifierItems: group flags are copied onto each
     * row, and isSingleSelection holds when numberOfChoices is 1. The error prompt appears on the
     * last row only, and positions hash the variation id with its dealGroupId.
     */
    private fun createDealItems(dealGroup: DisplayItemSelectorDealGroup): List<MenuItem2.DealVariation> {
        val lastIndex = dealGroup.dealVariations.lastIndex
        return dealGroup.dealVariations.mapIndexed { index, dealVariation ->
            MenuItem2.DealVariation(
                id = dealVariation.id,
                dealGroupId = dealVariation.dealGroupId,
                name = dealVariation.name,
                description = dealVariation.description,
                price = dealVariation.price,
                min = dealVariation.minChoices,
                max = dealVariation.maxChoices,
                quantity = dealVariation.quantity,
                isAutoSelected = dealGroup.isAutoSelected,
                isOffline = dealVariation.isOffline,
                isSingleSelection = dealGroup.numberOfChoices == 1,
                isFull = isDealGroupFull(dealGroup),
                showErrorPrompt = (index == lastIndex && dealGroup.showErrorPrompt),
                caloriesAndServings = dealVariation.caloriesAndServings,
                initialProductInformation = dealVariation.initialProductInformation,
                position = "${dealVariation.id} ${dealVariation.dealGroupId}".hashCode().toLong()
            )
        }
    }

    /**
     * Computes the displayed item price when free items are in action.
     *
     * For a free item, a negative [DisplayItemSelectorModifier.price] is shown as 0.
     */
    private fun modifierPriceOrZero(modifier: DisplayItemSelectorModifier, isFreeItem: Boolean): Double {
        // Example: a free item with price -2.0 shows 0.0, a non-free item shows -2.0, and a
        // positive price is unchanged either way.
        return if (isFreeDiscount(isFreeItem, modifier.price)) 0.0 else modifier.price
    }

    /**
     * Row prices and group totals both use this, so they treat a negative price on a free item the
     * same way.
     */
    private fun isFreeDiscount(isFreeItem: Boolean, price: Double) = isFreeItem && price < 0.0

    /**
     * Only these two row types count as selectable when deciding on the spacer.
     */
    private fun MenuItem2.isSelectableItem(): Boolean {
        return this is MenuItem2.VariationHeader || this is MenuItem2.ModifierHeader
    }

    /**
     * Complex items go through the full selection build, and all others get only the header or
     * free-item rows.
     */
    fun buildDisplayItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<MenuItem2> =
        when {
            item.isComplex -> buildSelectionItems(item, displayItemOffers)
            else -> buildStandardItems(item, displayItemOffers)
        }

    companion object {
        /**
         * These are fixed positions for rows that occur at most once per list. Variation, modifier
         * and deal rows use id hashes instead.
         */
        private const val LIST_ITEM_POSITION_ITEM_HEADER_1 = 1L
        private const val LIST_ITEM_POSITION_ACTIVE_VARIATION_HEADER_3 = 3L
        private const val LIST_ITEM_POSITION_FREE_ITEM_4 = 4L
        private const val LIST_ITEM_POSITION_FREE_ITEM_5 = 5L
        private const val LIST_ITEM_POSITION_MISSING_ITEM_REMINDER = 2L
    }
}
