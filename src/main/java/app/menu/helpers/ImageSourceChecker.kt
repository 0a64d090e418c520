package app.menu.helpers

import app.menu.domain.DomainItem
import com.renvalio.menu.network.model.ImageSource

// Whether the item with the given id has any image served by Cloudinary
fun hasCloudinaryImage(
    id: String,
    items: List<DomainItem>,
): Boolean {
    // Returns false when no item has this id or its images are null.
    val item = items.find { it.id == id }
    val images: List<ImageSource> = item?.images ?: return false
    // The type must match one of the two strings exactly, including case.
    return images.any { it.type == "Cloudinary" || it.type == "Cloudinaryv2" }
}
