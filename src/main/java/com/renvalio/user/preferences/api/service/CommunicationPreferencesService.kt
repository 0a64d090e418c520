/*
 * Declares suspend Retrofit calls that read and replace one communication preference of the
 * signed-in user, chosen by the tenant and type in the path. The GET returns a parsed
 * CommunicationPreferenceResponse, and the PUT sends a SubscribedChannels body to the same path.
 */
package com.renvalio.user.preferences.api.service

import app.interceptors.ConverterAnnotation
import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface CommunicationPreferencesService {
    @Headers("Requires-User-Auth: true")
    @ConverterAnnotation
    @GET("/consumers/{tenant}/me/communication-preferences/{type}")
    suspend fun getCommunicationPreference(
        @Path("tenant") tenant: String,
        @Path("type") communicationType: String
    ): CommunicationPreferenceResponse

    /**
     * The Response return type lets the caller check the status itself, because Retrofit does not
     * throw on an error status for this call.
     */
    @Headers("Requires-User-Auth: true")
    @ConverterAnnotation
    @PUT("/consumers/{tenant}/me/communication-preferences/{type}")
    suspend fun updateCommunicationPreference(
        @Path("tenant") tenant: String,
        @Path("type") communicationType: String,
        @Body subscribedChannels: SubscribedChannels
    ) : Response<ResponseBody>
}
