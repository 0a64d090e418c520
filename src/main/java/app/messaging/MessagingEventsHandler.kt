/*
 * Implements MessagingEvents while holding a frontend events repository, an IO coroutine
 * dispatcher and a proactive messaging manager as private constructor fields. The class body
 * itself declares no members.
 */
package app.messaging

import app.proactivemessaging.ProactiveMessagingManager
import app.frontendevents.FrontendEventsRepository
import kotlinx.coroutines.CoroutineDispatcher

class MessagingEventsHandler(
    private val frontendEventsRepository: FrontendEventsRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val proactiveMessagingManager: ProactiveMessagingManager
) : MessagingEvents {
}
