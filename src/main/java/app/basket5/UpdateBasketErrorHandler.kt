/*
 * Reports an updateBasket failure and maps it to a BasketError. The six change lists captured at
 * construction are passed back to toUpdateRequest, so the log shows the full requested edit for
 * basketId. The error info is derived once and shared by the report and the result.
 */
package app.basket5

import app.basket.model.AddDeal
import app.basket.model.AddProduct
import app.basket.model.Remove as RemoveProduct
import app.basket.model.UpdateDeal
import app.basket.model.UpdateProduct
import app.basketlogging.BasketLoggerInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class UpdateBasketErrorHandler(
    private val basketRepository: BasketRepository,
    private val basketId: String,
    private val addProducts: List<AddProduct>,
    private val removeProducts: List<RemoveProduct>,
    private val updateProducts: List<UpdateProduct>,
    private val addDeals: List<AddDeal>,
    private val updateDeals: List<UpdateDeal>,
    private val removeDeals: List<RemoveProduct>
) : Lambda<BasketError>(1), Function1<Throwable, BasketError> {

    override fun invoke(it: Throwable): BasketError {
        val errorInfo = basketRepository.getErrorProvider().toErrorInfo(it)
        // Named arguments tie each captured list to its request slot, so reordering the
        // constructor parameters cannot shift a list into the wrong field.
        basketRepository.getBasketLogger().report(
            BasketLoggerInfo(
                message = "updateBasket " + basketRepository.toUpdateRequest(
                    basketId,
                    productAdded = addProducts,
                    productRemoved = removeProducts,
                    productUpdated = updateProducts,
                    dealAdded = addDeals,
                    dealUpdated = updateDeals,
                    dealRemoved = removeDeals
                ),
                location = null,
                origin = null,
                errorType = errorInfo.errorType,
                errorTypeInner = errorInfo.type
            ),
            it
        )
        // run brings the mapper's toBasketState extension into scope.
        return basketRepository.getErrorMapper().run { errorInfo.toBasketState() }
    }
}
