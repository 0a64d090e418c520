/*
 * Shows one help article in a Compose screen and routes the user's taps from it. The article id
 * comes from the launching intent, either from a query parameter on its data URI or from an extra.
 * Once the view exists, that id is pushed into the view model's section id, and a reload pushes it
 * again. Dependencies are injected in onAttach before anything reads them, and the action listener
 * is built in onViewCreated, so actions are handled only after that. Link taps either open the
 * contact screen for a live-chat URL or go to an external handler, which falls back to a browser
 * intent.
 */
package com.renvalio.helpcentre.ui.article

import viewmodel.ViewModelFactory
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.MailTo
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.config.AppConfiguration
import app.core.managedComponent
import app.helpcentre.article.ArticleViewerViewModel
import app.theme.JetTheme
import app.crashreport.CrashLogger
import helpcentre.StorageProvider
import injection.HelpCentreComponent
import contactactions.ActionListener
import helpactions.handleAction
import app.helpcentre.configuration.ConsumerHelpConfiguration
import messages.MessageGenerator
import helpcentre.HelpCentreIntentCreator
import help.analytics.HelpCentreAnalytics
import recomposition.RecompositionCounter
import articlescreen.ArticleContent
import app.crashreport.DebugLog
import javax.inject.Inject

class ArticleViewerFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    @Inject
    lateinit var messageGenerator: MessageGenerator

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var analytics: HelpCentreAnalytics

    @Inject
    lateinit var helpCentreConfiguration: ConsumerHelpConfiguration

    @Inject
    lateinit var navigator: AppConfiguration

    /**
     * The factory is read lazily on first access, so the view model must not be touched before
     * onAttach has injected viewModelFactory.
     */
    private val viewModel: ArticleViewerViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var feedbackLauncher: StorageProvider

    private val componentHolder: HelpCentreComponent by managedComponent {
        HelpCentreComponent.create(requireActivity())
    }

    private lateinit var contactOnlyActionListener: ActionListener

    /**
     * Re-read from the activity's intent on every access. The URI query parameter wins over the
     * extra, and the result is an empty string when neither is present.
     */
    private val articleId: String
        get() {
            val uri =
                requireActivity().intent.data
            return uri?.getQueryParameter("articleId")
                ?: requireActivity().intent.getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ARTICLE_ID") ?: ""
        }

    /**
     * Empty when the intent has no order extra; onAction then falls back to the view model's
     * current section id.
     */
    private val orderId: String
        get() = requireActivity().intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID") ?: ""

    private val articleScreenName: String
        get() {
            val article = viewModel.article
            // A missing article still yields a screen name, a fixed error path, after the
            // requested id is logged so the failure can be traced.
            if (article == null) {
                crashLogger.logMessage(message = "Intent Article null $articleId")
                return "/help/article/0/error"
            } else {
                return analytics.getArticleScreenName(article)
            }
        }
    private fun handleUrl(url: String) {
            // Live-chat widget links are matched by substring, so any URL containing that path
            // opens the in-app contact screen with no section id. URLs that are neither web URLs
            // nor mailto links are ignored.
            if (url.contains("v2.zopim.com/widget/livechat.html")) {
                openContactScreen(null)
            } else if (Patterns.WEB_URL.matcher(url).matches() || MailTo.isMailTo(url)) {
                openExternalUrl(url)
            }
        }
    private fun setupComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view lifecycle, so it is torn down with the
            // view rather than when the fragment itself is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                JetTheme {
                    ArticleContent(
                        viewModel = viewModel,
                        onUrlClick = { url -> handleUrl(url) },
                        onAction = { action ->
                            action.buttonEvent?.let { analytics.trackEventModel(it) }
                            contactOnlyActionListener.apply {
                                sectionId = viewModel.sectionId.value
                                articleId = viewModel.articleId
                                orderId = this@ArticleViewerFragment.orderId.ifEmpty { viewModel.currentSectionId }
                            }
                            handleAction(action, contactOnlyActionListener)
                        },
                        onReload = { viewModel.sectionId.value = articleId },
                    )
                    // Incremented each time this content lambda runs, that is, on every
                    // recomposition of this scope.
                    RecompositionCounter.count++
                }
            }
        }
    }

    private fun openExternalUrl(url: String) {
        DebugLog.logVerbose("clicked on url " + url)
        // If no activity accepts the intent from createUrlIntent, a browser intent is tried
        // instead. An ActivityNotFoundException from that second call is not caught.
        try {
            startActivity(helpCentreIntentCreator.createUrlIntent(requireContext(), url))
        } catch (urlNotSupportedError: ActivityNotFoundException) {
            startActivity(helpCentreIntentCreator.createBrowserIntent(url))
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before any injected field or the view model is
        // used.
        componentHolder.inject(this)
        super.onAttach(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return setupComposeView()
    }

    override fun onResume() {
        super.onResume()
        // Actions are refreshed every time the fragment returns to the foreground, not only on
        // first display.
        viewModel.refreshActions()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        contactOnlyActionListener =
            ActionListener(requireActivity(), helpCentreIntentCreator, helpCentreConfiguration)

        // Writes only when the value differs, so a view model that survives recreation and already
        // holds this id is left untouched.
        val shouldSetSectionId =
            viewModel.sectionId.value !=
                articleId
        if (shouldSetSectionId) {
            viewModel.sectionId.value =
                articleId
        }
    }

    private fun openContactScreen(sectionId: String?) {
        startActivity(
            helpCentreIntentCreator.createContactIntent(
                requireContext(),
                screenName = "helpcentre_article",
                null,
                message =
                    messageGenerator.generate(
                        articleId = viewModel.articleId,
                        orderId =
                            orderId,
                        sectionId = sectionId,
                    ),
                phoneNumber =
                    helpCentreConfiguration.phoneNumber,
                emailAddress =
                    helpCentreConfiguration.emailAddress,
            ),
        )
        // Tracked after the contact screen is started. The name falls back to the error path if no
        // article is loaded.
        analytics.trackLiveChatClick(articleScreenName)
    }

}
