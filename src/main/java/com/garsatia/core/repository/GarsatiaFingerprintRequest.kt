/*
 * Sends a fingerprint payload through the endpoint service's sendFingerprint call instead of the
 * base request's doData call. When the base class schedules a retry, it uses this class's getters
 * to build a WorkManager job for GarsatiaFingerprintWorker, tagged "GarsatiaSendFingerprint", that
 * waits for a connected network. The API key and the payload, serialized to JSON with Gson, are
 * handed to that worker as string input data.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import com.google.gson.Gson
import com.garsatia.core.model.Payload
import retrofit2.Call

internal class GarsatiaFingerprintRequest(
    context: Context,
    private val apiKey: String,
    private val payload: Payload?,
    customerId: String?,
    source: String?
) : GarsatiaRequest(context, apiKey, payload, customerId, source) {
    // Retrieve call
    override fun getCall(): Call<Void> {
        // The authorization value is the key with a "token " prefix, so a key abc is sent as
        // "token abc".
        return getEndpointService().sendFingerprint("token " + apiKey, payload)
    }

    // WorkManager data (fingerprint/data)
    override fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaFingerprintWorker::class.java

    // Worker constraints
    // Network type required indicating connection
    override fun getConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // Generate input data
    // Data requires with primitive types
    override fun getInputData(): Data {
        val gson = Gson()
        // Gson turns a null payload into the JSON text "null" rather than skipping the entry.
        val jsonPayload = gson.toJson(payload)
        val builder = Data.Builder()
        return builder
            .putString("Api", apiKey)
            .putString("Payload", jsonPayload)
            .build()
    }

    override fun getWorkerTag(): String {
        return "GarsatiaSendFingerprint"
    }
}
