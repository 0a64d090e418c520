/*
 * Reports a switchServiceType failure with the update request rebuilt from the restaurant and
 * service type, then maps the same ErrorInfo to a BasketError.
 */
package app.basket5

import app.basketlogging.BasketLoggerInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SwitchServiceTypeErrorHandler(
    private val basketRepository: BasketRepository,
    private val restaurantSeoName: String,
    private val serviceType: String?
) : Lambda<BasketError>(1), Function1<Throwable, BasketError> {

    override fun invoke(it: Throwable): BasketError {
        val errorInfo = basketRepository.getErrorProvider().toErrorInfo(it)
        // serviceType may be null and is passed to toUpdateRequest as it is; location and origin
        // stay null for this call.
        basketRepository.getBasketLogger().report(
            BasketLoggerInfo(
                message = "switchServiceType " + basketRepository.toUpdateRequest(
                    restaurantSeoName,
                    serviceType
                ),
                location = null,
                origin = null,
                errorType = errorInfo.errorType,
                errorTypeInner = errorInfo.type
            ),
            it
        )
        return basketRepository.getErrorMapper().run { errorInfo.toBasketState() }
    }
}
