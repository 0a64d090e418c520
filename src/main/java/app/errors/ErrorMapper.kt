package app.errors

import app.basket5.BasketError
import app.error.ErrorInfo

/**
 * Turns what is known about a failed basket call into the basket's state.
 */
class ErrorMapper {

    /**
     * No answer at all means the device is offline. A basket the backend no longer knows has
     * expired, so its stored id must go; any other answer keeps its HTTP status.
     */
    fun ErrorInfo.toBasketState(): BasketError = when {
        status == null -> BasketError.Offline
        status == 404 && errorType.code == "BasketNotFound" -> BasketError.Expired
        status == 410 -> BasketError.Expired
        else -> BasketError.HttpError(status)
    }
}
