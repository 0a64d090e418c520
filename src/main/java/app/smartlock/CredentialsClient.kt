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
        zb.a_2.e
            .a(client, credential)
            .setResultCallback(callback)
    }

    /**
     * No callback is taken, so the caller cannot see success or failure.
     */
    fun disableAutoSignIn(client: GoogleApiClient) {
        zb.a_2.e.c(client)
    }

    fun requestCredentials(
        client: GoogleApiClient,
        request: CredentialRequest,
        callback: ResultCallback<ac.a_2>
    ) {
        zb.a_2.e
            .b(client, request)
            .setResultCallback(callback)
    }

    fun deleteCredential(
        client: GoogleApiClient,
        credential: Credential,
        callback: ResultCallback<Result>
    ) {
        // Only deletion bounds its wait. If no result arrives within 5000 ms, the callback gets a
        // timeout status instead.
        zb.a_2.e
            .d(client, credential)
            .setResultCallback(callback, 5000L, TimeUnit.MILLISECONDS)
    }
}
