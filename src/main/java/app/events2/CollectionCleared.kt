/*
 * Search event singleton with no fields, so all emissions are the same object.
 */
package app.events2

internal object CollectionCleared : SearchEvent()
