/*
 * Each lookupRestaurant call owns its page state in a closure: the accumulated rows, the paging
 * cursor and an in-flight flag. That state is shared by the first load, the retry callback and the
 * callback handed to each ItemPosition. Pages run on the executor and report back through
 * postValue, so results reach observers on the main thread.
 */
package app.reviews.repository

import ag0.ReviewModel
import androidx.lifecycle.MutableLiveData
import app.config.Country
import app.list.ItemPosition
import app.reviews.error.ReviewsError
import app.reviews.model.ReviewListItem
import com.renvalio.reviews.network.api.ReviewsService
import reviewsmodel.ReviewsResponse
import java.io.IOException
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads a restaurant's reviews from [ReviewsService] a page at a time on [executor]; each page
 * asks for the reviews after the last one loaded.
 */
class RestaurantRepository(
    private val reviewsService: ReviewsService,
    private val country: Country,
    private val executor: Executor,
) {

    fun lookupRestaurant(restaurantId: String): RestaurantLookup {
        val reviews = MutableLiveData<ItemPosition<ReviewListItem>?>()
        val state = MutableLiveData<ReviewsLoadState?>()
        val loaded = mutableListOf<ReviewListItem>()
        var after: String? = null
        val loading = AtomicBoolean(false)

        lateinit var loadPage: () -> Unit
        loadPage = {
            if (loading.compareAndSet(false, true)) {
                state.postValue(ReviewsLoadState.Loading)
                executor.execute {
                    try {
                        val response = reviewsService
                            .getReviews(country.name.lowercase(), restaurantId, after, PAGE_SIZE)
                            .execute()
                        val body = response.body()
                        if (!response.isSuccessful || body == null) {
                            // A non-2xx response or an empty body leaves after unchanged, so a
                            // retry asks for the same page again.
                            state.postValue(ReviewsLoadState.Failed(ReviewsError.ERROR_LOADING_REVIEWS))
                        } else {
                            // Locks the list and the cursor together with the snapshot, so the
                            // posted list and its cursor match.
                            synchronized(loaded) {
                                loaded += body.reviews.map { ReviewListItem.Review(it.toReviewModel()) }
                                after = body.paging?.after
                                // toList posts a copy, so later appends do not change what
                                // observers already hold. The flag is true while the server
                                // returned a cursor.
                                reviews.postValue(ItemPosition(loaded.toList(), after != null, loadPage))
                            }
                            state.postValue(ReviewsLoadState.Loaded)
                        }
                    } catch (e: IOException) {
                        // Network I/O failures show as no internet; other runtime failures show as
                        // a general loading error.
                        state.postValue(ReviewsLoadState.Failed(ReviewsError.NO_INTERNET))
                    } catch (e: RuntimeException) {
                        state.postValue(ReviewsLoadState.Failed(ReviewsError.ERROR_LOADING_REVIEWS))
                    } finally {
                        // Cleared in finally, so the next call can run whatever the outcome.
                        loading.set(false)
                    }
                }
            }
        }
        // Starts the first page, with after still null, before the lookup is returned.
        loadPage()
        return RestaurantLookup(reviews, state, retry = loadPage)
    }

    private fun ReviewsResponse.Review.toReviewModel() = ReviewModel(
        reviewId = id,
        author = customerName.orEmpty(),
        comment = comment.orEmpty(),
        date = createdDate.toUtcDate(),
        rating = rating.stars,
        maxRating = MAX_RATING,
        ownerResponse = "",
    )

    /** The review's date in UTC in the form the date formatter reads; as sent if it has no offset. */
    private fun String.toUtcDate(): String = try {
        // For example, a time with a +02:00 offset becomes the same instant two hours earlier,
        // written with a literal Z and without fractional seconds.
        OffsetDateTime.parse(this).withOffsetSameInstant(ZoneOffset.UTC).format(UTC_FORMAT)
    } catch (e: DateTimeParseException) {
        this
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val MAX_RATING = 5
        private val UTC_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    }
}
