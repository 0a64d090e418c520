package app.input.rotary

import node.InputNode

/**
 * Both handlers take the same event and return a Boolean result.
 */
interface RotaryScrollListener : InputNode {
    /**
     * Handles the rotary input event.
     *
     * @param event the rotary scroll input event.
     */
    fun onRotaryScroll(event: RotaryScrollEvent): Boolean

    /**
     * Second handler for the rotary input event.
     *
     * @param event the rotary scroll input event.
     */
    fun onRotaryScrollFallback(event: RotaryScrollEvent): Boolean
}
