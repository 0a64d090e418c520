/*
 * Plain data holder for a menu category that refers to its items by id strings rather than holding
 * the items themselves.
 */
package app.menu.domain

import com.renvalio.menu.network.model.ImageSource

data class DomainCategory(
    val id: String,
    val name: String,
    val preview: String,
    val itemIds: List<String>,
    val description: String,
    val images: List<ImageSource>
)
