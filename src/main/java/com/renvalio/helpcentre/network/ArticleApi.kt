/*
 * Retrofit interface that loads the help article list from a JSON file whose name starts with the
 * requested locale.
 */
package com.renvalio.helpcentre.network

import retrofit2.http.GET
import retrofit2.http.Path
import articles.ArticleList

interface ArticleApi {

    @GET("{locale}-helparticles.json")
    suspend fun fetchArticleList(@Path("locale") locale: String): ArticleList

}
