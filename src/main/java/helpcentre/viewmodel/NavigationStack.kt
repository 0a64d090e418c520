/*
 * Holds the history of successful flow steps, which only a step with modals starts, plus a forward
 * flag the caller sets while a modal is open.
 */
package helpcentre.viewmodel

import flows.FlowSuccess
import java.util.Stack

class NavigationStack {
    private val history = Stack<FlowSuccess>()
    private var active: Boolean = false
    private var forward: Boolean = false

    /**
     * While inactive, a push drops old history and keeps the step only if it has modals. Once
     * active, every push appends.
     */
    fun push(response: FlowSuccess) {
        if (!active) {
            history.clear()
            if (response.modals.isNotEmpty()) {
                history.add(response)
                active = true
            }
        } else
            history.add(response)
    }

    fun size() = history.size

    fun reset() {
        active = false
        history.clear()
    }

    fun clear() {
        history.clear()
        active = false
    }

    fun peekOrNull(): FlowSuccess? {
        return if (history.isEmpty())
            null
        else
            history.peek()
    }

    // Drops the current step and returns the one below it.
    fun pop(): FlowSuccess {
        // Needs at least two entries: with one, peek on the emptied stack throws.
        history.pop()
        return history.peek()
    }

    fun hasEntries() = history.isNotEmpty()

    fun isForward() = forward

    fun setForward(forward: Boolean) {
        this.forward = forward
    }
}
