/*
 * Sealed root of the feedback content values, such as FlipContent, ContentEmpty and ContentHidden.
 */
package app.orderrating

sealed class FeedbackContent
