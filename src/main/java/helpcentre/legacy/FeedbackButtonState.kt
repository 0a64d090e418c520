/*
 * Two visibility states for the help centre feedback button.
 */
package helpcentre.legacy

sealed class FeedbackButtonState {
    object Hidden : FeedbackButtonState()
    object Visible: FeedbackButtonState()
}
