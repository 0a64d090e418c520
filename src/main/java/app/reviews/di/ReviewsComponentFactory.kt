/*
 * Creates a new ReviewsComponent on each call, pulling its AppComponent dependency from the
 * Application through getProvided before building.
 */
package app.reviews.di

import android.app.Application
import app.core.AppComponent
import app.core.getProvided

internal object ReviewsComponentFactory {

    fun createReviewsComponent(application: Application): ReviewsComponent {
        return DaggerReviewsComponent
            .builder()
            .setAppComponent(application.getProvided<AppComponent>())
            .build()
    }
}
