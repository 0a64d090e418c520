/*
 * Loads the FAQ articles of one section and exposes them as a StateFlow that moves from Loading to
 * Empty or Success. By delegation the class is also a () -> String, so invoking it returns its
 * fixed tag.
 */
package app.helpcentre.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleRepository
import app.helpcentre.faq.FaqArticleListState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FaqArticleListViewModel(
    private val articleRepository: ArticleRepository
) : ViewModel(), () -> String by FaqArticleListViewModel.TagProvider {

    private object TagProvider : () -> String {
        override fun invoke(): String = "FaqArticleListViewModel"
    }

    private val mutableState = MutableStateFlow<FaqArticleListState>(FaqArticleListState.Loading)
    val state = mutableState as StateFlow<FaqArticleListState>

    fun loadArticles(sectionId: String) {
        viewModelScope.launch {
            // Fills the repository from the full article list only when it holds nothing in
            // memory, and does so before the section lookup below.
            if (!articleRepository.hasMemoryData()) {
                articleRepository.getArticleList()
            }
            val articles = articleRepository
                .getArticleWithSection(sectionId)
                .mapValues {
                    it.value.toImmutableList()
                }
                .toPersistentMap()

            // A section with no entries gives Empty rather than a Success with an empty map.
            if (articles.isEmpty()) {
                mutableState.emit(FaqArticleListState.Empty)
            } else {
                mutableState.emit(FaqArticleListState.Success(articles = articles))
            }
        }
    }
}
