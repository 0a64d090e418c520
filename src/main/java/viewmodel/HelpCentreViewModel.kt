package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleRepository
import kotlinx.coroutines.launch
import login.LoginActivityResultDelegate
import presentation.HelpCentreData
import sections.HelpSection

/**
 * Loads the help centre: its FAQ topics are the sections of the help articles, in their sort
 * order. Loads once when created and again on [refresh] or after a login.
 */
class HelpCentreViewModel(
    private val articleRepository: ArticleRepository,
) : ViewModel(), LoginActivityResultDelegate.Listener {

    private val _helpCentreData = MutableLiveData<HelpCentreData>()
    val helpCentreData: LiveData<HelpCentreData> = _helpCentreData

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Fills the article cache that the sections are read from.
            articleRepository.getArticleList()
            val sections = articleRepository.getSections()
                .map { HelpSection(id = it.id, title = it.name) }
            _helpCentreData.value = HelpCentreData(faqSections = sections)
        }
    }

    override fun onLoggedIn() {
        refresh()
    }
}
