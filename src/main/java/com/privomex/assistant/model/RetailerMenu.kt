/*
 * Models one retailer's menu for kotlinx serialization as a category list plus string-keyed maps
 * of modifier groups, modifier sets, deal groups, item variations and items.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * Only menuVersion, retailer and timeZone lack defaults, so decoding needs them; categories and
 * menuItems are var and can be replaced later.
 */
@Serializable
data class RetailerMenu(
    val menuVersion: String,
    val retailer: Retailer,
    val storeFrontType: StoreFrontType = StoreFrontType.RESTAURANT,
    val menuGroupId: String = "",
    var categories: List<MenuCategory> = emptyList<MenuCategory>(),
    val modifierGroups:  Map<String, ModifierGroup> = emptyMap<String, ModifierGroup>(),
    val modifierSets: Map<String, ModifierSet> = emptyMap<String, ModifierSet>(),
    val dealGroups: Map<String, DealGroup> = emptyMap<String, DealGroup>(),
    val menuItemVariations: Map<String, MenuItemVariation> = emptyMap<String, MenuItemVariation>(),
    var menuItems: Map<String, MenuItem> = emptyMap<String, MenuItem>(),
    val serviceType: String = "",
    val timeZone: String
)
