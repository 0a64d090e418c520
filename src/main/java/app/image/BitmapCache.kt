package app.image

import android.app.Application
import android.graphics.Bitmap
import android.util.LruCache
import kotlin.math.min

/** Caching for [Bitmap].
 * Uses [BitmapLruCache] to store bitmaps.
 * Bitmaps are rendered from resources by [ImageLoader] and
 * only hold in this cache.
 */
class BitmapCache(applicationContext: Application) {

    /** Cache with keys of [String], sized by the bitmaps' size in kilobytes.
     * It'll be used to store bitmaps
     *
     * @param maxSize the size determination for this instance
     */
    private class BitmapLruCache(maxSize: Int): LruCache<String, Bitmap>(maxSize) {
        /**
         * Entries are weighed in kilobytes to match the limit, so a 24x24 ARGB_8888 bitmap of 2304
         * bytes counts as 2.
         */
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            return bitmap.byteCount / 1024
        }
    }

    companion object {
        /**
         * Upper bound in kilobytes, which is 5 MB.
         */
        const val MAX_BITMAP_SIZE = 5 * 1024
    }

    /** Internal usage cache. */
    private val lruCache: LruCache<String, Bitmap>

    /**
     * The limit is a tenth of the heap in kilobytes, capped at MAX_BITMAP_SIZE. A 256 MB heap
     * gives 26214, so 5120 is used.
     */
    init {
        // calculate maximum size of available memory
        val maxSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        // lets use 1/10 of available for cache size
        val cacheSize = min(maxSize / 10, MAX_BITMAP_SIZE)
        lruCache = BitmapLruCache(cacheSize)
    }

    /** Puts a bitmap into cache.
     *
     * @param key a unique key to find the bitmap into cache
     * @param value a bitmap
     */
    fun put(key: String, value: Bitmap) {
        // An existing entry is never replaced, and this lookup also marks it as recently used.
        if (get(key) == null) {
            lruCache.put(key, value)
        }
    }

    /** Method to get a cached bitmap.
     *
     * @param key an unique key to find the possible given bitmap
     * @return a possible already cached bitmap which directly could be stored into an [ImageView] or something.
     */
    fun get(key: String): Bitmap? {
        return lruCache[key]
    }
}
