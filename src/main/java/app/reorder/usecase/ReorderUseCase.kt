package app.reorder.usecase

import app.basket5.BasketStorage
import app.reorder.params.ValidatedReorderParams
import app.reorder.response.ReorderResponse
import com.renvalio.basketapi.network.api.BasketService
import reorder.ReorderRepository
import result.Result2
import result.Result3
import retrofit2.HttpException

/**
 * Reorders the order of [ValidatedReorderParams.ValidParams] and makes the basket the reorder made
 * the app's basket, stored with the restaurant, menu group and service type the server's basket
 * gives, so the restaurant's menu loads it; any failure comes back as its exception.
 */
class ReorderUseCase(
    private val reorderRepository: ReorderRepository,
    private val basketService: BasketService,
    private val basketCache: BasketStorage,
) {

    suspend fun reorder(params: ValidatedReorderParams.ValidParams): Result3<ReorderResponse> =
        when (val result = reorderRepository.reorder(params.orderId)) {
            is Result2.Success -> saveBasket(result.value)
            is Result2.Failure -> Result3.Failure(result.error)
        }

    private suspend fun saveBasket(response: ReorderResponse): Result3<ReorderResponse> = try {
        val reply = basketService.getBasket(response.reorderId, null, null)
        val basket = reply.body() ?: throw HttpException(reply)
        basketCache.saveBasket(basket.basketId, basket.restaurantSeoName, basket.serviceType, basket.menuGroupId)
        Result3.Success(response)
    } catch (error: Exception) {
        Result3.Failure(error)
    }
}
