/*
 * Sealed root for navigation events, so a when over its cases is exhaustive.
 */
package app.contactform.events

sealed class NavigationEvent
