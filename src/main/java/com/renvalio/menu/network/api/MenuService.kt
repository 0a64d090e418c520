package com.renvalio.menu.network.api

import kotlinx.coroutines.Deferred
import menu.data.ItemDetails
import menu.data.ItemList
import menu.data.MenuManifest
import menu.data.MenuOverride
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The menu files of a restaurant (manifest, items, item details, each at the address the manifest
 * names) and the parts of its menu that change: offline items, fees and rating for a location.
 */
interface MenuService {

    @GET
    fun getMenuManifest(@Url url: String, @Query("as-of") asOf: String?): Deferred<MenuManifest>

    @GET
    suspend fun getMenuItems(@Url url: String, @Query("as-of") asOf: String?): ItemList

    @GET
    suspend fun getMenuItemDetails(@Url url: String, @Query("as-of") asOf: String?): ItemDetails

    @GET("restaurant/{countryCode}/{restaurantId}/menu/dynamic")
    fun getMenuOverride(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String,
        @Query("menuGroupId") menuGroupId: String,
        @Query("latLong") latLong: String?,
        @Query("serviceType") serviceType: String,
    ): Deferred<Response<MenuOverride>>
}
