/*
 * Describes one labelled, counted line shown under a basket item, styled as mandatory or optional.
 */
package menu.display

data class DisplayBasketItemDetail(val label: String, val quantity: Int, val style: DetailStyle) {

	enum class DetailStyle {
		MANDATORY,
		OPTIONAL
	}
}
