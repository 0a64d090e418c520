package app.productinfo.mapper

import app.productinfo.ui.ProductInfoUiState
import com.renvalio.menu.productinfo.network.model.ProductInfo

class DisplayProductInfoMapper {

    /**
     * A blank description is left out; labels read with a capital first letter.
     */
    fun map(productInfo: ProductInfo): ProductInfoUiState =
        ProductInfoUiState.Success(
            description = productInfo.description?.takeIf { it.isNotBlank() },
            labels = productInfo.labels.orEmpty().map { label -> label.replaceFirstChar { it.uppercase() } },
        )
}
