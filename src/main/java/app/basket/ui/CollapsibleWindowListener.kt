/*
 * Lets a host set or reapply a collapsible screen's window look.
 */
package app.basket.ui

interface CollapsibleWindowListener {
    fun onExpanded()
    fun onCollapsed()
    fun applyCurrentState()
}
