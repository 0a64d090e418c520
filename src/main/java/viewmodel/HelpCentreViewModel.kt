package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleRepository
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiCustomisation
import com.renvalio.helpcentre.api.service.ConsumerHelpApi
import kotlinx.coroutines.launch
import login.LoginActivityResultDelegate
import presentation.HelpCentreData
import sections.HelpSection

/**
 * Loads the help centre: its FAQ topics are the sections of the help articles, in their sort
 * order, and its self-serve and contact actions come from the consumer-help customisation of the
 * country. Without a customisation the topics are still shown. Loads once when created and again
 * on [refresh] or after a login.
 */
internal class HelpCentreViewModel(
    private val articleRepository: ArticleRepository,
    private val consumerHelpApi: ConsumerHelpApi,
    private val countryCode: String,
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
            val customisation = runCatching {
                consumerHelpApi.customisation(countryCode, orderId = null, origin = ORIGIN, message = null)
            }.getOrNull()
            _helpCentreData.value = helpCentreData(sections, customisation)
        }
    }

    private fun helpCentreData(sections: List<HelpSection>, customisation: ApiCustomisation?): HelpCentreData {
        if (customisation == null) return HelpCentreData(faqSections = sections)
        val personalisation = customisation.personalisation
        return HelpCentreData(
            selfServeActions = personalisation.orderActions.map { it.toHelpAction() },
            faqSections = sections,
            contactActions = customisation.topLevelActions.map { it.toHelpAction() },
            canCallRestaurant = personalisation.callRestaurantAction != null,
        )
    }

    override fun onLoggedIn() {
        refresh()
    }

    private companion object {
        const val ORIGIN = "helpcentre"
    }
}
