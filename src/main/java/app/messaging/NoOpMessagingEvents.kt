/*
 * A single shared MessagingEvents instance with no state and no behaviour, usable wherever the
 * interface is required.
 */
package app.messaging

object NoOpMessagingEvents : MessagingEvents
