/*
 * Turns the network menu model into domain items for a single menu group. mapMenuItems first
 * builds two lookup maps: one from variation id to a flattened view of each variation in the
 * group, and one from modifier set id to that set's modifier. It then maps each item that has a
 * variation in the group through mapItem. mapItem walks down through variations, modifier groups,
 * modifier sets and deal groups. A missing modifier group, a missing modifier set or a
 * misconfigured deal group throws IllegalArgumentException. mapMenuItems catches that per item,
 * logs it and skips only that item.
 */
package app.crosssell

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemDealGroup
import app.menu.domain.DomainItemDealVariation
import app.menu.domain.DomainItemModifier
import app.menu.domain.DomainItemModifierGroup
import app.menu.domain.DomainItemVariation
import app.menu.domain.DomainNutritionalInfo
import app.menu.domain.DomainServings
import com.renvalio.menu.network.model.InitialProductInformation
import kotlin.math.max
import menu.data.DealItemVariation
import menu.data.ItemDetails
import menu.data.ItemList
import menu.data.MenuItem2
import menu.data.Modifier2
import menu.data.ModifierSet
import menu.data.NumberOfServings
import menu.data.NutritionalInfo
import menu.data.Variation
import menu.data.VariationType2
import menu.logging.MenuLogger

/**
 * Maps the menu definition network objects into the domain objects
 */
class MenuItemMapper(private val logger: MenuLogger) {

  /**
   * Flattened variation that carries its parent item's name and description, so deal variations
   * pointing at other items can be named without finding that item again.
   */
  private data class MapperVariation(
    val id: String,
    val itemName: String,
    val itemDescription: String,
    val variationName: String,
    val nutritionalInfo: NutritionalInfo?,
    val numberOfServings: NumberOfServings?,
    val initialProductInformation: InitialProductInformation?
  )

  /**
   * If two sets share an id, associateBy keeps the last one.
   */
  private fun buildModifierSetMap(modifierSets: List<ModifierSet>) =
    modifierSets.associateBy { it.id }.mapValues { entry -> entry.value.modifier }

  /**
   * Only variations listing menuGroupId enter this map, and later steps treat a key's presence as
   * the test for "in this group". If variation ids repeat across items, the last one wins.
   */
  private fun buildVariationMap(items: List<MenuItem2>, menuGroupId: String) = items.flatMap { item ->
    item.variations.filter { variation ->
      variation.menuGroupIds.contains(menuGroupId)
    }.map {
      MapperVariation(
        it.id,
        item.name,
        item.description,
        it.name,
        it.nutritionalInfo,
        it.numberOfServings,
        it.initialProductInformation
      )
    }
  }.associateBy { it.id }


  /**
   * Throws instead of returning null, so a bad reference discards the whole item in mapMenuItems.
   */
  private fun findModifierGroup(id: String, itemDetails: ItemDetails) =
    itemDetails.modifierGroups.firstOrNull { it.id == id } ?: throw IllegalArgumentException("Modifier group not found $id")

  private fun mapItem(
    item: MenuItem2,
    itemDetails: ItemDetails,
    mapperVariations: Map<String, MapperVariation>,
    mapperModifierSets: Map<String, Modifier2>
  ) = DomainItem(
    item.id,
    item.type,
    item.name,
    item.description,
    findLowestPrice(item, mapperVariations),
    item.labels,
    hasModifiers(item),
    mapItemVariations(item, itemDetails, mapperVariations, mapperModifierSets),
    item.imageSources,
    item.energyContent.value,
    item.numberOfServings.value,
    item.hasVariablePrice,
    item.hasVariableEnergyContent,
    item.hasVariableServings,
    item.energyUnits,
    item.initialProductInformation
  )

  /**
   * Uses the first deal group with this id that has at least one variation in the current group.
   * An unknown id, or a group whose variations all lie outside the group, throws.
   */
  private fun mapDealGroup(
    id: String,
    itemDetails: ItemDetails,
    mapperVariations: Map<String, MapperVariation>
  ) =
    itemDetails.dealGroups.filter {
      it.id == id && it.dealItemVariations.any { dealVariation ->
        mapperVariations[dealVariation.id] != null
      }
    }.map {
      DomainItemDealGroup(
        id,
        it.name,
        it.numberOfChoices,
        mapDealVariations(it.dealItemVariations, mapperVariations)
      )
    }.firstOrNull() ?: throw IllegalArgumentException("Deal group incorrectly configured $id")


  private fun mapDealGroups(
    ids: List<String>,
    itemDetails: ItemDetails,
    mapperVariations: Map<String, MapperVariation>
  ) =
    ids.map { id ->
      mapDealGroup(id, itemDetails, mapperVariations)
    }

  /**
   * The description is the parent item's, not the variation's, and it is empty for ids outside the
   * group.
   */
  private fun getVariationDescription(id: String, mapperVariations: Map<String, MapperVariation>) =
    (mapperVariations[id]?.itemDescription ?: "")

  /**
   * For example, itemName "Latte" and variationName "Large" give "Latte Large".
   */
  private fun getVariationDisplayName(id: String, mapperVariations: Map<String, MapperVariation>): String =
    mapperVariations[id]?.let { "${it.itemName} ${it.variationName}" } ?: ""

  private fun mapDealVariations(
    dealVariations: List<DealItemVariation>,
    mapperVariations: Map<String, MapperVariation>
  ) = dealVariations
    .filter {
      // Drops deal variations outside the group, so a deal group may offer fewer choices than
      // configured. mapDealGroup guarantees at least one remains.
      mapperVariations[it.id] != null
    }
    .map {
      val variation = mapperVariations[it.id]
      DomainItemDealVariation(
        it.id,
        getVariationDisplayName(it.id, mapperVariations),
        getVariationDescription(it.id, mapperVariations),
        it.additionPrice,
        it.minChoices,
        it.maxChoices,
        mapNutrition(variation?.nutritionalInfo),
        mapServings(variation?.numberOfServings),
        variation?.initialProductInformation
      )
    }

  /**
   * Counts every variation, not only those in the group. Reading variations[0] is safe here
   * because mapMenuItems only passes items with at least one variation in the group.
   */
  private fun hasModifiers(item: MenuItem2) =
    (item.variations.size > 1 || item.variations[0].dealGroupIds.isNotEmpty() || item.variations[0].modifierGroupIds.isNotEmpty())

  /**
   * A modifier id with no matching set throws and discards the item.
   */
  private fun mapModifierSet(id: String, mapperModifierSets: Map<String, Modifier2>) =
    (mapperModifierSets[id] ?: throw IllegalArgumentException("Modifier set not found $id")).let {
      DomainItemModifier(
        it.id,
        it.name,
        it.minChoices,
        it.maxChoices,
        it.additionPrice,
        mapNutrition(it.nutritionalInfo),
        mapServings(it.numberOfServings),
        it.initialProductInformation
      )
    }

  private fun mapModifierGroup(
    id: String,
    itemDetails: ItemDetails,
    mapperModifierSets: Map<String, Modifier2>
  ): DomainItemModifierGroup {
    findModifierGroup(id, itemDetails).let { group ->
      val min = group.minChoices
      // Raises max to at least min. For example, minChoices 2 and maxChoices 0 give max 2.
      val max = max(group.maxChoices, min)
      return DomainItemModifierGroup(id, group.name, min, max, mapModifierSetList(group.modifiers, mapperModifierSets))
    }
  }

  private fun mapModifierGroups(
    ids: List<String>,
    itemDetails: ItemDetails,
    mapperModifierSets: Map<String, Modifier2>
  ) =
    ids.map { id ->
      mapModifierGroup(id, itemDetails, mapperModifierSets)
    }

  private fun mapModifierSetList(modifiers: List<String>, mapperModifierSets: Map<String, Modifier2>) = modifiers.map {
    mapModifierSet(it, mapperModifierSets)
  }

  /**
   * A null value becomes an empty string; the same holds in mapNutrition.
   */
  private fun mapServings(numberOfServings: NumberOfServings?) = DomainServings(numberOfServings?.value ?: "")

  private fun mapNutrition(nutritionalInfo: NutritionalInfo?) = DomainNutritionalInfo(nutritionalInfo?.value ?: "")

  /**
   * Lowest basePrice among the item's variations in the group. For example, 4.5 and 3.0 in the
   * group plus 2.0 outside it give 3.0. If none are in the group the result is 0.0.
   */
  private fun findLowestPrice(item: MenuItem2, mapperVariations: Map<String, MapperVariation>) =
    item.variations.filter {
      mapperVariations[it.id] != null
    }.minByOrNull {
      it.basePrice
    }?.basePrice ?: 0.0

  /**
   * The boolean passed to DomainItemVariation is true only when the type is VARIATION.
   */
  private fun mapVariation(
    variation: Variation,
    itemDetails: ItemDetails,
    mapperVariations: Map<String, MapperVariation>,
    mapperModifierSets: Map<String, Modifier2>
  ) = DomainItemVariation(
    variation.id,
    variation.name,
    variation.basePrice,
    variation.type == VariationType2.VARIATION,
    mapModifierGroups(variation.modifierGroupIds, itemDetails, mapperModifierSets),
    mapDealGroups(variation.dealGroupIds, itemDetails, mapperVariations),
    mapNutrition(variation.nutritionalInfo),
    mapServings(variation.numberOfServings),
    variation.initialProductInformation
  )

  private fun mapItemVariations(
    item: MenuItem2,
    itemDetails: ItemDetails,
    mapperVariations: Map<String, MapperVariation>,
    mapperModifierSets: Map<String, Modifier2>
  ) = item.variations.filter {
    // Same group test as buildVariationMap, so domain variations match the prices used by
    // findLowestPrice.
    mapperVariations[it.id] != null
  }.map { variation ->
    mapVariation(variation, itemDetails, mapperVariations, mapperModifierSets)
  }

  /**
   * Maps all of the items and variations of a MenuGroup with the given id
   */
  fun mapMenuItems(
    items: ItemList,
    itemDetails: ItemDetails,
    menuGroupId: String
  ): List<DomainItem> {
    // Both maps are built once and shared by every item mapped in this call.
    val mapperVariations = buildVariationMap(items.items, menuGroupId)
    val mapperModifierSets = buildModifierSetMap(itemDetails.modifierSets)
    return items.items.filter { item ->
      item.variations.any { variation ->
        variation.menuGroupIds.contains(menuGroupId)
      }
    }.mapNotNull { item ->
      try {
        mapItem(item, itemDetails, mapperVariations, mapperModifierSets)
      } catch (e: IllegalArgumentException) {
        // Only IllegalArgumentException is caught here; any other exception still fails the whole
        // call.
        e.message?.let { logger.logError(it) }
        // mapNotNull drops the failed item, so the result can be shorter than the filtered item
        // list.
        null
      }
    }
  }
}
