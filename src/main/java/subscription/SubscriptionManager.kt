package subscription

/**
 * The address chooser's running requests: clear cancels them and takes more; dispose cancels
 * them and every one added later.
 */
class SubscriptionManager {

    private val subscriptions = mutableListOf<Subscription>()
    private var disposed = false

    fun add(subscription: Subscription) {
        if (disposed) subscription.cancel() else subscriptions.add(subscription)
    }

    fun clear() {
        subscriptions.forEach { it.cancel() }
        subscriptions.clear()
    }

    fun dispose() {
        disposed = true
        clear()
    }
}
