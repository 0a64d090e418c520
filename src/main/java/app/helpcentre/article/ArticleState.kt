/*
 * Possible states of an article screen: loading, loaded with its article, or not found.
 */
package app.helpcentre.article

import model.Article

sealed class ArticleState {
    object NotFound : ArticleState()
    object Loading : ArticleState()
    data class Success(val article: Article) : ArticleState()
}
