package com.renvalio.offers.scaffold

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contentcards.PlaceholderAdapter
import app.core.Provider
import app.crashreport.CrashLogger
import app.offers.contentcards.toContentItem
import account.destination.LoginDestination
import auth.AuthEventDispatcher
import braze.BrazeCardExtensions
import app.navigation.Navigator
import offers.authentication.onAuthenticationEvent
import offers.di.OffersComponent
import ui.spacing.SpacingItemDecoration
import ui.spacing.createGridLayoutManager
import ui.spacing.decoration
import util.unsafeLazy
import viewmodel.ViewModelFactory
import com.braze.models.cards.Card
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.braze.ui.contentcards.handlers.DefaultContentCardsViewBindingHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler
import javax.inject.Inject

abstract class BaseContentCardListFragment : ContentCardsFragment() {

    companion object {
        val layoutRes = com.braze.ui.R.layout.com_braze_content_cards
        val recyclerId = com.braze.ui.R.id.com_braze_content_cards_recycler
    }

    /**
     * Lazy so the abstract emptyLayoutRes is read after subclass construction rather than during
     * base class initialization.
     */
    private val emptyAdapterLazy by unsafeLazy {
        PlaceholderAdapter(emptyLayoutRes)
    }

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var authEventDispatcher: AuthEventDispatcher

    protected open val emptyStateAdapter
        get() = emptyAdapterLazy

    /**
     * [ContentCardListViewModel] instance used to report actions and receive state updates.
     */
    protected abstract val viewModel: ContentCardListViewModel

    /**
     * A layout resource containing an empty view. It backs [emptyStateAdapter], which is
     * used when there are no items.
     */
    @get:LayoutRes
    protected abstract val emptyLayoutRes: Int

    /**
     * A layout resource containing a secondary view. This view is displayed for
     * [ViewState.Secondary].
     */
    @get:LayoutRes
    protected abstract val secondaryLayoutRes: Int

    /**
     * A layout resource containing the content container view. This view is displayed for
     * [ViewState.Content].
     */
    @get:LayoutRes
    protected abstract val containerLayoutRes: Int

    /**
     * A tag reported to the [viewModel] whenever the screen is resumed.
     */
    protected abstract val screenTag: String

    /**
     * A lazily initialized instance of a [View] containing the content container. This view
     * is bound to the layout defined by [containerLayoutRes].
     */
    protected val containerView: View by unsafeLazy { createPaddedView(containerLayoutRes) }

    /**
     * A lazily initialized instance of a [View] containing the loading container. This view
     * is bound to the layout defined by [layoutRes].
     */
    private val loadingView: View by unsafeLazy { createPaddedView(layoutRes) }

    /**
     * A lazily initialized instance of a [View] containing the secondary container. This view
     * is bound to the layout defined by [secondaryLayoutRes].
     */
    protected val secondaryView: View by unsafeLazy { createPaddedView(secondaryLayoutRes) }

    /**
     * A lazily initialized reference to the [RecyclerView] used to display content cards.
     */
    protected val cardsRecyclerView: RecyclerView by unsafeLazy {
        // The recycler is looked up in the Braze content cards layout inflated as the loading
        // view, so cards render inside the flipper child shown for ViewState.Loading.
        loadingView
            .findViewById<RecyclerView>(recyclerId)
    }

    /**
     * A lazily initialized [ViewFlipper] used to transition between the different screen states.
     * The content container, secondary container, and loading container are added to it.
     */
    protected open val stateFlipper by unsafeLazy {
        // Lazy because the fragment's context is only available once it is attached.
        ViewFlipper(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * The view id of the login button contained in [containerView]. A click listener will get
     * registered to navigate to the login screen.
     */
    protected open val loginButtonId = R.id.scaffold_login_button

    /**
     * A lambda passed to the grid layout manager to determine the span size of a
     * [ContentCardAdapter] item. Returns null by default.
     */
    protected open val spanSizeLookup: (Int, Int) -> Int? = { _, _ -> null }

    /**
     * A callback passed to the [SpacingItemDecoration] as its spacing callback. This can be used
     * to adjust spacing between different elements
     */
    protected open val decorationCallback: (Int, SpacingItemDecoration.ItemPositionInfo, Rect) -> Unit =
        { _, _, _ -> }

    private fun createPaddedView(layoutRes: Int): View {
        // Inflating without a parent drops the root element's XML layout params, so full-size
        // params are set explicitly below.
        val view = layoutInflater.inflate(layoutRes, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return view
    }

    protected abstract fun injectInto(component: OffersComponent)

    init { defaultEmptyContentCardsAdapter = EmptyCardsAdapter { emptyStateAdapter } }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be a Provider whose scoped object is an OffersComponent, otherwise
        // these casts throw ClassCastException.
        injectInto((context as Provider<*>).get() as OffersComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeCardClicks()
        setupAuthRefresh()
        observeViewState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setContentCardUpdateHandler(createUpdateHandler())
        setContentCardsViewBindingHandler(createViewBindingHandler())

        stateFlipper.apply {
            // These child indices must match the ones chosen in observeViewState: 0 content, 1
            // secondary, 2 loading. The cached flipper keeps its children when the view is
            // destroyed, so a view created again (back from the back stack) reuses them.
            if (childCount == 0) {
                addView(containerView, 0)
                addView(secondaryView, 1)
                addView(loadingView, 2)
            }
        }

        // containerLayoutRes must contain a Button with loginButtonId and the context must be an
        // Activity, otherwise this line throws.
        containerView.findViewById<Button>(loginButtonId).setOnClickListener(
            NavigateOnClickListener(
                context as Activity,
                viewModel,
                navigator
            )
        )

        // Handing this wrapper to the base implementation swaps its inflated view for the state
        // flipper; cloned inflaters still delegate to the real one.
        val viewFactoryLayoutInflater = ViewFactoryLayoutInflater({ stateFlipper }, inflater)
        return super.onCreateView(viewFactoryLayoutInflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so update and binding handlers and the card adapter are rebuilt
        // each time the screen comes back.
        attachContentHandlers()
    }

    /**
     * Creates an instance of [ContentCardAdapter]. This is used to display cards in the underlying
     * [RecyclerView]. The fragment's context and the current view binding handler are used
     * to instantiate the object.
     */
    protected open fun createCardAdapter(layoutManager: LinearLayoutManager): ContentCardAdapter {
        return ContentCardAdapter(
            requireContext(),
            layoutManager,
            ArrayList<Card>(),
            getContentCardsViewBindingHandler()
        )
    }

    /**
     * Factory method to create a [IContentCardsViewBindingHandler] instance. The default instance
     * is [DefaultContentCardsViewBindingHandler] but this method can be overridden to provide a
     * different view binding handler behavior.
     */
    protected open fun createViewBindingHandler(): IContentCardsViewBindingHandler =
        DefaultContentCardsViewBindingHandler()

    /**
     * Factory method to create the [IContentCardsUpdateHandler] instance used to handle
     * updates from Braze.
     */
    protected abstract fun createUpdateHandler(): IContentCardsUpdateHandler

    private fun initializeCardsRecyclerView() {
        initializeRecyclerView()

        cardsRecyclerView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        cardsRecyclerView.decoration = createItemDecoration()

        // Items of the empty state adapter take a full row.
        val layoutManager =
            cardsRecyclerView.createGridLayoutManager(
                spanCount = resources.getInteger(
                    R.integer.offers_scaffold_recyclerview_column_count
                ),
                defaultSpanCountCondition = { this is EmptyCardsAdapter },
                columnSpanByViewType = spanSizeLookup
            )

        val adapter = createCardAdapter(layoutManager)
        // Stored in the inherited field too, so base class code that reads mCardAdapter sees this
        // same instance.
        cardAdapter = adapter

        cardsRecyclerView.adapter = adapter
    }

    /**
     * Creates a [RecyclerView.ItemDecoration] to be added to the [RecyclerView] used to display
     * the content cards. This is offered to allow custom margins and item positioning. The default
     * behavior is adding a [SpacingItemDecoration] that uses [decorationCallback].
     */
    protected open fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SpacingItemDecoration(
            resources = resources,
            crashLogger = crashLogger,
            insetOverriderForViewType = decorationCallback
        )
    }

    private fun setupAuthRefresh() {
        onAuthenticationEvent(
            authEventDispatcher,
            callback = {
                viewModel.onAction(ContentCardListAction.RefreshRequested)
                onRefresh()
            }
        )
    }

    private fun observeViewState() {
        // Collection is suspended while the fragment is below STARTED, so the flipper only
        // switches while started.
        lifecycleScope.launchWhenStarted {
            // Indices mirror the order the children were added to the flipper in onCreateView.
            viewModel.viewState.collect { viewState ->
                val viewIndex = when (viewState) {
                    is ViewState.Content -> 0
                    is ViewState.Secondary -> 1
                    is ViewState.Loading -> 2
                }
                stateFlipper.displayedChild = viewIndex
            }
        }
    }

    private fun attachContentHandlers() {
        super.setContentCardUpdateHandler(createUpdateHandler())
        super.setContentCardsViewBindingHandler(createViewBindingHandler())
        // screenTag is reported on every resume, not just the first.
        viewModel.onAction(ContentCardListAction.ScreenLoaded(screenTag))
        initializeCardsRecyclerView()
    }

    private fun observeCardClicks() {
        BrazeCardExtensions.observeCardClicks(
            owner = this,
            onSeen = { card ->
                card.toContentItem()?.also {
                    // onSeen yields true only when the card maps to a content item already marked
                    // read; a card that maps to null yields false.
                    viewModel.onAction(ContentCardListAction.CardSeen(it))
                }?.read == true
            },
            onClick = {
                card -> card.toContentItem()?.also {
                    viewModel.onAction(ContentCardListAction.CardTapped(it))
                }
            }
        )
    }

    private class ViewFactoryLayoutInflater(
        private val viewFactory: () -> View,
        layoutInflater: LayoutInflater
    ) : LayoutInflater(null) {
        private val layoutInflater: LayoutInflater = layoutInflater

        override fun cloneInContext(newContext: Context?): LayoutInflater =
            layoutInflater.cloneInContext(newContext)

        /**
         * Ignores the requested resource, root and attach flag and always returns the state
         * flipper, so the base fragment's own layout inflation yields the flipper as this
         * fragment's root view.
         */
        override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean) =
            viewFactory.invoke()
    }

    class NavigateOnClickListener(
        private val activity: Activity,
        private val viewModel: ContentCardListViewModel,
        private val navigator: Navigator
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            navigator.navigate(activity, LoginDestination())
            viewModel.onAction(ContentCardListAction.LoginTapped)
        }
    }
}
