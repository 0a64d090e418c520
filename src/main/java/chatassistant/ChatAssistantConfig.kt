package chatassistant

/**
 * Holds what the chat assistant does to the search results screen around it: refresh the
 * restaurant list, and tell the screen when the assistant is shown or hidden.
 */
class ChatAssistantConfig {

    private var refreshAction: () -> Unit = {}
    private var filterToggleHandler: (Boolean) -> Unit = {}

    fun setRefreshAction(action: () -> Unit) {
        refreshAction = action
    }

    fun setFilterToggleHandler(handler: (Boolean) -> Unit) {
        filterToggleHandler = handler
    }

    fun refresh() = refreshAction()

    fun onVisibilityChanged(isVisible: Boolean) = filterToggleHandler(isVisible)
}
