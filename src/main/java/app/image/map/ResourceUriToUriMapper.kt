/*
 * Rewrites an android.resource URI of the form authority/type/name into authority/ID by looking
 * the name up in that package's resources. A URI of any other shape maps to null, and a name that
 * resolves to no ID throws.
 */
package app.image.map

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/** A [Mapper] that converts `android.resource://` [Uri]s that name a resource into ones that use its ID. */
class ResourceUriToUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        if (!data.isAndroidResourceUri()) return null
        val context = options.context
        val authority = data.authority.orEmpty()
        val resources = context.packageManager.getResourcesForApplication(authority)
        val resourceType = data.pathSegments[0]
        val resourceName = data.pathSegments[1]
        val resourceId = resources.getIdentifier(resourceName, resourceType, authority)
        // getIdentifier returns 0 when no such resource exists, so check raises
        // IllegalStateException with the URI in its message.
        check(resourceId != 0) {
            "Invalid android.resource URI: $data"
        }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resourceId")
    }

    private fun Uri.isAndroidResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
}
