package offers

/**
 * One offer as the menu's offers carousel shows it: the offer's text, already formatted.
 */
data class Offer(val text: String)
