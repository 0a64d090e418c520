/*
 * Both endpoints send a JSON body by POST and wrap the reply in Retrofit's Response, so a non-2xx
 * status comes back as a value to check rather than as an exception.
 */
package com.renvalio.menu.network.api

import com.renvalio.menu.network.model.Dishes
import com.renvalio.menu.network.model.DishesBody
import kotlinx.coroutines.Deferred
import menu.data.CrossSellBody
import menudata.CrossSellResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Recommendations for a restaurant: items to add to a basket, and the dishes to showcase. */
interface RecommendationsService {

    /**
     * Keyed by country, not tenant, and returns a Deferred to await instead of being a suspend
     * call.
     */
    @POST("recommendations/{country}/crosssell")
    fun getCrossSellItems(
        @Path("country") country: String,
        @Body body: CrossSellBody,
    ): Deferred<Response<CrossSellResponse>>

    @POST("recommendations/{tenant}/dishes")
    suspend fun getDishItems(
        @Path("tenant") tenant: String,
        @Body body: DishesBody,
    ): Response<Dishes>
}
