/*
 * Converts a FreeItemSelection, which holds a header and a list of domain item and item discount
 * pairs, into a FreeItemUiState.Success that wraps one DomainFreeItem. Each pair becomes a
 * FreeItem with quantity 1 and a name from the injected resolver. Calories and servings come from
 * the item. Initial product information comes from the variation whose id equals the discount's
 * productId. Modifiers come from the discount's own groups when it has any; otherwise the first
 * variation's groups are used, with their minimum choices preselected.
 */
package app.freeitems

import app.basket4.ItemDiscount
import app.basket4.Modifier as Modifier2
import app.basket4.ModifierGroup
import app.freeitems.resolver.FreeItemNameResolver
import app.freeitems.resolver.FreeItemSelection
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemModifier
import app.menu.domain.DomainItemModifierGroup
import app.menu.domain.DomainItemVariation
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation
import menu.freeitem.DomainFreeItem
import menu.freeitem.FreeItemUiState

class FreeItemMapper(private val resolveFreeItemName: FreeItemNameResolver) {

    private fun DomainItem.toCaloriesAndServings() = DisplayCaloriesAndServings(
        energyContent,
        numberOfServings,
        hasVariableEnergyContent,
        hasVariableServings,
        energyUnits
    )

    /**
     * Gives null when no variation id equals productId, so the FreeItem then carries no initial
     * product information.
     */
    private fun findInitialProductInformation(
        domainItem: DomainItem,
        productId: String
    ): InitialProductInformation? =
        domainItem.variations.firstOrNull { it.id == productId }?.initialProductInformation

    /**
     * Zero-quantity modifiers are dropped first and any group left empty is then removed, so a
     * group whose modifiers have quantities [0, 0] disappears entirely.
     */
    private fun mapDiscountModifierGroups(itemDiscountModifiersGroups: List<ModifierGroup>): List<DomainFreeItem.ModifierGroup> =
        itemDiscountModifiersGroups
            .map { DomainFreeItem.ModifierGroup(it.modifierGroupId, mapItemDiscountModifiers(it.modifiers)) }
            .filter { it.modifiers.isNotEmpty() }


    /**
     * Unlike the discount path, empty groups are kept here; a group with minChoices 0 stays in the
     * list with no modifiers.
     */
    private fun mapModifierGroups(modifierGroups: List<DomainItemModifierGroup>): List<DomainFreeItem.ModifierGroup> {
        return modifierGroups.map { modifierGroup ->
            DomainFreeItem.ModifierGroup(
                modifierGroup.id,
                selectMinimumModifiers(modifierGroup.modifiers, modifierGroup.minChoices)
            )
        }
    }

    /**
     * Only strictly positive quantities survive, so a quantity of 0 or below removes that
     * modifier.
     */
    private fun mapItemDiscountModifiers(itemDiscountModifiers: List<Modifier2>): List<DomainFreeItem.Modifier> =
        itemDiscountModifiers
            .map { DomainFreeItem.Modifier(it.modifierId, it.quantity) }
            .filter { it.quantity > 0 }

    /**
     * Preselects the first [minimumChoices] modifiers, one of each.
     */
    private fun selectMinimumModifiers(
        modifiers: List<DomainItemModifier>,
        minimumChoices: Int
    ): List<DomainFreeItem.Modifier> =
        modifiers.filterIndexed { index, _ -> index < minimumChoices }.map { modifier ->
            DomainFreeItem.Modifier(modifier.id, 1)
        }

    /**
     * The single product is keyed by the discount's productId, not by any variation id.
     */
    private fun discountGroupsForProduct(
        itemDiscountModifiersGroups: List<ModifierGroup>,
        productId: String
    ): List<DomainFreeItem.Product> =
        listOf(DomainFreeItem.Product(productId, mapDiscountModifierGroups(itemDiscountModifiersGroups)))


    /**
     * The product is keyed by the variation's own id, so the result always holds exactly one
     * product.
     */
    private fun variationModifiers(
        variation: DomainItemVariation
    ) = listOf(
        DomainFreeItem.Product(variation.id, mapModifierGroups(variation.modifierGroups))
    )

    private fun buildDiscountModifiers(variations: List<DomainItemVariation>, itemDiscount: ItemDiscount): List<DomainFreeItem.Product> =
        when (val modifierGroups = itemDiscount.modifiersGroups) {
            // This branch needs at least one variation, because first() throws on an empty list;
            // variations after the first are ignored.
            null -> variationModifiers(variations.first())
            else -> discountGroupsForProduct(modifierGroups, itemDiscount.productId)
        }

    /**
     * Transforms [freeDomainItemResolverOutput] into the domain model required by the UI.
     */
    fun toFreeItemsOutput(
        freeDomainItemResolverOutput: FreeItemSelection,
        restaurantId: String
    ): FreeItemUiState.Success {
        // Title, subtitle and offerId are copied into the output unchanged.
        val partialHeader = freeDomainItemResolverOutput.header

        // The input order is kept, and an empty item list yields a Success with no free items.
        val found = freeDomainItemResolverOutput.items
            .map { (domainItem, itemDiscount) ->
                val freeItemNameFormatted =
                    resolveFreeItemName.resolve(
                        domainItem,
                        itemDiscount
                    )
                // The unnamed arguments bind by position, so their order must match FreeItem's
                // constructor. Quantity is fixed at 1 for every free item.
                DomainFreeItem.FreeItem(
                    id = domainItem.id,
                    productId = itemDiscount.productId,
                    freeItemNameFormatted,
                    domainItem.name,
                    domainItem.isComplex,
                    domainItem.images,
                    quantity = 1,
                    buildDiscountModifiers(domainItem.variations, itemDiscount),
                    caloriesAndServings = domainItem.toCaloriesAndServings(),
                    initialProductInformation = findInitialProductInformation(
                        domainItem,
                        itemDiscount.productId
                    ),
                    description = domainItem.description
                )
            }

        // restaurantId is passed through untouched alongside the header fields.
        return FreeItemUiState.Success(
            DomainFreeItem(
                partialHeader.title,
                partialHeader.subtitle,
                partialHeader.offerId,
                restaurantId,
                found
            )
        )

    }
}
