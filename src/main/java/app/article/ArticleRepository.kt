/*
 * Serves articles from an in-memory source, and falls back to a network source whose results
 * replace the memory contents. The memory copy counts as usable only when it holds articles and,
 * if the language selector feature is on, was saved under the currently selected language. Lookups
 * by id and by section load through getArticleList, which runs on the io context. getSections and
 * hasMemoryData read memory directly and never trigger a load.
 */
package app.article

import app.coroutines.CoroutineContexts
import app.featureflags.LanguageSelectorFeature
import app.locale2.LocaleSource
import faq.article.ArticleSource
import model.Article
import model.Category
import kotlinx.coroutines.withContext

class ArticleRepository(
    private val coroutineContexts: CoroutineContexts,
    private val memoryArticleSource: ArticleSource,
    private val networkArticleSource: ArticleSource,
    private val languageSelectorFeature: LanguageSelectorFeature,
    private val appLocaleManager: LocaleSource,
) {
    private fun isCacheUsable(): Boolean {
        return memoryArticleSource.hasArticles() && isLanguageMatching()
    }

    private fun isLanguageMatching(): Boolean {
        // With the feature disabled, cached articles are accepted whatever language they were
        // saved under.
        if (!languageSelectorFeature.isEnabled()) return true
        val selectedLanguage = appLocaleManager.observeSelection().value.supportedLocale.locale.language
        return selectedLanguage == memoryArticleSource.getContentLanguage()
    }

    private suspend fun storeArticlesFromNetwork(articles: List<Article>) {
        // Memory is cleared, then refilled and tagged with the language selected now, which
        // isLanguageMatching later compares against.
        memoryArticleSource.reset()
        val language = appLocaleManager.observeSelection().value.supportedLocale.locale.language
        memoryArticleSource.saveArticles(articles, language)
    }

    suspend fun getArticle(articleId: String): Article? = withContext(coroutineContexts.io) {
        // The first article whose id or any alternate id equals articleId exactly wins; the result
        // is null when none matches, including after a failed load.
        getArticleList().firstOrNull { article ->
            article.id == articleId || article.alternateIds.any { it.value == articleId }
        }
    }

    // Any failure while loading yields an empty list.
    suspend fun getArticleList(): List<Article> = withContext(coroutineContexts.io) {
        runCatching {
            if (isCacheUsable()) {
                memoryArticleSource.getArticles()
            } else {
                networkArticleSource.loadArticles().also { storeArticlesFromNetwork(it) }
            }
        }.getOrDefault(emptyList())
    }

    suspend fun getArticleWithSection(sectionId: String): Map<Category, List<Article>> {
        // Fills the memory cache before reading from it.
        if (!isCacheUsable()) {
            withContext(coroutineContexts.io) {
                getArticleList()
            }
        }

        // An empty sectionId keeps every category. Otherwise a category stays if any article's
        // sectionId matches exactly or an alternate matches ignoring case, so "Faq" matches
        // alternate "faq" but not sectionId "faq".
        return memoryArticleSource.getArticlesByCategory().filter { (_, articles) ->
            sectionId.isEmpty() || articles.any { article ->
                article.sectionId == sectionId ||
                    article.alternateSectionIds.any { alternate -> alternate.value.equals(sectionId, true) }
            }
        }
    }

    /**
     * Returns whatever memory holds, which is empty before any load.
     */
    fun getSections(): List<Category> = memoryArticleSource.getCategories()

    fun hasMemoryData(): Boolean = memoryArticleSource.hasArticles()
}
