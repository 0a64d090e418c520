/*
 * Wraps the Play services Auth.CredentialsApi. Each method passes the caller's GoogleApiClient and
 * arguments to the matching API call and, where a callback is given, attaches it to the returned
 * pending result. The client comes in on every call, so connection state is managed outside this
 * class.
 */
package app.smartlock

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import java.util.concurrent.TimeUnit

class CredentialsClient {

    fun saveCredential(
        client: GoogleApiClient,
        credential: Credential,
        callback: ResultCallback<Result>
    ) {
        com.google.android.gms.auth.api.Auth.CredentialsApi
            .save(client, credential)
            .setResultCallback(callback)
    }

    /**
     * The returned pending result gets no callback, so the caller is not told when the call
     * completes.
     */
    fun disableAutoSignIn(client: GoogleApiClient) {
        com.google.android.gms.auth.api.Auth.CredentialsApi.disableAutoSignIn(client)
    }

    fun requestCredentials(
        client: GoogleApiClient,
        request: CredentialRequest,
        callback: ResultCallback<com.google.android.gms.auth.api.credentials.CredentialRequestResult>
    ) {
        com.google.android.gms.auth.api.Auth.CredentialsApi
            .request(client, request)
            .setResultCallback(callback)
    }

    fun deleteCredential(
        client: GoogleApiClient,
        credential: Credential,
        callback: ResultCallback<Result>
    ) {
        // Unlike save and request, the delete callback has a 5000 ms limit. If no result arrives
        // within five seconds, the callback receives a timed-out result rather than waiting.
        com.google.android.gms.auth.api.Auth.CredentialsApi
            .delete(client, credential)
            .setResultCallback(callback, 5000L, TimeUnit.MILLISECONDS)
    }
}
