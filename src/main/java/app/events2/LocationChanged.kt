/*
 * Search event singleton with no payload; receivers can only check its type.
 */
package app.events2

internal object LocationChanged : SearchEvent()
