/*
 * Fetches a product's info from the product info service and wraps the outcome in a Result2, so
 * callers branch on success or failure instead of catching errors themselves.
 */
package app.productinfo.repository

import com.renvalio.menu.productinfo.network.api.ProductInfoService
import com.renvalio.menu.productinfo.network.model.ProductInfo
import result.Result2
import result.ResultFactory

class ProductInfoRepository(
    private val productInfoService: ProductInfoService
) {
    /**
     * Any thrown error becomes a failure result.
     */
    suspend fun getProductInfo(restaurantId: String, productId: String): Result2<Throwable, ProductInfo> =
        try {
            ResultFactory.success(productInfoService.getProductInfo(restaurantId, productId))
        } catch (e: Throwable) {
            ResultFactory.failure(e)
        }
}
