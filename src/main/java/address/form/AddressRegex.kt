package address.form

/**
 * Matches text that contains at least one word made of letters and at least one number.
 */
val addressRegex = Regex("^(?=.*\\b\\p{L}+\\b)(?=.*\\b\\d+.*\\b).*$")
