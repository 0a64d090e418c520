/*
 * Reads setName and setId from a map into a pair of nullable values.
 */
package app.snowplow

class SetContextFactory {
  fun createSetContext(map: Map<String, Any?>): Pair<String?, String?> {
    val setName = map["setName"] as String?
    val setId = map["setId"] as String?

    return Pair(setName, setId)
  }
}
