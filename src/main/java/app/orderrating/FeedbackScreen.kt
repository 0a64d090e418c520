/*
 * Feedback dialog screens, each paired with the child indexes its outer and inner view flippers
 * show.
 */
package app.orderrating

enum class FeedbackScreen(val screenNumber: Int, val subscreenNumber: Int) {
    LOADING(0, 0),
    QUESTION_ONE(1, 0),
    QUESTION_TWO_EARLY(1, 1),
    QUESTION_TWO_LATE(1, 1),
    THANK_YOU(2, 0)
}
