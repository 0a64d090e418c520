package parsing

import events.AnalyticsEventBuilder
import fp.core.Either
import org.json.JSONException
import org.json.JSONObject

/**
 * Puts each property of the JSON object [params] (as the wallet page sends them with an event) on
 * [editor] and builds the event; JSON nulls are put as null. Text that is no JSON object is a Left.
 */
fun parseEventParams(
    editor: AnalyticsEventBuilder.AnalyticsEventBuilderEditor,
    params: String
): Either<Throwable, AnalyticsEventBuilder> = try {
    val json = JSONObject(params)
    json.keys().forEach { key -> editor.property(key, json.get(key).takeUnless { it == JSONObject.NULL }) }
    Either.Right(editor.build())
} catch (e: JSONException) {
    Either.Left(e)
}
