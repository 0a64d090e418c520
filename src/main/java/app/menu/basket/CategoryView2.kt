/*
 * Display contract for one category row. CategoryPresenter calls bindCategory and setTitle, then
 * one show or hide method each for the image, the item count and the offer label.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayCategory

interface CategoryView2 {
    fun setTitle(categoryTitle: String)

    fun showImage(imageUrl: String)

    fun showCroppedImage(imageUrl: String)

    fun showFallbackImage(imageUrl: String)

    fun hideImage()

    fun showItemCount(itemCount: String)

    fun hideItemCount()

    fun showOfferLabel(offer: Int)

    fun hideOffer()

    fun bindCategory(
        displayCategory: DisplayCategory,
        clickListener: Function1<DisplayCategory, Unit>
    )
}
