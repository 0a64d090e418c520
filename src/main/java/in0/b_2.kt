package in0

/**
 * A self-describing Snowplow event or context: the JSON data under its Iglu schema.
 */
class b_2(
    val schema: String,
    val data: Any?,
)
