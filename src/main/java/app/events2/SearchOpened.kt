/*
 * Search event singleton without data; handlers match it by type.
 */
package app.events2

internal object SearchOpened : SearchEvent()
