/*
 * Builds display items for saved reorder favourites by matching each one against the current
 * menu's domain items. mapFavourites indexes every domain item variation by id, keeps the
 * favourites found in that index and sorts them by sortOrder, then builds each display item with
 * its price, availability, modifiers and deal products. Offline items are moved to the end and a
 * reorder status is logged. Any lookup that fails throws IllegalArgumentException, and
 * mapFavourites catches it per favourite, so that favourite is dropped while the rest are still
 * mapped.
 */
package menu.display2

import kirk.events.LogLevel
import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation
import menu.data.DealGroup2
import menu.data.MenuOverride
import menu.data.ModifierGroup
import menu.data.ReorderDealVariation
import menu.data.ReorderVariation
import menu.display.DisplayFavouriteDealVariation
import menu.display.DisplayFavouriteItem
import menu.display.DisplayFavouriteModifier
import menu.display.DisplayFavouriteVariation
import menu.logging.MenuLogger
import menu.logging.buildReorderStatus

class FavouriteMapper(private val menuLogger: MenuLogger) {

  /**
   * Calories and servings are shown only when the parent item has exactly one variation; otherwise
   * a default-constructed DisplayCaloriesAndServings is returned.
   */
  private fun buildDisplayInfo(variation: DomainItemVariation, isSingleTopLevelVariation: Boolean): DisplayCaloriesAndServings = if (isSingleTopLevelVariation) {
    createDisplayInfo(variation.nutritionalInfo.displayValue, variation.numberOfServings.displayValue)
  } else {
    DisplayCaloriesAndServings()
  }

  /**
   * Null display values become empty strings, so the display model never holds null text.
   */
  private fun createDisplayInfo(calories: String?, servings: String?): DisplayCaloriesAndServings = DisplayCaloriesAndServings(
    energyContent = calories.orEmpty(),
    numberOfServings = servings.orEmpty()
  )

  /**
   * The deal variation id is looked up in the top-level variation index, so a deal variation that
   * is not itself a menu item throws here. Its modifiers are indexed from that item's own
   * variation.
   */
  private fun buildDealModifierMap(dealVariationId: String, domainItems: Map<String, MapperDomainItem>): Map<ModifierKey, MapperDomainModifier> =
    indexModifiers(
      findReorderItem(dealVariationId, domainItems).variation
    )

  private fun getProductInfo(
    variation: DomainItemVariation,
    isSingleTopLevelVariation: Boolean
  ): InitialProductInformation? = if (isSingleTopLevelVariation) {
    variation.initialProductInformation
  } else {
    null
  }

  /**
   * Throws instead of returning null, because mapFavourites relies on catching
   * IllegalArgumentException to skip a favourite whose data no longer matches the menu.
   */
  private fun findReorderItem(reorderVariationId: String, mappedDomainItems: Map<String, MapperDomainItem>): MapperDomainItem = mappedDomainItems[reorderVariationId]
    ?: throw IllegalArgumentException("Reorder variation not found $reorderVariationId")

  /**
   * Both the modifier id and the group id must match, so the same modifier saved under a different
   * group is treated as missing and throws.
   */
  private fun findModifier(modifierKey: ModifierKey, mappedDomainModifiers: Map<ModifierKey, MapperDomainModifier>): MapperDomainModifier = mappedDomainModifiers[modifierKey]
    ?: throw IllegalArgumentException("Reorder modifier or modifier group not found $modifierKey")

  /**
   * Gathers the modifier groups of every deal variation in every deal group, so one offline
   * modifier anywhere in a deal marks the whole favourite.
   */
  private fun hasOfflineDealModifier(dealGroups: List<DealGroup2>, offlineModifierIds: List<String>): Boolean = hasOfflineModifier(
    dealGroups.flatMap { dealGroup ->
      dealGroup.dealVariations.flatMap { dealVariation ->
        dealVariation.modifierGroups
      }
    },
    offlineModifierIds
  )

  /**
   * Only modifier ids are compared; the group id is ignored, so a modifier marked offline is
   * offline in every group.
   */
  private fun hasOfflineModifier(modifierGroups: List<ModifierGroup>, offlineModifierIds: List<String>): Boolean {
    val groupModifierIds = modifierGroups.flatMap { it.modifiers }.map { it.id }
    return groupModifierIds.any { offlineModifierIds.contains(it) }
  }

  private fun isVariationOffline(id: String, offlineVariationIds: List<String>): Boolean = offlineVariationIds.contains(id)

  private fun buildDealProducts(reorderVariation: ReorderVariation, domainItems: Map<String, MapperDomainItem>): List<DisplayFavouriteDealVariation> {
    val dealVariations = mutableListOf<DisplayFavouriteDealVariation>()
    reorderVariation.attributes.dealGroups.forEach { dealGroup ->
      dealVariations.addAll(buildDealGroupProducts(dealGroup, domainItems, reorderVariation.id))
    }
    return dealVariations
  }

  /**
   * Searches the favourite's own item's deal groups for a variation with the same id and takes the
   * first match. With no match it returns null, and buildDealGroupProducts drops it.
   */
  private fun buildDealProduct(dealVariation: ReorderDealVariation, domainItems: Map<String, MapperDomainItem>, reorderVariationId: String): DisplayFavouriteDealVariation? = findReorderItem(reorderVariationId, domainItems)
    .variation
    .dealGroups
    .flatMap { it.variations }
    .filter { it.id == dealVariation.id }
    .map { v ->
      DisplayFavouriteDealVariation(
        name = v.name,
        caloriesAndServings = createDisplayInfo(v.nutritionalInfo.displayValue, v.numberOfServings.displayValue),
        modifiers = buildModifierGroups(
          modifierGroups = dealVariation.modifierGroups,
          mappedDomainModifiers = buildDealModifierMap(dealVariation.id, domainItems)
        ),
        initialProductInformation = v.initialProductInformation
      )
    }.firstOrNull()

  private fun buildDealGroupProducts(dealGroup: DealGroup2, domainItems: Map<String, MapperDomainItem>, reorderVariationId: String): List<DisplayFavouriteDealVariation> =
    dealGroup.dealVariations.mapNotNull { dealVariation -> buildDealProduct(dealVariation, domainItems, reorderVariationId) }

  /**
   * Every saved modifier must still exist in the index. One missing modifier throws and drops the
   * whole favourite, not just that modifier.
   */
  private fun buildModifierGroups(modifierGroups: List<ModifierGroup>, mappedDomainModifiers: Map<ModifierKey, MapperDomainModifier>): List<DisplayFavouriteModifier> {
    val displayModifiers = mutableListOf<DisplayFavouriteModifier>()
    modifierGroups.forEach { modifierGroup ->
      displayModifiers.addAll(
        modifierGroup.modifiers.map { m ->
          findModifier(ModifierKey(m.id, modifierGroup.id), mappedDomainModifiers).let { mapperModifier ->
            DisplayFavouriteModifier(
              name = mapperModifier.name,
              caloriesAndServings = createDisplayInfo(mapperModifier.calories, mapperModifier.servings),
              initialProductInformation = mapperModifier.initialProductInformation
            )
          }
        }
      )
    }
    return displayModifiers
  }

  private fun buildVariation(variation: DomainItemVariation): DisplayFavouriteVariation = DisplayFavouriteVariation(
    name = variation.name,
    caloriesAndServings = createDisplayInfo(variation.nutritionalInfo.displayValue, variation.numberOfServings.displayValue),
    initialProductInformation = variation.initialProductInformation
  )

  /**
   * isOffline and isSelected are always opposites, because both come from isUnavailable. stableId
   * is the string hash of the id, so distinct ids can end up with the same stableId.
   */
  private fun buildFavouriteProduct(
    item: MapperDomainItem,
    favourite: ReorderVariation,
    menuOverride: MenuOverride,
    mappedDomainItems: Map<String, MapperDomainItem>
  ): DisplayFavouriteItem {
    val mappedDomainModifiers = indexModifiers(item.variation)
    return DisplayFavouriteItem(
      id = favourite.id,
      stableId = favourite.id.hashCode().toLong(),
      name = item.name,
      caloriesAndServings = buildDisplayInfo(item.variation, item.isSingleTopLevelVariation),
      price = calculateVariationPrice(favourite, item.variation.basePrice, mappedDomainModifiers, mappedDomainItems),
      quantity = favourite.attributes.quantity,
      isOffline = isUnavailable(favourite, menuOverride),
      isComplex = item.isComplex,
      isSelected = !isUnavailable(favourite, menuOverride),
      variation = buildVariation(item.variation),
      modifiers = buildModifierGroups(favourite.attributes.modifierGroups, mappedDomainModifiers),
      dealVariations = buildDealProducts(favourite, mappedDomainItems),
      dealGroups = favourite.attributes.dealGroups,
      modifierGroups = favourite.attributes.modifierGroups,
      initialProductInformation = getProductInfo(item.variation, item.isSingleTopLevelVariation)
    )
  }

  /**
   * Each variation gets its own entry that carries the parent's name, price and isComplex. If two
   * variations share an id, associateBy keeps the last one.
   */
  private fun indexDomainItems(domainItems: List<DomainItem>): Map<String, MapperDomainItem> {
    val items = mutableListOf<MapperDomainItem>()
    domainItems.forEach { item ->
      items.addAll(
        item.variations.map { v ->
          MapperDomainItem(
            id = v.id,
            name = item.name,
            price = item.price,
            isComplex = item.isComplex,
            variation = v,
            isSingleTopLevelVariation = item.variations.size == 1
          )
        }
      )
    }
    // Keyed by variation id, which is the id a favourite stores.
    return items.associateBy { it.id }
  }

  /**
   * Keying by id and group keeps the same modifier in two groups as separate entries. On a
   * duplicate key the last one wins.
   */
  private fun indexModifiers(variation: DomainItemVariation): Map<ModifierKey, MapperDomainModifier> {
    val modifiers = mutableListOf<MapperDomainModifier>()
    variation.modifierGroups.forEach { group ->
      modifiers.addAll(
        group.modifiers.map { m ->
          MapperDomainModifier(
            id = m.id,
            groupId = group.id,
            name = m.name,
            price = m.additionalPrice,
            calories = m.nutritionalInfo.displayValue,
            servings = m.numberOfServings.displayValue,
            initialProductInformation = m.initialProductInformation
          )
        }
      )
    }
    return modifiers.associateBy { ModifierKey(it.id, it.groupId) }
  }

  /**
   * Checks run in order and stop at the first true: the variation id, then the favourite's
   * modifiers, then the modifiers inside its deals.
   */
  private fun isUnavailable(favourite: ReorderVariation, menuOverride: MenuOverride) = isVariationOffline(favourite.id, menuOverride.offlineVariationIds) ||
    hasOfflineModifier(favourite.attributes.modifierGroups, menuOverride.offlineModifierIds) ||
    hasOfflineDealModifier(favourite.attributes.dealGroups, menuOverride.offlineModifierIds)

  /**
   * Base price, modifiers and deals are summed and then multiplied by the favourite's quantity.
   * For example, base 5.0, modifiers 1.0, deals 2.0 and quantity 3 give (5.0 + 1.0 + 2.0) × 3 =
   * 24.0, in Double arithmetic with no rounding.
   */
  private fun calculateVariationPrice(
    favourite: ReorderVariation,
    variationPrice: Double,
    mappedDomainModifiers: Map<ModifierKey, MapperDomainModifier>,
    mappedDomainItems: Map<String, MapperDomainItem>
  ): Double = (
    variationPrice +
      modifierGroupsPrice(
        modifierGroups = favourite.attributes.modifierGroups,
        mappedDomainModifiers = mappedDomainModifiers
      ) +
      sumDealGroupPrices(favourite, mappedDomainItems)
    ) *
    favourite.attributes.quantity

  private fun sumDealGroupPrices(reorderVariation: ReorderVariation, domainItems: Map<String, MapperDomainItem>): Double {
    var total = 0.0
    reorderVariation.attributes.dealGroups.forEach { dealGroup ->
      total += dealGroupPrice(dealGroup, reorderVariation.id, domainItems)
    }
    return total
  }

  /**
   * A missing deal variation adds 0.0 as its base, but building its modifier map can still throw.
   * Only the base is multiplied by the deal quantity. For example, additionPrice 1.5, quantity 2
   * and modifiers 0.5 give 1.5 × 2 + 0.5 = 3.5.
   */
  private fun dealVariationPrice(dealVariation: ReorderDealVariation, reorderVariationId: String, domainItems: Map<String, MapperDomainItem>): Double {
    val dealVariationBasePrice = findReorderItem(reorderVariationId, domainItems)
      .variation.dealGroups.flatMap { it.variations }.filter { it.id == dealVariation.id }
      .map { it.additionPrice }.firstOrNull() ?: 0.0

    val dealModifiers = buildDealModifierMap(dealVariation.id, domainItems)
    return (dealVariationBasePrice * dealVariation.quantity) +
      modifierGroupsPrice(dealVariation.modifierGroups, dealModifiers)
  }

  private fun dealGroupPrice(dealGroup: DealGroup2, reorderVariationId: String, domainItems: Map<String, MapperDomainItem>): Double {
    var total = 0.0
    dealGroup.dealVariations.forEach { dealVariation ->
      total += dealVariationPrice(dealVariation, reorderVariationId, domainItems)
    }
    return total
  }

  private fun modifierGroupsPrice(
    modifierGroups: List<ModifierGroup>,
    mappedDomainModifiers: Map<ModifierKey, MapperDomainModifier>
  ): Double = modifierGroups.flatMap { modifierGroup ->
    modifierGroup.modifiers.map { modifier ->
      val key = ModifierKey(modifier.id, modifierGroup.id)
      // Throws if the saved modifier is not in the index, which aborts the whole price calculation
      // for this favourite.
      val priceByModifier = findModifier(key, mappedDomainModifiers).price
      priceByModifier * modifier.quantity
    }
  }.sum()

  fun mapFavourites(domainItems: List<DomainItem>, menuOverride: MenuOverride, menuGroupId: String): List<DisplayFavouriteItem> {
    val result = mutableListOf<DisplayFavouriteItem>()
    val reorderVariations = menuOverride.reorderVariations
    val mappedDomainItems = indexDomainItems(domainItems)
    // Favourites whose id is in the index are mapped. The others are passed to the status log as
    // missing and are never shown.
    val (currentReorderVariations, removedReorderVariations) = reorderVariations.variations.partition { v -> mappedDomainItems[v.id] != null }
    // Sorted ascending by sortOrder, and sortedWith is stable, so ties keep their saved order.
    currentReorderVariations.sortedWith(FavouriteComparator()).forEach { favourite ->
      try {
        // This top-level lookup cannot fail after the partition. The catch exists for the deeper
        // modifier and deal lookups.
        findReorderItem(favourite.id, mappedDomainItems)
          .run { buildFavouriteProduct(item = this, favourite = favourite, menuOverride = menuOverride, mappedDomainItems = mappedDomainItems) }
          .also { product ->
            result.add(product)
          }
      } catch (exception: IllegalArgumentException) {
        // Only IllegalArgumentException is caught. The favourite is skipped and its message is
        // logged at INFO; other exceptions propagate.
        exception.message?.also { message -> menuLogger.log(message, LogLevel.INFO) }
      }
    }
    // A stable sort on isOffline places false before true, so available items come first and each
    // half keeps its sortOrder.
    val products = result.sortedWith(OfflineLastComparator())
    val log = buildReorderStatus(
      reorderVariations = reorderVariations.variations,
      missingVariations = removedReorderVariations,
      mappedVariations = products,
      menuGroupId = menuGroupId
    )
    // buildReorderStatus can return null, in which case nothing is logged.
    log?.also { menuLogger.log(it, LogLevel.INFO) }
    return products
  }

  /**
   * One entry per domain item variation, flattened together with its parent item's fields.
   */
  private data class MapperDomainItem(
    val id: String,
    val name: String,
    val price: Double,
    val isComplex: Boolean,
    val variation: DomainItemVariation,
    val isSingleTopLevelVariation: Boolean
  )

  private data class MapperDomainModifier(
    val id: String,
    val groupId: String,
    val name: String,
    val price: Double,
    val calories: String,
    val servings: String,
    val initialProductInformation: InitialProductInformation?
  )

  /**
   * Composite lookup key that keeps modifiers sharing an id in different groups apart.
   */
  private data class ModifierKey(
    val id: String,
    val groupId: String
  )

  /**
   * Typed on Any? and cast inside, so passing anything other than a ReorderVariation throws
   * ClassCastException. compareValues orders a null value before any non-null one.
   */
  private class FavouriteComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
      val first = a as ReorderVariation
      val second = b as ReorderVariation

      return compareValues(first.attributes.sortOrder, second.attributes.sortOrder)
    }
  }

  /**
   * Compares Booleans, so false (available) sorts before true (offline).
   */
  private class OfflineLastComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
      val first = a as DisplayFavouriteItem
      val second = b as DisplayFavouriteItem

      return compareValues(first.isOffline, second.isOffline)
    }
  }
}
