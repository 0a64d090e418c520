/*
 * Another singleton FeedbackContent variant with no fields, distinct from ContentEmpty by
 * identity.
 */
package app.orderrating

internal object ContentHidden : FeedbackContent()
