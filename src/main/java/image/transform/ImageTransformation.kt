package image.transform

import android.graphics.Bitmap
import app.image.size.Size2

interface ImageTransformation {

    /**
     * A key that uniquely identifies this transformation.
     */
    val id: String

    /**
     * The size may go unused: the circle crop sizes its output from the input alone.
     */
    suspend fun transform(input: Bitmap, size: Size2): Bitmap
}
