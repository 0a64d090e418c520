/*
 * Dagger component that takes its bindings from AppComponent and injects the two reviews
 * activities; it can only be built through the builder below.
 */
package app.reviews.di

import app.core.AppComponent
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity
import dagger.Component

@Component(dependencies = arrayOf(AppComponent::class))
interface ReviewsComponent {

    fun injectReviewsActivity(reviewsActivity: ReviewsActivity)

    fun injectReviewsDeepLinkActivity(reviewsActivity: ReviewsDeepLinkActivity)

    @Component.Builder
    interface ReviewsComponentBuilder {
        // The AppComponent must be set before build(), since the component declares it as a
        // dependency.
        fun setAppComponent(appComponent: AppComponent): ReviewsComponentBuilder

        fun build(): ReviewsComponent
    }
}
