/*
 * Lets this package name the resolver's free-item selection type directly.
 */
package menu.freeitem.domain

typealias FreeItemSelection = app.freeitems.resolver.FreeItemSelection
