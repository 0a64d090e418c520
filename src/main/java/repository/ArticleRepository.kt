package repository

import articles.Section
import kotlinx.coroutines.runBlocking
import model.Article

/**
 * The help articles by numeric section id, for the article-section screen. A section id names the
 * articles whose section id or an alternate section id is that number; the section is titled by
 * their category. Read from the app's article repository, which keeps the server's article list in
 * memory once loaded.
 */
class ArticleRepository(private val articleRepository: app.article.ArticleRepository) {

    fun getSection(sectionId: Long): Section? =
        getArticles(sectionId).firstOrNull()?.let { Section(sectionId, it.categoryName) }

    fun getArticles(sectionId: Long): List<Article> {
        val id = sectionId.toString()
        return runBlocking { articleRepository.getArticleList() }.filter { article ->
            article.sectionId == id || article.alternateSectionIds.any { it.value == id }
        }
    }
}
