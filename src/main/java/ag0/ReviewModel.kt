package ag0

/**
 * One review as the reviews list shows it: [date] in the form yyyy-MM-dd'T'HH:mm:ss'Z' (UTC),
 * [rating] out of [maxRating], and the restaurant's reply, empty when it gave none.
 */
data class ReviewModel(
    val reviewId: String,
    val author: String,
    val comment: String,
    val date: String,
    val rating: Int,
    val maxRating: Int,
    val ownerResponse: String,
)
