/*
 * Holds what a credential retrieval needs: coroutine contexts, a factory for a Flow of Result2
 * values that each hold either a Throwable or a Credential, a callback given an IntentSender when
 * user input is required, and a Play services wrapper.
 */
package app.smartlock

import android.content.IntentSender
import com.google.android.gms.auth.api.credentials.Credential
import app.coroutines.CoroutineContexts
import playservices.GooglePlayServicesWrapper
import result.Result2 as Result

class CredentialRetrievalFlow(
    private val coroutineContexts: CoroutineContexts,
    private val flowCallback: () -> kotlinx.coroutines.flow.Flow<Result<Throwable, Credential>>,
    private val userInputRequiredCallback: (IntentSender) -> Unit,
    private val googlePlayServicesWrapper: GooglePlayServicesWrapper
) {

    companion object

}
