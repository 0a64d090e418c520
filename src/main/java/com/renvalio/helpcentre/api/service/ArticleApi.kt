/*
 * Fetches a locale's help article list, sending the tenant as an x-tenant header.
 */
package com.renvalio.helpcentre.api.service

import articles.ArticleList
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface ArticleApi : FaqArticleApi {
    /**
     * Locale "en" resolves to en-helparticles.json against the Retrofit base URL.
     */
    @GET("{locale}-helparticles.json")
    override suspend fun fetchArticleList(
        @Header("x-tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleList
}
