/*
 * Shows a restaurant's reviews screen. The header holds the rating average, a star bar, a review
 * count and a declaration icon, and below it is a paged list of reviews. onCreate runs the setup
 * steps in a fixed order: inject the dependencies, register the fragment result listeners, log the
 * screen view, bind the views, read the intent extras, fill the header, then attach the list and
 * ask the view model to load the restaurant's reviews. The presenters call back through setTitle,
 * setSubtitle and showDeclaration. Back and Up both go through navigateBack, which depends on
 * whether the screen was opened from a deep link.
 */
package com.renvalio.reviews.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.AnalyticsEventBuilder
import analytics.EventLogger
import analytics.Routes
import app.animation.ReviewItemAnimator
import app.browser.LaunchInDefaultBrowser
import app.browser.ReportProblemUrlGenerator
import app.config.Country
import app.crashreport.CrashLogger
import app.declaration.DeclarationDialog
import app.declaration.ReviewHelpArticles
import app.dialogs.JetRatingBar
import app.dialogs.RatingsConfig
import app.featureflags.MenuDsaContentReportFeature
import app.featureflags.MenuRestaurantReviewsLimitFeature
import app.help.destination.HelpArticleDestination
import app.locale2.LocaleSource
import app.navigation.Navigator
import app.reviews.ReviewsAdapter
import app.reviews.ReviewCountPresenter
import app.reviews.ReviewCountView
import app.reviews.ReviewDeclarationPresenter
import app.reviews.ReviewDeclarationView
import app.reviews.ReviewItemBinder
import app.reviews.ReviewsDeepLinkNavigator
import app.reviews.di.ReviewsComponent
import app.reviews.di.ReviewsComponentFactory
import app.reviews.viewmodel.RestaurantViewModel
import app.reviews.viewmodel.RestaurantViewModelFactory
import variants.VariantStringPicker
import app.theme.JetTheme
import com.renvalio.reviews.R
import javax.inject.Inject

/**
 * Implements ReviewDeclarationView and ReviewCountView so the injected presenters can push the
 * title, the subtitle and the declaration icon's visibility back into this screen.
 */
class ReviewsActivity :
  AppCompatActivity(),
  ReviewDeclarationView,
  ReviewCountView {

  @Inject
  lateinit var viewModelFactory: RestaurantViewModelFactory

  @Inject
  lateinit var eventLogger: EventLogger

  @Inject
  lateinit var crashLogger: CrashLogger

  @Inject
  lateinit var reviewsDeclarationBinder: ReviewDeclarationPresenter

  @Inject
  lateinit var variantStringPicker: VariantStringPicker

  @Inject
  lateinit var countryCode: Country

  @Inject
  lateinit var navigator: Navigator

  @Inject
  lateinit var appLocaleManager: LocaleSource

  @Inject
  lateinit var reportProblemUrlGenerator: ReportProblemUrlGenerator

  @Inject
  lateinit var reviewsCountBinder: ReviewCountPresenter

  @Inject
  lateinit var menuRestaurantReviewsLimitFeature: MenuRestaurantReviewsLimitFeature

  @Inject
  lateinit var menuDsaContentReportFeature: MenuDsaContentReportFeature

  @Inject
  lateinit var launchInDefaultBrowser: LaunchInDefaultBrowser

  /**
   * Created at most once per activity instance by injectDependencies and then reused for
   * injection.
   */
  private var reviewsComponent: ReviewsComponent? = null
  /**
   * This is lazy, so viewModelFactory is read only on first access. That access must come after
   * injectDependencies, or the lateinit factory throws.
   */
  private val reviewsViewModel: RestaurantViewModel by viewModels { viewModelFactory }

  private lateinit var recyclerView: RecyclerView
  private lateinit var toolbar: Toolbar
  private lateinit var ratingBar: ComposeView
  private lateinit var basedOnTextView: TextView
  private lateinit var averageTextView: TextView
  private lateinit var reviewsDeclarationImageView: ImageView

  /**
   * These are filled only by readIntentExtras, so any step that reads them must run after it, or
   * the lateinit strings throw.
   */
  private lateinit var restaurantName: String
  private lateinit var restaurantSeoName: String
  private lateinit var restaurantId: String
  private var fromDeepLink: Boolean = false
  private var ratingAverage: Double = 0.0
  private var numberOfRatings: Long = 0

  override fun onBackPressed() {
    navigateBack()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reviews)

    // Must come first among the steps: trackScreenView, bindData and setupReviewsList all read
    // injected fields, and the lazy view model needs viewModelFactory.
    injectDependencies()
    registerResultListeners()
    trackScreenView()
    findViews()
    setupToolbar()
    readIntentExtras()
    bindData()
    configureRecyclerView()
    setupReviewsList(restaurantName)
    // Starts loading for the id from the intent. If that extra was missing, the query is the empty
    // string.
    reviewsViewModel.updateRestaurantQuery(restaurantId)
  }

  private fun injectDependencies() {
    // The null check keeps a second call from building another component.
    if (reviewsComponent == null) {
      reviewsComponent = ReviewsComponentFactory.createReviewsComponent(application)
    }
    reviewsComponent?.injectReviewsActivity(this)
  }

  private fun registerResultListeners() {
    // Each key's name is the fragment result request key, so the declaration dialog must post its
    // result under that exact name for handleResult to run.
    ReviewsResultKey.values().forEach {
      when (it) {
        ReviewsResultKey.DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN ->
          supportFragmentManager.setFragmentResultListener(
            it.name,
            this
          ) { requestKey: String, result: Bundle ->
            handleResult(requestKey, result)
          }
      }
    }
  }

  /**
   * Any result under the registered key opens the country's review help article. Its content is
   * not read.
   */
  private fun handleResult(
    @Suppress("UNUSED_PARAMETER") requestKey: String,
    @Suppress("UNUSED_PARAMETER") result: Bundle
  ) {
    navigator.navigate(
      this,
      HelpArticleDestination(ReviewHelpArticles.getReviewHelpArticleId(countryCode))
    )
  }

  private fun trackScreenView() {
    val screen = Routes.menuReviews
    eventLogger.logEvent(AnalyticsEventBuilder.create("Screen").add("screen", screen).build())
  }

  /**
   * Fills the line under the rating, as passed in by the count presenter's callback.
   */
  override fun setSubtitle(basedOnText: String) {
    basedOnTextView.text = basedOnText
  }

  private fun findViews() {
    recyclerView = findViewById(R.id.recyclerView)
    toolbar = findViewById(R.id.toolbar)
    ratingBar = findViewById(R.id.ratingBar)
    basedOnTextView = findViewById(R.id.basedOnTextView)
    averageTextView = findViewById(R.id.averageTextView)
    reviewsDeclarationImageView = findViewById(R.id.reviewsDeclarationInfoImageView)
    // A tap on the declaration icon opens the declaration dialog.
    reviewsDeclarationImageView.setOnClickListener { onDeclarationClicked(it) }
  }

  /**
   * Needs the support action bar from setupToolbar. Before that, or without one, the title is
   * silently dropped.
   */
  override fun setTitle(reviewsTitle: String) {
    supportActionBar?.title = reviewsTitle
  }

  private fun setupToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
  }

  private fun readIntentExtras() {
    // Missing extras fall back to an empty string, 0 ratings, a 0.0 average and no deep link, so
    // the screen still builds.
    restaurantName = intent.getStringExtra(EXTRA_RESTAURANT_NAME).orEmpty()
    restaurantId = intent.getStringExtra(EXTRA_RESTAURANT_ID).orEmpty()
    numberOfRatings = intent.getLongExtra(EXTRA_NUMBER_OF_RATINGS, 0)
    ratingAverage = intent.getDoubleExtra(EXTRA_RATING_AVERAGE, 0.0)
    fromDeepLink = intent.getBooleanExtra(EXTRA_DEEP_LINK, false)
    restaurantSeoName = intent.getStringExtra(EXTRA_RESTAURANT_SEO_NAME).orEmpty()
  }

  private fun configureRecyclerView() {
    // A vertical, top-to-bottom list.
    recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    recyclerView.itemAnimator = ReviewItemAnimator()
  }

  /**
   * This receives the already read restaurantName. The view model is first touched here, after
   * injection.
   */
  private fun setupReviewsList(restaurantName: String?) {
    val itemBinder =
      ReviewItemBinder(
        restaurantName,
        restaurantId,
        appLocaleManager,
        reportProblemUrlGenerator,
        this,
        menuDsaContentReportFeature
      )

    val adapter =
      ReviewsAdapter(
        itemBinder,
        resources,
        launchInDefaultBrowser,
        onRetryClick = { reviewsViewModel.retry() }
      )

    recyclerView.adapter = adapter

    // Each paged emission goes to the adapter. Null load states are skipped so the adapter never
    // sees one.
    reviewsViewModel.reviewsList.observe(this, Observer(adapter::submitData))
    reviewsViewModel.loadState.observe(
      this,
      Observer { it?.let { adapter.updateState(it) } }
    )
  }

  private fun bindData() {
    reviewsCountBinder.show(
      activity = this,
      reviewsCount = numberOfRatings,
      lifecycleOwner = this,
      reviewsLimitFeature = menuRestaurantReviewsLimitFeature
    )
    // Formats the average against a fixed maximum of 5. With an average of 4.3, the string gets
    // the arguments 4.3 and 5.
    averageTextView.text = getString(R.string.rating_average, ratingAverage, 5)
    // Frees the Compose content when the view tree's lifecycle is destroyed, so the composition
    // does not outlive the activity.
    ratingBar.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    ratingBar.setContent {
      JetTheme {
        // Uses the same 5-star maximum as the average text above, so the bar and the text agree.
        JetRatingBar(
          rating = ratingAverage.toFloat(),
          modifier = Modifier
            .height(24.dp)
            .padding(bottom = 4.dp)
            .testTag("headerRatingBar"),
          config = RatingsConfig(5)
        )
      }
    }
    // The declaration presenter may call back into showDeclaration to reveal the icon.
    reviewsDeclarationBinder.bind(this)
  }

  private fun onDeclarationClicked(
    @Suppress("UNUSED_PARAMETER") view: View?
  ) {
    showDeclarationDialog()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    // The toolbar's Up button takes the same path as the system back button.
    if (item.itemId == android.R.id.home) {
      navigateBack()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()

    crashLogger.logMessage("onResume", "Global ReviewsActivity")
  }

  private fun navigateBack() {

    // Opened from a deep link: navigate on by the restaurant's SEO name instead of just finishing.
    if (fromDeepLink) {
      ReviewsDeepLinkNavigator(this, navigator, restaurantSeoName).navigate()
    } else {
      finish()
    }
  }

  override fun showDeclaration() {
    // The accessibility label is set before the icon becomes visible, so it is never shown
    // unlabeled.
    reviewsDeclarationImageView.contentDescription =
      variantStringPicker.pick(R.string.reviews_declaration_content_description)
    reviewsDeclarationImageView.visibility = View.VISIBLE
  }

  companion object {
    private const val EXTRA_RESTAURANT_NAME: String = "restaurantName"
    private const val EXTRA_RESTAURANT_ID: String = "restaurantId"
    private const val EXTRA_NUMBER_OF_RATINGS: String = "numberOfRatings"
    private const val EXTRA_RATING_AVERAGE: String = "ratingAverage"
    /**
     * These keys must match those the launching code writes into the intent. Otherwise the
     * defaults from readIntentExtras apply.
     */
    private const val EXTRA_DEEP_LINK: String = "Dispatcher.DeepLink"
    private const val EXTRA_RESTAURANT_SEO_NAME: String = "restaurantSeoName"
  }

  private fun showDeclarationDialog() {
    // The dialog's button result comes back through the listener from registerResultListeners, not
    // through a return value.
    DeclarationDialog(this, supportFragmentManager).apply {
      show(
        restaurantName,
        variantStringPicker
      )
    }
  }

  /**
   * Lists the fragment result keys this screen listens for. registerResultListeners registers one
   * listener for each constant.
   */
  enum class ReviewsResultKey {
    DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN,
  }
}
