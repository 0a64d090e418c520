/*
 * Declares the title and subtitle setters that ProductDetailsBinder fills.
 */
package app.menu.itemselector

interface ProductInfoView {
    fun setSubtitleText(text: String)
    fun setTitleText(text: String)
}
