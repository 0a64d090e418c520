/*
 * Shared contract that lets callers fetch article lists through either the direct or the proxy
 * endpoint.
 */
package com.renvalio.helpcentre.api.service

import articles.ArticleList
import retrofit2.http.Path

interface FaqArticleApi {
    suspend fun fetchArticleList(
        @Path("tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleList
}
