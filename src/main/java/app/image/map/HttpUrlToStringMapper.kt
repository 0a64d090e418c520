package app.image.map

import coil.request.Options
import okhttp3.HttpUrl

/** A [Mapper] that converts an [HttpUrl] to its [String] form. */
internal class HttpUrlToStringMapper : Mapper<HttpUrl, String> {
    /**
     * This never returns null, so every HttpUrl maps to a string.
     */
    override fun map(data: HttpUrl, options: Options) = data.toString()
}
