/*
 * Contract for the remote article loader and the in-memory cache: save, read, group by category
 * and reset articles, with loadArticles suspending for fetches.
 */
package faq.article

import model.Article
import model.Category

interface ArticleSource {

    fun getContentLanguage(): String

    fun getCategories(): List<Category>

    fun getArticlesByCategory(): Map<Category, List<Article>>

    @Throws(IllegalAccessException::class)
    fun getArticles(): List<Article>

    @Throws(IllegalAccessException::class)
    suspend fun saveArticles(articles: List<Article>, contentLanguage: String)

    suspend fun loadArticles(): List<Article>

    @Throws(IllegalAccessException::class)
    fun reset()

    fun hasArticles(): Boolean

    companion object
}
