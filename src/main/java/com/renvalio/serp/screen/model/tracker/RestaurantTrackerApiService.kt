/*
 * Retrofit interface that POSTs a select-event body to a full URL supplied on each call.
 */
package com.renvalio.serp.screen.model.tracker

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import tracking.SelectEventData

interface RestaurantTrackerApiService {
    @POST
    fun sendSelectEvent(
        @Url url: String,
        @Body data: SelectEventData,
    ): Call<Void>
}
