package toggle

/**
 * Told when the user turns a [ToggleView] to its other side.
 */
interface OnSwitchListener {

    fun onSwitch(toState: ToggleState)
}
