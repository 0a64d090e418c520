/*
 * Sealed base for prompt events, whose subclasses must share this package and module, so a when
 * over it can be exhaustive.
 */
package app.events3

sealed class PromptEvent
