/*
 * Fetches the same article list as ArticleApi, but puts the tenant in the path and asks for
 * version 15.
 */
package com.renvalio.helpcentre.api.service

import articles.ArticleList
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface ArticleProxyApi : FaqArticleApi {
    /**
     * Tenant "t1" and locale "en" resolve to t1/en-helparticles.json.
     */
    @Headers("Accept-Version: 15")
    @GET("{tenant}/{locale}-helparticles.json")
    override suspend fun fetchArticleList(
        @Path("tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleList
}
