package pie.utils

/** A click handler that does nothing, for components that are not clickable in their state. */
fun emptyClickAction(): () -> Unit = {}
