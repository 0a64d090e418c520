@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package text.cache

import android.text.style.URLSpan
import java.util.WeakHashMap
import androidx.compose.ui.text.UrlAnnotation
/**
 * Returns the same [URLSpan] instance for the same annotation; annotations are held as weak keys.
 */
class UrlSpanCache {
    private val spanCache = WeakHashMap<UrlAnnotation, URLSpan>()

    /**
     * Keys match by equals, so equal annotations share one span.
     */
    fun getUrlSpan(urlAnnotation: UrlAnnotation): URLSpan = spanCache.getOrPut(urlAnnotation) {
        URLSpan(urlAnnotation.url)
    }
}
