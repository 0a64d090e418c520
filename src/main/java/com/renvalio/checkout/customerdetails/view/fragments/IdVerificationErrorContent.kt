/*
 * Chooses which error screen to compose for a failed ID verification, based on the error passed to
 * the constructor. Document, token and SDK failures share the failed-verification screen, and the
 * under-age error gets its own screen. Both of these offer a retry that navigates again to the
 * ID-verification destination with a new IdVerificationConfig. Reaching the tries limit shows a
 * screen that can only be dismissed. Every dismiss sends DismissIdVerification to the fragment's
 * view model.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.checkout.ageverification.IdVerificationError
import com.renvalio.checkout.customerdetails.view.events.DismissIdVerification
import verification.IdVerificationState
import verificationconfig.IdVerificationConfig
import verificationerrors.IdVerificationFailedContent
import verificationerrors.TriesLimitContent
import verificationerrors.UnderAgeContent

class IdVerificationErrorContent(val error: IdVerificationError, val fragment: CustomerDetailsFragment) {
    @Composable
    fun Content(state: IdVerificationState, modifier: Modifier) {
        // Any error not named in these branches composes nothing.
        if (error == IdVerificationError.FailedToVerifyDocument ||
            error == IdVerificationError.FailedToLoadToken ||
            error == IdVerificationError.SDKInitializationFailed ||
            error == IdVerificationError.SDKDocumentUploadFailed ||
            error == IdVerificationError.SDKEmptyRequestId ||
            error == IdVerificationError.SDKImageCaptureFailed ||
            error == IdVerificationError.SDKUiError
        ) {
            // The retry's apply changes the fragment's destination object itself, replacing its
            // config before each navigation.
            IdVerificationFailedContent(
                modifier,
                state,
                tryAgain = { fragment.navigator.navigate(fragment.requireContext(), fragment.idVerificationDestinationForResult.apply { setConfig(IdVerificationConfig()) }) },
                dismiss = { fragment.viewModel.onEvent(DismissIdVerification) }
            )
        } else if (error == IdVerificationError.UnderAgeError) {
            UnderAgeContent(
                modifier,
                state,
                tryAgain = { fragment.navigator.navigate(fragment.requireContext(), fragment.idVerificationDestinationForResult.apply { setConfig(IdVerificationConfig()) }) },
                dismiss = { fragment.viewModel.onEvent(DismissIdVerification) }
            )
        } else if (error == IdVerificationError.NumberOfTriesLimitReached) {
            TriesLimitContent(
                modifier,
                state,
                dismiss = { fragment.viewModel.onEvent(DismissIdVerification) }
            )
        }
    }
}
