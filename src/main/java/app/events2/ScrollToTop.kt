/*
 * Search event object without fields; receivers can only react to its type.
 */
package app.events2

internal object ScrollToTop : SearchEvent()
