/*
 * Immutable record tying a variationId to a DishType and an offline-display flag.
 */
package app.menu.domain

import com.renvalio.menu.domain.model.DishType

data class DomainDishItem(
    val variationId: String,
    val type: DishType,
    val displayWhenOffline: Boolean,
    val conversationId: String
)
