package com.renvalio.reviews.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import app.reviews.ReviewsDeepLinkNavigator
import app.reviews.di.ReviewsComponentFactory
import javax.inject.Inject

/**
 * Opened by a reviews deep link ("reviews-deeplink"), which names the restaurant only by its SEO
 * name. The restaurant is not looked up by that name here (the SEO lookup is not in this build),
 * so it goes on to that restaurant's menu, from which its reviews open.
 */
class ReviewsDeepLinkActivity : AppCompatActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReviewsComponentFactory.createReviewsComponent(application).injectReviewsDeepLinkActivity(this)
        val restaurantSeoName = intent.data?.getQueryParameter(EXTRA_RESTAURANT_SEO_NAME).orEmpty()
        ReviewsDeepLinkNavigator(this, navigator, restaurantSeoName).navigate()
    }

    private companion object {
        const val EXTRA_RESTAURANT_SEO_NAME = "restaurantSeoName"
    }
}
