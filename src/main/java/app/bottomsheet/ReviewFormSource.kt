/*
 * Names three sources a review form can come from, with no behaviour attached.
 */
package app.bottomsheet

enum class ReviewFormSource {
    ORDER,
    USER_INTERACTION,
    IN_PROGRESS_STATE
}
