/*
 * Base type holding a mutable message string for its subclasses.
 */
package paypal

sealed class MessageHolder(var message: String)
