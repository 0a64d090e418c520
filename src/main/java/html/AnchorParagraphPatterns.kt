package html

/**
 * Lookarounds keep the tags out of the match. The lazy quantifier stops at the first closing tag.
 */
val linkPattern: Regex = "(?<=<a>)(.*?)(?=</a>)".toRegex() // Matches content between <a> and </a>
val paragraphPattern: Regex = "(?<=<p>)(.*?)(?=</p>)".toRegex() // Matches content between <p> and </p>
