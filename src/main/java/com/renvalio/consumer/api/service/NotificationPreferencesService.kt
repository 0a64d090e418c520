package com.renvalio.consumer.api.service

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The signed-in user's notification preferences. Bodies are the JSON of
 * NotificationPreferencesResponse and NotificationPreferencesRequest.
 */
interface NotificationPreferencesService {
    @Headers("Requires-User-Auth: true")
    @GET("/consumer/preferences")
    suspend fun getNotificationPreferences(): ResponseBody

    @Headers("Requires-User-Auth: true")
    @POST("/consumer/preferences")
    suspend fun setNotificationPreferences(@Body preferences: RequestBody): ResponseBody
}
