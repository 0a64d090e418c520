// Stands in for the Zendesk messaging SDK's frontend-events repository (not served), which the
// app's MessagingEventsHandler holds; nothing calls a member of it.
package app.frontendevents

class FrontendEventsRepository
