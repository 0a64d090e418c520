/*
 * Loads Lottie compositions from a URL away from the caller's thread, and clears Lottie's
 * composition cache, both through the application context.
 */
package lottie

import android.app.Application
import app.coroutines.CoroutineContexts
import result.Result2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.withContext

class LottieWrapper(
    private val application: Application,
    private val coroutineContexts: CoroutineContexts
) {

    suspend fun compositionFromUrl(url: String): Result2<Throwable, LottieComposition> = withContext(coroutineContexts.io()) {
        // fromUrlSync blocks, so it runs inside the IO context, and its outcome is converted to
        // Result2.
        LottieCompositionFactory.fromUrlSync(application, url).toResult()
    }

    fun clearCache() {
        LottieCompositionFactory.clearCache(application)
    }
}
