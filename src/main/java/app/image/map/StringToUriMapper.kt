package app.image.map

import android.net.Uri
import coil.request.Options

/** A [Mapper] that converts [String]s to [Uri]s. */
class StringToUriMapper : Mapper<String, Uri> {
    /**
     * Uri.parse does not validate, so any string yields a Uri.
     */
    override fun map(data: String, options: Options): Uri = Uri.parse(data)
}
