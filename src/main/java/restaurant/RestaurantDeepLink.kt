/*
 * Models two restaurant deep link shapes, one with only an SEO name and a menu link that adds the
 * restaurant id, and their toString labels are DeepLink and Menu.
 */
package restaurant

sealed class RestaurantDeepLink {

	data class SeoDeepLink(
		val restaurantSeoName: String
	) : RestaurantDeepLink() {

		override fun toString(): String {
			return "DeepLink(restaurantSeoName=$restaurantSeoName)"
		}
	}

	data class MenuDeepLink(
		val restaurantSeoName: String,
		val restaurantId: String
	) : RestaurantDeepLink() {

		override fun toString(): String {
			return "Menu(restaurantSeoName=$restaurantSeoName, restaurantId=$restaurantId)"
		}
	}
}
