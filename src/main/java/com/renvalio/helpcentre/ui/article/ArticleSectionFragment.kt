/*
 * Shows the articles of one help section, chosen by an id in the host activity's intent, as
 * nuggets in a RecyclerView. onAttach injects dependencies and registers a user-aware extension.
 * Its callback passes the user to the binder registrar, then loads the section. Loading either
 * shows an error message, when the section or its articles are missing, or builds an adapter and
 * swaps the progress view for the list. onStart logs a section view, or finishes the activity when
 * no section resolves.
 */
package com.renvalio.helpcentre.ui.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.design.R
import com.renvalio.helpcentre.base.FragmentUserAwareExtension
import com.renvalio.error.ErrorMessage
import actions.DeferredActionHandler
import model.Article
import articles.Section
import helpcentreconfig.HelpCentreConfiguration
import decorations.DrawableItemDecoration
import ui.spacing.SpacingItemDecoration
import injection.HelpCentreComponent
import erroractions.ErrorAction
import errorlisteners.ErrorActionListener
import errortypes.ErrorType
import factories.NuggetFactory
import app.media.image.ImageLoader
import intents.HelpCentreIntentCreator
import items.Nugget
import javax.inject.Inject
import help.analytics.HelpCentreAnalytics
import helpcentreuser.HelpCentreUser as UserWrapper
import nuggets.HelpCentreBinderRegistrar
import nuggets.HelpCentreNuggetResolver
import nuggets.NuggetAdapter
import repository.ArticleRepository
import styling.TextViewStyler
import analytics.EventLogger as Tracker

class ArticleSectionFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressContainer: View
    /**
     * The component is built once per fragment instance and reused on later attaches.
     */
    private var helpCentreComponent: HelpCentreComponent? = null

    /**
     * This field and the other injected fields are filled by injectComponent in onAttach. Reading
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var helpCentreConfiguration: HelpCentreConfiguration

    @Inject
    internal lateinit var analytics: HelpCentreAnalytics

    @Inject
    internal lateinit var articleRepository: ArticleRepository

    @Inject
    internal lateinit var helpCentreNuggetResolver: HelpCentreNuggetResolver

    @Inject
    internal lateinit var imageLoader: ImageLoader

    @Inject
    internal lateinit var deferredActionHandler: DeferredActionHandler

    @Inject
    internal lateinit var helpCentreBinderRegistrar: HelpCentreBinderRegistrar

    @Inject
    internal lateinit var eventLogger: Tracker

    @Inject
    internal lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

    // The section id is passed in the launching intent
    private val section: Section?
        get() = if (requireActivity().intent != null) {
            // A missing extra gives 0, so getSection(0) is queried. The getter runs this lookup
            // again on every read of section.
            articleRepository.getSection(requireActivity().intent.getLongExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID", 0))
        } else null

    /**
     * Click handler handed to each adapter. It logs the click, then opens the article screen with
     * the id turned into a string.
     */
    private val articleListener = object : TextViewStyler() {

        override fun onArticleClick(article: Article) {
            analytics.trackArticleClick(article)
            startActivity(helpCentreIntentCreator.createArticleIntent(requireContext(), article.id.toString()))
        }
    }

    /**
     * The two view fields are lateinit, so every method that uses them must run after this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView: View = inflater.inflate(com.renvalio.helpcentre.R.layout.fragment_article_section, container, false)
        recyclerView = contentView.findViewById(com.renvalio.helpcentre.R.id.rv_article_section)
        progressContainer = contentView.findViewById(com.renvalio.helpcentre.R.id.container_progress)
        return contentView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because the next line reads the lateinit
        // helpCentreConfiguration.
        injectComponent()
        // onUserLoaded is the only caller of loadSection, so the list appears only after this
        // extension delivers a user, which may be null.
        FragmentUserAwareExtension(helpCentreConfiguration, this::onUserLoaded).register(lifecycle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Item changes never resize the list itself, which lets RecyclerView skip a full relayout.
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // A hairline spacing is applied between rows, plus a drawable divider.
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.ui_hairline)))
        recyclerView.addItemDecoration(DrawableItemDecoration(activity, com.renvalio.helpcentre.R.drawable.divider))

        // The progress view stays up until loadSection reaches its success branch.
        showLoading()
    }

    override fun onStart() {
        super.onStart()
        // A local copy avoids a second repository lookup and allows the smart cast, which a
        // property with a custom getter cannot get.
        val section = section
        if (section != null) {
            // Without a section there is nothing to show, so the host activity is finished.
            analytics.trackSectionView(section)
        } else requireActivity().finish()
    }

    private fun onUserLoaded(user: UserWrapper?) {
        // The user is set on the registrar before any nuggets are built, so the binders see it.
        helpCentreBinderRegistrar.setUser(user)
        loadSection()
    }

    fun showContent() {
        recyclerView.visibility = View.VISIBLE
        progressContainer.visibility = View.GONE
    }

    fun showLoading() {
        recyclerView.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE
    }

    private fun loadSection() {
        val section = section
        // The checks run in order: a missing section, then a section with no articles, and only
        // then the nugget list. For example, an intent without the extra asks for section 0, and
        // if that returns null the no-section message is shown.
        when {
            section == null -> showNoSectionAvailable()
            articleRepository.getArticles(section.id).isEmpty() -> showNoArticleFound()
            else -> {
                // The nuggets come from the resolver. The article list above only decides whether
                // anything is shown.
                val articleNuggets: List<Nugget> = helpCentreNuggetResolver.getSectionListNuggets(section.id)
                showArticles(articleNuggets)
                showContent()
            }
        }
    }

    private fun showNoSectionAvailable() {
        ErrorMessage.from(context)
                .type(ErrorType.NO_SECTION_AVAILABLE)
                .action(ErrorAction.OK, ErrorActionListener(activity))
                .show(view)
    }

    private fun showNoArticleFound() {
        ErrorMessage.from(context)
                .type(ErrorType.NO_ARTICLE_FOUND)
                .action(ErrorAction.OK, ErrorActionListener(activity))
                .show(view)
    }

    private fun showArticles(nuggets: List<Nugget>) {
        // A new adapter is built on every load and replaces the previous one.
        val articleAdapter = NuggetAdapter(articleListener, NuggetFactory.create(), helpCentreConfiguration, analytics, imageLoader, deferredActionHandler, eventLogger)
        articleAdapter.setInflater(LayoutInflater.from(activity))
        articleAdapter.setBinderRegistrar(helpCentreBinderRegistrar)
        articleAdapter.setNuggets(nuggets)
        // The adapter is attached only after its inflater, registrar and nuggets are set.
        recyclerView.adapter = articleAdapter
    }

    private fun injectComponent() {
        if (helpCentreComponent == null) {
            helpCentreComponent = HelpCentreComponent.create(requireActivity())
        }
        // The value is non-null here because the branch above assigns it when it is missing.
        helpCentreComponent!!.inject(this)
    }
}
