/*
 * Wraps one lazy-list row for a branded cross-sell entry, handing the entry and the suspend dish
 * image loader, which maps a DishImageRequest to a URI string, to brandedCrossSellItem.
 */
package valvivan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cyneza.ValviVanBasketUiModel
import com.renvalio.imageprovider.DishImageRequest

class BasketDishImageItem(
    private val brandedCrossSell: ValviVanBasketUiModel.BrandedCrossSellUiModel,
    private val dishImageLoader: suspend (DishImageRequest) -> String,
) {

    /**
     * Renders the [BasketDishImageItem] content inside a [LazyItemScope].
     *
     * @param scope the [LazyItemScope] that owns the lazy list.
     */
    @Composable
    fun renderContent(
        scope: LazyItemScope,
    ) {
        val basketDishImageItemBrandedCrossSell = brandedCrossSell
        val basketDishImageItemDishImageLoader = dishImageLoader

        // The scope argument is not forwarded; the row draws from constructor values alone.
        brandedCrossSellItem(
            brandedCrossSell = basketDishImageItemBrandedCrossSell,
            dishImageLoader = basketDishImageItemDishImageLoader,
        )
    }
}
