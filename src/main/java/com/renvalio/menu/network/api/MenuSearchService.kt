package com.renvalio.menu.network.api

import com.renvalio.menu.network.model.MenuSearchBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Searches the menu items of a tenant by text, category and tags, leaving out excluded items. */
interface MenuSearchService {

    @GET("search/menu/{tenant}")
    suspend fun getMenuItemsByQuery(
        @Path("tenant") tenant: String,
        @Query("searchTerm") searchTerm: String,
        @Query("category") category: String,
        @Query("tags") tags: String,
        @Query("exclusions") exclusions: List<String>,
    ): Response<MenuSearchBody>
}
