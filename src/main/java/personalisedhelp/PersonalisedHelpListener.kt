package personalisedhelp

/** The screen that embeds the order's personalised help (the order details). */
interface PersonalisedHelpListener {
    /** The help panel's content is now [height] pixels high. */
    fun onContentHeightChanged(height: Int)

    fun onHelpToggled()

    fun onValnorenFlowCompleted()

    /** A consumer-help flow changed the order. */
    fun onOrderUpdated()
}
