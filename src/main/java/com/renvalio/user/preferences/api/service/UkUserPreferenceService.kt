/*
 * Declares Retrofit calls that fetch the signed-in user's preferences and post a
 * UkPreferenceResponse back to the same path, both returning Deferred values that the caller
 * awaits.
 */
package com.renvalio.user.preferences.api.service

import app.preferences.UkPreferenceResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UkUserPreferenceService {
    @Headers("Requires-User-Auth: true")
    @GET("/consumer/preferences")
    fun getUserPreferencesAsync(): Deferred<UkPreferenceResponse>

    @Headers("Requires-User-Auth: true")
    @POST("/consumer/preferences")
    fun setUserPreferencesAsync(@Body ukPreferenceResponse: UkPreferenceResponse): Deferred<ResponseBody>
}
