/*
 * Maps a file-scheme URI, or a scheme-less one with an absolute path, to a File. It returns null
 * for asset URIs, other schemes, relative paths and a null fileUriPath.
 */
package app.image.map

import android.content.ContentResolver
import android.net.Uri
import app.image.util.fileUriPath
import app.image.util.isAssetUri
import coil.request.Options
import java.io.File

class UriToFileMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        if (data.isAssetUri()) return null
        val scheme = data.scheme
        if (scheme != null && scheme != ContentResolver.SCHEME_FILE) return null
        val path = data.path.orEmpty()
        if (!path.startsWith('/')) return null
        if (data.fileUriPath() == null) return null
        return if (scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let(::File)
        } else {
            // With no scheme, the whole URI string is used as the path.
            File(data.toString())
        }
    }

}
