/*
 * Sealed base for carousel events, so every subclass must sit in this package and module.
 */
package app.events2

internal sealed class CarouselEvent
