package app.deeplink5

import android.net.Uri
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.reflect.KClass

/**
 * Finds the handler of a link in its mappings (the first that matches wins) and runs it. A handler
 * that needs something only the screen can give (a signed-in account, an order) asks for it with
 * [resolve]; the router tells its requirement observer which class is wanted and the handler waits
 * until [satisfy] hands over an instance of it.
 */
class DeepLinkRouter(vararg mappings: (DeepLinkMapping) -> Unit) {

    /** A link that was taken, and the handler that took it. */
    class Match(val uri: Uri, val handler: DeepLinkHandler)

    private val mappings: List<DeepLinkMapping> = mappings.map { DeepLinkMapping().apply(it) }

    private var enabled = false

    private var requirementObserver: (KClass<*>) -> Unit = RequirementIgnorer

    private val pending = mutableMapOf<KClass<*>, CompletableDeferred<Any>>()

    private val supervisor = SupervisorJob()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setRequirementObserver(observer: (KClass<*>) -> Unit) {
        requirementObserver = observer
    }

    /**
     * Runs the handler of [uri] and reports it to [onMatch]. Returns false, and runs nothing, while
     * routing is disabled or when no mapping takes the link.
     */
    fun route(uri: Uri, onMatch: (Match) -> Unit): Boolean {
        if (!enabled) return false
        val routing = mappings.firstNotNullOfOrNull { it.match(uri) } ?: return false
        val handler = routing.command().also {
            it.uri = uri
            it.supervisor = supervisor
            it.controller = this
        }
        handler.handleLink()
        onMatch(Match(uri, handler))
        return true
    }

    suspend fun <T : Any> resolve(handler: DeepLinkHandler, requirement: KClass<T>): T {
        var isNew = false
        val deferred = synchronized(pending) {
            pending.getOrPut(requirement) { CompletableDeferred<Any>().also { isNew = true } }
        }
        if (isNew) requirementObserver(requirement)
        @Suppress("UNCHECKED_CAST")
        return deferred.await() as T
    }

    /** Hands [requirement] to every handler waiting for its class or one of its supertypes. */
    fun satisfy(requirement: Any) {
        val satisfied = synchronized(pending) {
            pending.keys.filter { it.isInstance(requirement) }.mapNotNull { pending.remove(it) }
        }
        satisfied.forEach { it.complete(requirement) }
    }

    /** Drops the requirements still waited for; their handlers stop waiting. */
    fun reset() {
        val dropped = synchronized(pending) { pending.values.toList().also { pending.clear() } }
        dropped.forEach { it.cancel() }
    }

    /** Stops every handler's work for good. */
    fun clear() {
        reset()
        supervisor.cancel()
    }
}
