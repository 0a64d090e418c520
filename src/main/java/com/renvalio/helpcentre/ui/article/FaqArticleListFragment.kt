/*
 * Shows a Compose list of FAQ articles for one help section. The section id comes from the
 * launching activity's intent, and the article load and a screen event run once the view exists.
 * Taps in the list become UiAction values, which navigate to an article, finish the activity,
 * reload, or log a search start. Injection in onAttach has to come first, because the view model
 * delegate reads the injected factory.
 */
package com.renvalio.helpcentre.ui.article

import analytics.EventLogger
import analytics.Routes
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.core.managedComponent
import app.help.destination.HelpArticleDestination
import events.helpScreen
import app.helpcentre.article.FaqArticleListViewModel
import faqscreen.FaqList
import faqscreen.UiAction
import help.analytics.HelpCentreAnalytics
import javax.inject.Inject
import keyboard.KeyboardHider
import keyboard.hideKeyboard
import app.navigation.Navigator
import app.theme.JetTheme
import viewmodel.ViewModelFactory

class FaqArticleListFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var helpCentreAnalytics: HelpCentreAnalytics

    @Inject
    lateinit var keyboardHider: KeyboardHider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * The component comes from managedComponent with FragmentComponentFactory, which resolves it
     * from the host activity.
     */
    private val component by managedComponent(FragmentComponentFactory)

    /**
     * activityViewModels scopes the instance to the host activity, so it outlives this fragment's
     * view. The factory lambda reads viewModelFactory, so viewModel must not be read before
     * onAttach injects.
     */
    private val viewModel: FaqArticleListViewModel by activityViewModels {
        viewModelFactory
    }

    // Deep link query parameter first, then the intent extra
    private val sectionId: String
        get() {
            // The intent is read on every access, with no caching. When neither source holds a
            // value, the result is an empty string, which callers take to mean no section.
            val intent = requireActivity().intent
            return intent?.data?.getQueryParameter("sectionId")
                ?: intent?.getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID")
                ?: ""
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // callback reads them.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                JetTheme {
                    FaqList(
                        viewModel,
                        sectionId.isEmpty(),
                        actionHandler = { action ->
                            when (action) {
                                is UiAction.ArticleClick -> {
                                    // The order id extra is passed as it is and is null when the
                                    // intent lacks it.
                                    navigator.navigate(
                                        requireContext(),
                                        HelpArticleDestination(
                                            action.article.id,
                                            requireActivity().intent.getStringExtra(
                                                "com.renvalio.dispatcher.help.EXTRA_ORDER_ID"
                                            )
                                        )
                                    )
                                }

                                UiAction.Close -> {
                                    requireActivity().finish()
                                }

                                UiAction.Retry -> {
                                    // Retry reads sectionId from the intent again rather than
                                    // using a saved value.
                                    viewModel.loadArticles(sectionId)
                                }

                                UiAction.Search -> {
                                    helpCentreAnalytics.trackHelpSearchStart()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        hideKeyboard(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once so the load and the logged path use the same value. For example, "faq7" loads
        // section faq7 and logs "${Routes.helpFaq}/faq7".
        val sectionId = sectionId
        // Runs on every view creation, including when the fragment's view is created again.
        viewModel.loadArticles(sectionId)

        // An empty id logs the bare Routes.helpFaq route, with no trailing slash.
        val path = if (sectionId.isEmpty()) {
            Routes.helpFaq
        } else {
            "${Routes.helpFaq}/$sectionId"
        }

        eventLogger.log(
            helpScreen("Screen")
                .put("screen", path)
                .build()
        )
    }
}
