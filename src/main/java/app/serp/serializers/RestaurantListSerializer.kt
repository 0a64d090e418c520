/*
 * Decodes a JSON array of restaurants element by element before the list serializer runs, so one
 * bad element does not fail the whole list. Errors live in mutable state on this singleton and are
 * replaced on every decode. Callers therefore read getParseErrors after a decode and before the
 * next one, and can reset it with clearParseErrors.
 */
package app.serp.serializers

import app.serp.parsing.ParseError
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurant
import fp.core.appendAll
import fp.core.attempt
import fp.core.fold
import fp.core.none
import fp.core.some
import analytics.AnalyticsValue
import fp.core.Writer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

object RestaurantListSerializer :
    JsonTransformingSerializer<List<ApiRestaurant>>(ListSerializer(ApiRestaurant.serializer())) {

    /**
     * A separate Json that ignores unknown keys does the per-element check, whatever the caller's
     * Json settings are.
     */
    private val json =
        Json {
            ignoreUnknownKeys = true
        }

    private var parseErrors = emptySet<ParseError>()
    override val descriptor: SerialDescriptor
        get() = super.descriptor

    // Drops restaurants that fail to parse and records the failures in parseErrors.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // The input must be a JSON array; any other element makes this cast throw.
        val result = (element as JsonArray).map { restaurantElement ->
            val validateParse = attempt {
                json.decodeFromString(
                    ApiRestaurant.serializer(),
                    restaurantElement.toString()
                )
            }

            // Each element becomes a Writer. A failure logs a ParseError with the exception
            // message, or a fixed text when there is none, and keeps nothing. A success logs
            // nothing and keeps the original JSON element, not the decoded object.
            validateParse.fold(
                fl = { it ->
                    Writer(
                        log = listOf(ParseError(it.message ?: "Restaurant parsing error")),
                        none<JsonElement>()
                    )
                },
                fr = {
                    Writer(
                        emptyList<ParseError>(),
                        some(restaurantElement)
                    )
                }
            )
        }.fold<Writer<List<ParseError>, AnalyticsValue<JsonElement>>, Writer<List<ParseError>, List<JsonElement>>>(
            Writer(
                emptyList(),
                emptyList()
            )
        ) { init: Writer<List<ParseError>, List<JsonElement>>, next: Writer<List<ParseError>, AnalyticsValue<JsonElement>> ->
            init.appendAll(next)
        }
        // Overwrites rather than adds to the errors from earlier decodes.
        parseErrors = result.log.toSet()

        // The kept elements are decoded again by the list serializer, under the caller's Json,
        // after this returns.
        return JsonArray(result.value)
    }

    fun clearParseErrors() {
        parseErrors = emptySet()
    }

    fun getParseErrors(): Set<ParseError> {
        return parseErrors
    }
}
