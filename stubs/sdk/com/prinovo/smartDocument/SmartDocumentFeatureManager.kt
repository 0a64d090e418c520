// Stand-in for the PrinoVo document-capture SDK (com.prinovo), an identity-document service that no
// registry serves: only what the app's ID verification (IdCaptureFragment, VerifyAgeViewModel) calls.
// Preparing with a token always succeeds, the camera "captures" a plain placeholder document at once,
// and the upload hands back a new request id, which the app then polls on its own backend.
package com.prinovo.smartDocument

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LifecycleOwner
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.ImageRepresentation
import com.prinovo.sdk.protocol.FeatureSessionResult

/** The ID document feature: its capture is a plain grey card-sized image. */
class SmartDocumentFeatureManager(context: Context?, lifecycleOwner: LifecycleOwner?) : FeatureManager() {
    override fun capture(): FeatureSessionResult =
        SmartDocumentResult(ImageRepresentation(Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }))
}

class SmartDocumentResult(val imageRepresentation: ImageRepresentation) : FeatureSessionResult()
