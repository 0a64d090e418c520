/*
 * Pairs a fixed identifier with a provider factory; each created provider maps events by
 * delegating to the given EventMapper.
 */
package context

import app.events.EventMapper
import app.events.api.EventProvider
import app.events.api.Identifiable
import app.events.api.ProviderCreator

class GlobalContextIdentifier(
        private val identifier: String,
        private val globalContext: EventMapper
) : Identifiable, ProviderCreator {

    override fun getIdentifier(): String = identifier

    override fun createProvider(): EventProvider {
        return EventProvider(mapEvent = globalContext::mapEvent)
    }

}
