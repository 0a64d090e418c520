/*
 * Declares Retrofit calls that read the signed-in user's communication preferences and post the
 * same IntlPreferenceResponse type to a separate update path, each returning a Deferred that the
 * caller awaits.
 */
package com.renvalio.user.preferences.api.service

import app.preferences.IntlPreferenceResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface IntlUserPreferenceService {
    @Headers("Requires-User-Auth: true")
    @GET("/consumer/me/communication-preferences")
    fun getUserPreferences(): Deferred<IntlPreferenceResponse>

    @Headers("Requires-User-Auth: true")
    @POST("/consumer/me/communication-preferences/update")
    fun setUserPreferences(@Body requestBody: IntlPreferenceResponse): Deferred<ResponseBody>
}
