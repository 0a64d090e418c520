/*
 * Suspend GET of one product's info; a non-2xx response throws HttpException instead of returning.
 */
package com.renvalio.menu.productinfo.network.api

import com.renvalio.menu.productinfo.network.model.ProductInfo
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductInfoService {

    @GET("restaurants/{restaurantId}/products/{productId}/info")
    suspend fun getProductInfo(
        @Path("restaurantId") restaurantId: String,
        @Path("productId") productId: String,
    ): ProductInfo
}
