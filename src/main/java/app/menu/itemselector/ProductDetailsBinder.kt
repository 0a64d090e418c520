/*
 * Copies a free item header's title and subtitle into a ProductInfoView.
 */
package app.menu.itemselector

import menu.display.MenuItem2

class ProductDetailsBinder {
	fun bindDetails(data: MenuItem2.FreeItemHeader, view: ProductInfoView) {
		view.setTitleText(data.title)
		view.setSubtitleText(data.subtitle)
	}
}
