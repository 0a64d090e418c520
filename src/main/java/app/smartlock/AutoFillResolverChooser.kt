/*
 * Maps the autofill checker's answer for a context to a save path: the autofill framework when
 * enabled, otherwise the Smart Lock dialog.
 */
package app.smartlock

import android.content.Context

class AutoFillResolverChooser constructor(private val autoFillAvailabilityResolver: AutofillStateChecker) {

    fun pickSaveUiMode(context: Context?): CredentialProvider {
        return if (autoFillAvailabilityResolver.isAutofillEnabled(context)) {
            CredentialProvider.AUTOFILL_FRAMEWORK
        } else {
            CredentialProvider.SMARTLOCK_DIALOG
        }
    }
}
