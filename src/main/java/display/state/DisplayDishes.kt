/*
 * Holds two immutable product lists for display: best products and similar products.
 */
package display.state

import com.renvalio.serp.screen.model.models.data.Product
import utilities.compose.ImmutableList
data class DisplayDishes(
    val bestProducts: ImmutableList<Product>,
    val similarProducts: ImmutableList<Product>
)
