package app.reviews3

import app.config.AppConfiguration
import com.renvalio.reviews.network.api.ReviewsService
import ux0.t_2
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ReviewsModule {

    /**
     * Returns a new pool, capped at three threads, on each call.
     */
    fun provideExecutor(): Executor =
        Executors.newFixedThreadPool(3)


    fun provideReviewsService(
        retrofit: t_2,
        appConfiguration: AppConfiguration
    ): ReviewsService =
        retrofit.d().c(appConfiguration.networkUrls.reviewsUrl)
            .e().b(ReviewsService::class.java)
}
