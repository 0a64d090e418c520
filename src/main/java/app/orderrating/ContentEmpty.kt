/*
 * A singleton FeedbackContent variant that carries no screen or tracking data.
 */
package app.orderrating

internal object ContentEmpty : FeedbackContent()
