/*
 * Prompt event holding the amount to spend as a Double.
 */
package app.events3

data class MinimumOrderValueNotMetEvent(
    val amountToSpend: Double
) : PromptEvent()
