package app.photo

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import java.io.File
import java.io.FileNotFoundException
import com.facebook.internal.Utility
import com.facebook.HttpMethod
object StagingImageUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImage(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        val imagePath = imageUri.path
        val serializableImageUri: GraphRequest.ParcelableResourceWithMimeType<Uri>
        // A file Uri whose path is null falls through to the content check and, if that fails too,
        // to the exception.
        if (Utility.isFileUri(imageUri) && imagePath != null) {
            val imageFile = File(imagePath)
            return uploadFile(accessToken, imageFile, callback)
        } else if (Utility.isContentUri(imageUri)) {
            serializableImageUri = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }

        val parameters = Bundle(1)
        parameters.putParcelable("file", serializableImageUri)

        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        accessToken: AccessToken?,
        imageFile: File?,
        callback: GraphRequest.Callback?,
    ): GraphRequest {
        // The file is opened here, so a missing file throws FileNotFoundException before any
        // request is built.
        val serializableImageFile: GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor> =
            GraphRequest.ParcelableResourceWithMimeType(
                ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY), "image/png")

        val parameters = Bundle(1)
        parameters.putParcelable("file", serializableImageFile)

        return GraphRequest(accessToken, "me/staging_resources", parameters, HttpMethod.POST, callback)
    }
}
