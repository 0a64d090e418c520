package result

import app.typing.TypePair

/**
 * Unwraps a Result3 seen as a TypePair, turning a failure's exception into a value.
 */
inline fun <B> TypePair<Any?, B>.fold(transform: (Throwable) -> B): B = when (val result = this as Result3<B>) {
    is Result3.Success -> identity(result.value)
    is Result3.Failure -> transform(result.exception)
}
