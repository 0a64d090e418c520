package app.serp.parsing

/**
 * A restaurant entry of a search answer that failed to decode and was left out; message is the
 * decoder's message.
 */
data class ParseError(val message: String)
