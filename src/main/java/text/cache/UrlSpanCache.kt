@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package text.cache

import android.text.style.URLSpan
import java.util.WeakHashMap
import androidx.compose.ui.text.UrlAnnotation as l0_2

/**
 * Returns the same [URLSpan] instance for the same annotation; annotations are held as weak keys.
 */
class UrlSpanCache {
    private val spanCache = WeakHashMap<l0_2, URLSpan>()

    /**
     * Keys match by equals, so equal annotations share one span.
     */
    fun getUrlSpan(urlAnnotation: l0_2): URLSpan = spanCache.getOrPut(urlAnnotation) {
        URLSpan(urlAnnotation.url)
    }
}
