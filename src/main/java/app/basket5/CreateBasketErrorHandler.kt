/*
 * Turns a createBasket failure into a BasketError while reporting it. The constructor captures the
 * request arguments so that the log message can rebuild the basket payload. The throwable goes
 * through the error provider once, and that single ErrorInfo feeds both the report and the mapped
 * result.
 */
package app.basket5

import app.basket.model.AddDeal
import app.basket.model.AddProduct
import app.basketlogging.BasketLoggerInfo
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import app.basketmodel.ServiceTypeLocation
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class CreateBasketErrorHandler(
    private val basketRepository: BasketRepository,
    private val restaurantSeoName: String,
    private val menuGroupId: String,
    private val conversationId: String,
    private val serviceType: String,
    private val geoLocation: GeoLocation?,
    private val addProducts: List<AddProduct>,
    private val addDeals: List<AddDeal>,
    private val basketMode: BasketMode,
    private val valviVanId: String
) : Lambda<BasketError>(1), Function1<Throwable, BasketError> {

    override fun invoke(it: Throwable): BasketError {
        val errorInfo = basketRepository.getErrorProvider().toErrorInfo(it)
        // Reporting happens before mapping, so the failure is recorded even if the mapper throws.
        // Location and origin come from the captured service type, geolocation and group id.
        basketRepository.getBasketLogger().report(
            BasketLoggerInfo(
                message = "createBasket " + basketRepository.getBasketPayload(
                    restaurantSeoName = restaurantSeoName,
                    currentMenuGroupId = menuGroupId,
                    conversationId = conversationId,
                    serviceType = serviceType,
                    geoLocation = geoLocation,
                    addProducts = addProducts,
                    addDeals = addDeals,
                    basketMode = basketMode
                ),
                location = ServiceTypeLocation(serviceType, geoLocation),
                origin = valviVanId,
                errorType = errorInfo.errorType,
                errorTypeInner = errorInfo.type
            ),
            it
        )
        // run puts the mapper in scope, so its toBasketState extension on ErrorInfo can be called.
        return basketRepository.getErrorMapper().run { errorInfo.toBasketState() }
    }
}
