package app.dialogs

/**
 * Lambda that invokes the given action.
 */
private class ActionInvokeLambda(private val action: () -> Unit) : () -> Unit {
    /**
     * Calls action on every invoke; anything action throws reaches the caller.
     */
    override fun invoke() {
        action.invoke()
    }
}
