/*
 * Converts a Lottie loading result into Result2, so that a stored exception becomes a failure and
 * otherwise the value becomes a success.
 */
package lottie

import result.Result2
import result.asFailure
import result.asSuccess
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult

fun LottieResult<LottieComposition>.toResult(): Result2<Throwable, LottieComposition> = wrapLottieResult()

private fun <T> LottieResult<T>.wrapLottieResult(): Result2<Throwable, T> {
    return if (exception != null) {
        exception!!.asFailure()
    } else {
        // This branch expects a result without an exception to hold a value.
        value!!.asSuccess()
    }
}
