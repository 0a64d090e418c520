package display.state

import com.renvalio.serp.screen.model.models.data.Product
import utilities.compose.ImmutableList as d_2

/**
 * Keeps best and similar products apart so each can be shown separately.
 */
data class DisplayDishes(
    val bestProducts: d_2<Product>,
    val similarProducts: d_2<Product>
)
