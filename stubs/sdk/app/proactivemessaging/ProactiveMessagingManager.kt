// Stands in for the Zendesk messaging SDK's proactive-messaging manager (not served), which the
// app's MessagingEventsHandler holds; nothing calls a member of it.
package app.proactivemessaging

class ProactiveMessagingManager
