/*
 * Labels a restaurant can carry, as held in RestaurantSortingData.labels.
 */
package app.sorting2

enum class RestaurantLabel { SPONSORED, NEW, PREMIER, FREE_DELIVERY, HALAL, MENU_OF_THE_DAY }
