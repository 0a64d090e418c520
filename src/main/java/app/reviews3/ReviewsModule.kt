/*
 * Supplies reviews dependencies: a fixed three-thread executor, and a ReviewsService built from a
 * derived Retrofit whose base URL is the configured reviews URL.
 */
package app.reviews3

import app.config.AppConfiguration
import com.renvalio.reviews.network.api.ReviewsService
import retrofit2.Retrofit
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ReviewsModule {

    /**
     * Each call creates a new pool.
     */
    fun provideExecutor(): Executor =
        Executors.newFixedThreadPool(3)


    fun provideReviewsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration
    ): ReviewsService =
        retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.reviewsUrl)
            .build().create(ReviewsService::class.java)
}
