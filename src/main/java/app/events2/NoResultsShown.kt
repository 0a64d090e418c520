/*
 * Stateless search event object; there is a single instance and it carries no values.
 */
package app.events2

internal object NoResultsShown : SearchEvent()
