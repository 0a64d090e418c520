package app.events3

/**
 * Retry event
 * @param refreshMenu - whether or not we need to refresh the menu
 */
data class RetryEvent2(
    val refreshMenu: Boolean
) : AppEvent() {

    /**
     * Logs show "RetryEvent(refreshMenu=true)", not the generated "RetryEvent2(...)" form.
     */
    override fun toString(): String = "RetryEvent(refreshMenu=$refreshMenu)"
}
