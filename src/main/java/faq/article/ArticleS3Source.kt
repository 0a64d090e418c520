/*
 * Fetches the FAQ article list from a remote API, passing the current locale through
 * LanguageMapper and the country's tenant name in lower case. Only loadArticles returns data. The
 * category, article, save, reset and hasArticles members throw IllegalAccessException.
 */
package faq.article

import app.config.Country
import app.config.toTenantName
import com.renvalio.helpcentre.api.service.FaqArticleApi
import locale.LanguageMapper
import app.locale2.LocaleSource as LocaleManager
import model.Article
import model.Category

class ArticleS3Source(
    private val countryCode: Country,
    private val faqArticleApi: FaqArticleApi,
    private val localeManager: LocaleManager
) : ArticleSource {

    /**
     * The locale is read on every call, so a locale change applies to the next fetch.
     */
    override suspend fun loadArticles(): List<Article> {
        return faqArticleApi.fetchArticleList(
            locale = LanguageMapper.map(localeManager.locale),
            tenant = countryCode.toTenantName().lowercase()
        ).articles
    }

    override fun getContentLanguage(): String {
        TODO("Not yet implemented")
    }

    override fun getCategories(): List<Category> {
        throw IllegalAccessException()
    }

    override fun getArticlesByCategory(): Map<Category, List<Article>> {
        throw IllegalAccessException()
    }

    @Throws(IllegalAccessException::class)
    override fun getArticles(): ArrayList<Article> {
        throw IllegalAccessException()
    }

    @Throws(IllegalAccessException::class)
    override suspend fun saveArticles(articles: List<Article>, contentLanguage: String) {
        throw IllegalAccessException()
    }

    @Throws(IllegalAccessException::class)
    override fun reset() {
        throw IllegalAccessException()
    }

    override fun hasArticles(): Boolean {
        throw IllegalAccessException()
    }
}
