package com.renvalio.serp.screen.model.network.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RestaurantTrackerApiService {

    /**
     * Posts one restaurant event to the full URL the caller builds.
     */
    @POST
    fun sendSelectEvent(@Url url: String, @Body eventData: RestaurantTrackerEventData): Call<Void?>
}
