package app.helpcentre.faq

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import model.Article
import model.Category

/**
 * What the FAQ article list shows: loading, no articles, or the articles grouped by category.
 */
sealed interface FaqArticleListState {

    data object Loading : FaqArticleListState

    data object Empty : FaqArticleListState

    data class Success(val articles: ImmutableMap<Category, ImmutableList<Article>>) : FaqArticleListState
}
