/*
 * Helpers for free-item selector names and image-source flags.
 */
package menu.display2

import app.menu.domain.DomainItem

/**
 * "Pizza" with "Large" gives "Pizza - Large"; a blank or equal variation name gives just "Pizza".
 */
fun combineItemAndVariationName(domainItemName: String, variationName: String): String {
    return if (variationName.isBlank() || variationName == domainItemName) {
        domainItemName
    } else {
        "$domainItemName - $variationName"
    }
}

fun DomainItem.hasCloudinaryImageSource(isSingleFreeItem: Boolean): Boolean {
    // Only the two exact provider strings count, compared with case.
    return isSingleFreeItem && images.any {
        it.provider == "Cloudinary" || it.provider == "Cloudinaryv2"
    }
}
