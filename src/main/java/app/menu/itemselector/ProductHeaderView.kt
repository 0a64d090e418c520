/*
 * Header calls for ProductHeaderBinder; each bind uses exactly one of the three image loaders or
 * showNoImage.
 */
package app.menu.itemselector

interface ProductHeaderView {
    fun setTitle(title: String)
    fun setDescription(description: String)
    fun loadCloudinaryImage(url: String, restaurantId: String)
    fun loadImage(url: String)
    fun loadImageAspectRatio(url: String)
    fun showNoImage()
    fun setInitialProductInfo(text: String)
}
