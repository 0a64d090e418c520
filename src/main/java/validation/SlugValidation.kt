package validation

/**
 * A slug is lower-case letters and digits in words joined by single hyphens, as in "pizza-place".
 */
fun String.isValidSlug(): Boolean = matches(Regex("[a-z0-9]+(-[a-z0-9]+)*"))
