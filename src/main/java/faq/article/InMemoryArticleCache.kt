/*
 * Process-wide cache of the last saved article list, with categories and per-category lists
 * derived at save time. Readers get the live collections, so a later saveArticles or reset changes
 * what they already hold.
 */
package faq.article

import model.Article
import model.Category

/**
 * Holder for fetched [Article]'s, that can be consumed later.
 */
object InMemoryArticleCache : ArticleSource {

    private val articles = ArrayList<Article>()
    private val categoriesById = HashMap<String, Category>()
    private val articlesByCategory = HashMap<Category, List<Article>>()

    private var contentLanguage: String? = null

    /**
     * categoriesById is not cleared, so a category known from an earlier save keeps its name and
     * sort order. Within one batch the filter finishes before the loop, so the last article of a
     * new category sets them.
     */
    override suspend fun saveArticles(articles: List<Article>, contentLanguage: String) {
        this.contentLanguage = contentLanguage
        this.articles.clear()
        this.articles.addAll(articles)
        articlesByCategory.clear()
        articles.filter { article ->
            categoriesById[article.categoryId] == null
        }.forEach {
            categoriesById[it.categoryId] = Category(it.categoryId, it.categoryName, it.categorySortOrder)
        }
        // getValue below cannot fail, because the loop above added every article's categoryId.
        articles.forEach { article ->
            val category = categoriesById.getValue(article.categoryId)
            articlesByCategory[category] =
                articlesByCategory[category].orEmpty().toMutableList().apply { add(article) }
        }
    }

    override fun getContentLanguage() = contentLanguage ?: ""

    override fun getCategories(): List<Category> {
        return categoriesById.values.sortedWith(CategoryComparator())
    }

    override suspend fun loadArticles(): List<Article> {
        return articles
    }

    override fun hasArticles(): Boolean {
        return articles.isNotEmpty()
    }

    override fun getArticlesByCategory(): Map<Category, List<Article>> {
        return articlesByCategory
    }

    override fun getArticles(): List<Article> {
        return articles
    }

    override fun reset() {
        articles.clear()
        categoriesById.clear()
        articlesByCategory.clear()
        contentLanguage = null
    }

    private class CategoryComparator : Comparator<Category> {

        /**
         * Sorts ascending by sortOrder. sortedWith is stable, so ties keep HashMap iteration
         * order.
         */
        override fun compare(a: Category, b: Category): Int {
            return compareValues(a.sortOrder, b.sortOrder)
        }
    }
}
