package reviewsmodel

import com.google.gson.annotations.SerializedName

/**
 * One page of a restaurant's reviews, newest first. paging.after is the id to ask for the next
 * page with, null on the last page.
 */
data class ReviewsResponse(
    @SerializedName("reviews")
    val reviews: List<Review>,
    @SerializedName("paging")
    val paging: Paging?,
    @SerializedName("summary")
    val summary: Summary?
) {
    data class Review(
        @SerializedName("id")
        val id: String,
        @SerializedName("customerName")
        val customerName: String?,
        @SerializedName("comment")
        val comment: String?,
        @SerializedName("createdDate")
        val createdDate: String,
        @SerializedName("rating")
        val rating: Rating
    )

    data class Rating(
        @SerializedName("stars")
        val stars: Int
    )

    data class Paging(
        @SerializedName("after")
        val after: String?,
        @SerializedName("limit")
        val limit: Int
    )

    data class Summary(
        @SerializedName("averageRating")
        val averageRating: Double,
        @SerializedName("count")
        val count: Int
    )
}
