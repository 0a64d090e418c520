package faqscreen

import model.Article

/**
 * What the user does on the FAQ list; the hosting fragment handles each.
 */
sealed interface UiAction {

    data class ArticleClick(val article: Article) : UiAction

    data object Close : UiAction

    data object Retry : UiAction

    data object Search : UiAction
}
