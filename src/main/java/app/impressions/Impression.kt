/*
 * Pairs a restaurant id with its position in a list.
 */
package app.impressions

data class Impression(val restaurantId: String, val listPosition: Int)
