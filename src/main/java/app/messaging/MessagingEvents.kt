/*
 * An empty marker interface with no members, implemented both by a handler class and by a no-op
 * object.
 */
package app.messaging

interface MessagingEvents
