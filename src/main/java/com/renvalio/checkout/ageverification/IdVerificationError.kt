package com.renvalio.checkout.ageverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why an ID verification did not succeed; Parcelable, so it travels back to checkout in the
 * result intent. NoError stands for no error.
 */
sealed class IdVerificationError : Parcelable {

    @Parcelize
    object NoError : IdVerificationError()

    @Parcelize
    object FailedToLoadToken : IdVerificationError()

    @Parcelize
    object FailedToVerifyDocument : IdVerificationError()

    @Parcelize
    object NumberOfTriesLimitReached : IdVerificationError()

    @Parcelize
    object UnderAgeError : IdVerificationError()

    @Parcelize
    object SDKInitializationFailed : IdVerificationError()

    @Parcelize
    object SDKDocumentUploadFailed : IdVerificationError()

    @Parcelize
    object SDKEmptyRequestId : IdVerificationError()

    @Parcelize
    object SDKImageCaptureFailed : IdVerificationError()

    @Parcelize
    object SDKUiError : IdVerificationError()
}
