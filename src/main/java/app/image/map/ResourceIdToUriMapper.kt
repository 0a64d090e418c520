/*
 * Turns an integer resource ID into an android.resource URI under the context's own package, or
 * returns null when the ID names no resource.
 */
package app.image.map

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/** A [Mapper] that converts an [Int] resource ID to an `android.resource://` [Uri]. */
class ResourceIdToUriMapper : Mapper<Int, Uri> {

    override fun map(data: Int, options: Options): Uri? {
        if (resourceExists(data, options.context).not()) return null
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
    }

    private fun resourceExists(data: Int, context: Context): Boolean =
        try {
            // getResourceEntryName throws NotFoundException for an unknown ID, and the catch turns
            // that into false.
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
}
