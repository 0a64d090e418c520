/*
 * Reduces a postcode-like string to a shorter piece by matching it against a pattern and keeping
 * the last non-empty captured group. It falls back to the whole match, or returns the input
 * unchanged when nothing matches.
 */
package app.tracking.events

fun String.extractPostCode(): String {
  val ukPostCodeValidatorWithShortenedDistricts: Regex  = Regex(
      "^[\\d]{4,5}$|^([\\w][\\d][\\w] ?[\\d])[\\w][\\d]$|^([\\w][\\w]?[\\d][\\d]? ?[\\d])[\\w][\\w]$"
  )
  // For "M1 1AE" the third alternative matches and its single group gives "M1 1". A 4–5 digit
  // string such as "12345" has no groups, so the whole match is returned.
  return ukPostCodeValidatorWithShortenedDistricts.find(this)?.lastNonEmptyGroup() ?: this
}

fun String.extractPostCodeLoose(): String {
  val ukPostCodeValidatorWithShortenedDistrictsAndSectorsWithoutLetters: Regex  = Regex(
      "^[\\d]{4,5}$|^([\\w][\\d][\\w]) ?[\\d][\\w][\\d]$|^((([\\w][\\d][\\d]?)|(([\\w][\\w][\\d][\\d]?)|(([\\w][\\d][\\w])|([\\w][\\w][\\d][\\w]))))[ ]?[\\d][\\w]{2})$"
  )
  // For "M1 1AE" the groups hold "M1 1AE", "M1" and "M1", and the last non-empty one is "M1", so
  // this returns a shorter piece than extractPostCode.
  return ukPostCodeValidatorWithShortenedDistrictsAndSectorsWithoutLetters.find(this)?.lastNonEmptyGroup() ?: this
}

// Last captured group that isn't empty, or the whole match if there is none.
private fun MatchResult.lastNonEmptyGroup() : String = groupValues.drop(1).findLast{it.isNotEmpty()} ?: value
