package search

/**
 * Hands the suggestions of the location search to the view that registers for them.
 */
object SuggestionsDispatcher {

    fun register(coordinator: SuggestionsCoordinator) {
        coordinator.start()
    }
}
