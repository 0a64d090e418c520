/*
 * Reports a getBasket failure, tagged with the cached basket id, and maps it to a BasketError. It
 * takes no request arguments, so location and origin stay null.
 */
package app.basket5

import app.basketlogging.BasketLoggerInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class GetBasketErrorHandler(
    private val basketRepository: BasketRepository
) : Lambda<BasketError>(1), Function1<Throwable, BasketError> {

    override fun invoke(throwable: Throwable): BasketError {
        val errorInfo = basketRepository.getErrorProvider().toErrorInfo(throwable)
        basketRepository.getBasketLogger().report(
            BasketLoggerInfo(
                message = "getBasket " + basketRepository.getBasketCache()
                    .metaData
                    .basketId,
                location = null,
                origin = null,
                errorType = errorInfo.errorType,
                errorTypeInner = errorInfo.type
            ),
            throwable
        )
        // Mapping uses the same ErrorInfo that was logged, so the report and the result agree.
        return basketRepository.getErrorMapper().run { errorInfo.toBasketState() }
    }
}
