/*
 * Gathers one restaurant menu's data as read-only properties: restaurant identity and contact
 * details, location, separate delivery, collection and dine-in statuses, schedules, cuisines,
 * categories and service types, plus URLs for items, item details and allergens.
 */
package app.menu.domain

import menu.data.CalorieUnit
import rewards.store.StoreType

/**
 * The nullable fields (logo and banner URLs, tags, language info and colophon) may be absent, and
 * data class equality and copy cover every listed property.
 */
data class DomainMenu(
    val menuVersion: String,
    val timeZone: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantId: String,
    val restaurantPhoneNumber: String,
    val restaurantLocation: DomainLocation,
    val menuGroupId: String,
    val description: String,
    val deliveryMenuStatus: StoreStatus,
    val collectionMenuStatus: StoreStatus,
    val dineInMenuStatus: StoreStatus,
    val logoUrl: String?,
    val bannerUrl: String?,
    val schedules: DomainSchedules,
    val cuisines: List<DomainCuisine>,
    val serviceType: ServiceType,
    val supportedServiceTypes: List<ServiceType>,
    val categories: List<Category>,
    val tags: List<String>?,
    val isNew: Boolean,
    val itemsUrl: String,
    val itemDetailsUrl: String,
    val isOffline: Boolean,
    val isHalal: Boolean,
    val allergenUrl: String,
    val orderTime: String,
    val alcoholLicenseId: String,
    val energyUnits: CalorieUnit,
    val storeFrontType: StoreType,
    val hasManyCategoryImages: Boolean,
    val hasManyProductImages: Boolean,
    val menuLanguageInfo: DomainMenuLanguageInfo?,
    val colophon: Colophon?
)
