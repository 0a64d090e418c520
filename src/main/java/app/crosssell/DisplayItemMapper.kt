/*
 * Converts display-layer item shapes into basket products or deals: favourites, dish items,
 * category and grocery product rows, basket rows and item selector state. Each public method
 * chooses Product or Deal, by whether deal groups exist or by an isDeal flag, then private helpers
 * walk deal groups, variations, modifier groups and modifiers to build the nested basket
 * structures. There are two helper chains. The selector chain drops zero-quantity entries at every
 * level. The favourite chain drops only zero-quantity variations and modifiers.
 */
package app.crosssell

import app.menu.domain.BasketDeal
import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketItem
import app.menu.domain.BasketModifier
import app.menu.domain.BasketModifierGroup
import app.menu.domain.BasketProduct
import app.menu.mapping.round
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import menu.data.DealGroup2
import menu.data.ModifierGroup
import menu.data.ReorderDealVariation
import menu.data.ReorderModifier
import menu.display.DisplayBasketItem2
import menu.display.DisplayFavouriteItem
import menu.display.DisplayItemSelectorItem
import menu.display.isAvailable
import menu.display2.DisplayItemSelectorPriceMapper
import menu.logging.MenuLogger

/**
 * Holds only its two collaborators, so one instance can map any number of items. The price mapper
 * is used only by mapSelectorItem and the logger only by mapProductItem.
 */
class DisplayItemMapper(private val displayItemSelectorPriceMapper: DisplayItemSelectorPriceMapper, private val menuLogger: MenuLogger) {

    /**
     * Only favourites marked selected become basket items, in their original order. The
     * favourite's own id serves as the item id, the variation id and the inner product or deal id.
     */
    fun mapFavourites(favourites: List<DisplayFavouriteItem>): List<BasketItem> = favourites.filter { it.isSelected }.map {
        when (val dealGroups = it.dealGroups) {
            // This branch matches by equality with an empty list, so any favourite with no deal
            // groups becomes a product carrying its modifier groups. One or more deal groups make
            // it a deal.
            emptyList<DealGroup2>() -> BasketItem.Product(
                    id = it.id,
                    variationId = it.id,
                    quantity = it.quantity,
                    name = it.name,
                    price = it.price,
                    isComplex = it.isComplex,
                    basketProduct = BasketProduct(
                            id = it.id,
                            quantity = it.quantity,
                            modifierGroups = mapModifierGroups(it.modifierGroups))
            )
            else -> BasketItem.Deal(
                    id = it.id,
                    variationId = it.id,
                    quantity = it.quantity,
                    name = it.name,
                    price = it.price,
                    isComplex = it.isComplex,
                    basketDeal = BasketDeal(
                            id = it.id,
                            quantity = it.quantity,
                            dealGroups = mapDealGroups(dealGroups)
                    )
            )
        }
    }

    /**
     * The outer item carries the dish's basket quantity. The inner product is keyed by the
     * variation id, with quantity fixed at 1 and no modifiers, and dishes are never marked complex
     * here.
     */
    fun mapDishItem(displayDishItem: DisplayDishItem): BasketItem = BasketItem.Product(
            id = displayDishItem.itemId,
            variationId = displayDishItem.variationId,
            quantity = displayDishItem.basketQuantity,
            name = displayDishItem.itemName,
            price = displayDishItem.price,
            isComplex = false,
            basketProduct = BasketProduct(
                    id = displayDishItem.variationId,
                    quantity = 1,
                    modifierGroups = emptyList(),
            )
    )

    /**
     * Only the first variation is used, and its id becomes both variationId and the inner product
     * id. Quantity and price come from the extension properties at the end of this file.
     */
    fun mapProductItem(productItem: ProductItem): BasketItem? = productItem.variations.firstOrNull()?.id?.let {
        BasketItem.Product(
                id = productItem.id,
                variationId = it,
                quantity = productItem.quantity,
                name = productItem.name,
                price = productItem.price,
                isComplex = productItem.isCustomisable,
                basketProduct = BasketProduct(
                        id = it,
                        quantity = 1,
                        modifierGroups = emptyList(),
                )
        )
    } ?: run {
        // Reached when no first variation id is found, for example a product row with an empty
        // variation list, so the caller gets null instead of an item.
        menuLogger.logError("Variations were empty")
        null
    }

    /**
     * The isDeal flag alone chooses deal or product. The first basket product id is used for both
     * ids, so basketProductIds needs at least one entry or first() throws. Sub items and options
     * already have basket types and pass through unmapped, and the price is the row's total price.
     */
    fun mapDisplayItem(displayItem: DisplayBasketItem2): BasketItem =
            if (displayItem.isDeal) {
                BasketItem.Deal(
                        id = displayItem.basketProductIds.first(),
                        variationId = "",
                        quantity = displayItem.quantity,
                        name = displayItem.name,
                        price = displayItem.totalPrice,
                        isComplex = displayItem.isComplex,
                        basketDeal = BasketDeal(
                                id = displayItem.basketProductIds.first(),
                                quantity = displayItem.quantity,
                                dealGroups = displayItem.subItems
                        )
                )
            } else {
                BasketItem.Product(
                        id = displayItem.basketProductIds.first(),
                        variationId = "",
                        quantity = displayItem.quantity,
                        name = displayItem.name,
                        price = displayItem.totalPrice,
                        isComplex = displayItem.isComplex,
                        basketProduct = BasketProduct(
                                id = displayItem.basketProductIds.first(),
                                quantity = displayItem.quantity,
                                modifierGroups = displayItem.options
                        )
                )
            }

    /**
     * Every available variation is mapped, but first() keeps only the first one and throws if none
     * is available. A variation with deal groups becomes a deal, otherwise a product. The price is
     * computed from the whole item, not the variation, and goes through round(2).
     */
    fun mapSelectorItem(item: DisplayItemSelectorItem, mapIdRequired: Boolean = true): BasketItem =
            item.variations
                    .filter(DisplayItemSelectorVariation::isAvailable)
                    .map {
                        // With mapIdRequired true, an item already in the basket keeps its basket
                        // product id. For example, basketProductIds ["b1"] with variation "v2"
                        // unchanged gives id "b1" and variationId "v2", and if the variation
                        // changed both become "v2". With false, the variation id is used as is.
                        val variationId = if (mapIdRequired) resolveVariationId(item, it.id) else it.id
                        if (it.dealGroups.isEmpty()) {
                            BasketItem.Product(
                                    id = variationId,
                                    variationId = it.id,
                                    quantity = item.quantity,
                                    name = item.name,
                                    price = displayItemSelectorPriceMapper.map(item).round(2),
                                    isComplex = item.isComplex,
                                    basketProduct = BasketProduct(
                                            id = variationId,
                                            quantity = item.quantity,
                                            modifierGroups = mapSelectorModifierGroups(it.modifierGroups),
                                            quantityChange = item.quantityChange),
                            )
                        } else {
                            BasketItem.Deal(
                                    id = variationId,
                                    variationId = it.id,
                                    quantity = item.quantity,
                                    name = item.name,
                                    price = displayItemSelectorPriceMapper.map(item).round(2),
                                    isComplex = item.isComplex,
                                    basketDeal = BasketDeal(
                                            id = variationId,
                                            quantity = item.quantity,
                                            dealGroups = mapSelectorDealGroups(it.dealGroups),
                                            quantityChange = item.quantityChange),
                            )
                        }
                    }
                    .first()

    /**
     * Deal groups with quantity zero or below are dropped before their variations are mapped, so
     * an unused group never reaches the basket.
     */
    private fun mapSelectorDealGroups(dealGroups: List<DisplayItemSelectorDealGroup>): List<BasketDealGroup> =
            dealGroups
                    .filter { it.quantity > 0 }
                    .map {
                        BasketDealGroup(
                                id = it.id,
                                products = mapSelectorVariations(it.dealVariations))
                    }

    // Keeps the item's existing basket product id unless its variation was changed
    private fun resolveVariationId(item: DisplayItemSelectorItem, variationId: String): String =
            if (item.basketProductIds.isNotEmpty() && !item.variationHasChanged)
                item.basketProductIds[0]
            else variationId

    /**
     * Only variations chosen at least once are kept, each with its quantity and its modifier
     * groups filtered the same way.
     */
    private fun mapSelectorVariations(variations: List<DisplayItemSelectorDealVariation>): List<BasketProduct> =
            variations
                    .filter { it.quantity > 0 }
                    .map {
                        BasketProduct(
                                id = it.id,
                                quantity = it.quantity,
                                modifierGroups = mapSelectorModifierGroups(it.modifierGroups)
                        )
                    }

    /**
     * A group stays only if its modifiers' quantities add up to more than zero. Quantities 0 and 0
     * drop it, while 0 and 2 keep it with just the second modifier after mapSelectorModifiers
     * filters.
     */
    private fun mapSelectorModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>): List<BasketModifierGroup> =
            modifierGroups
                    .filter { group -> group.modifiers.sumOf { it.quantity } > 0 }
                    .map {
                        BasketModifierGroup(
                                id = it.id,
                                modifiers = mapSelectorModifiers(it.modifiers)
                        )
                    }

    private fun mapSelectorModifiers(modifiers: List<DisplayItemSelectorModifier>): List<BasketModifier> =
            modifiers
                    .filter { it.quantity > 0 }
                    .map {
                        BasketModifier(
                                id = it.id,
                                quantity = it.quantity
                        )
                    }

    /**
     * Unlike the selector path, these deal groups are not filtered, so a group whose variations
     * all have zero quantity stays with an empty product list.
     */
    private fun mapDealGroups(dealGroups: List<DealGroup2>): List<BasketDealGroup> =
            dealGroups.map {
                BasketDealGroup(
                        id = it.id,
                        products = mapVariations(it.dealVariations)
                )
            }

    private fun mapVariations(dealVariations: List<ReorderDealVariation>): List<BasketProduct> =
            dealVariations
                    .filter { it.quantity > 0 }
                    .map {
                        BasketProduct(
                                id = it.id,
                                quantity = it.quantity,
                                modifierGroups = mapModifierGroups(it.modifierGroups)
                        )
                    }

    /**
     * Modifier groups are kept even when every modifier is filtered out, which leaves a group with
     * an empty modifier list.
     */
    private fun mapModifierGroups(modifierGroups: List<ModifierGroup>): List<BasketModifierGroup> =
            modifierGroups.map {
                BasketModifierGroup(
                        id = it.id,
                        modifiers = mapModifiers(it.modifiers)
                )
            }

    private fun mapModifiers(modifiers: List<ReorderModifier>): List<BasketModifier> =
            modifiers
                    .filter { it.quantity > 0 }
                    .map {
                        BasketModifier(
                                id = it.id,
                                quantity = it.quantity
                        )
                    }

}

/** The product's quantity in the basket, whichever kind of product row it is. */
private val ProductItem.quantity: Int
    get() = when (this) {
        is DisplayCategoryProductItem -> basketQuantity
        is GroceryItem -> basketQuantity
    }

/**
 * As with quantity, this when has no else branch, so it must cover every ProductItem subtype, and
 * a new subtype needs a branch here and in quantity.
 */
private val ProductItem.price: Double
    get() = when (this) {
        is DisplayCategoryProductItem -> price
        is GroceryItem -> price
    }
