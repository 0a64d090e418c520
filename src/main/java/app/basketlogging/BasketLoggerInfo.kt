package app.basketlogging

/**
 * What is logged with a failed basket call: the call, where and from which screen it was made, and
 * the backend's error type with its inner fault type.
 */
data class BasketLoggerInfo(
    val message: String,
    val location: Any?,
    val origin: String?,
    val errorType: Any?,
    val errorTypeInner: String?
)
