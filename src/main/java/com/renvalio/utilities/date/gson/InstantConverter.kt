/*
 * Adapts Instant for Gson as an ISO instant string, using one shared formatter in both directions.
 * Reading parses the element's string and builds the Instant through fromAccessor, and writing
 * puts the formatted text in a JsonPrimitive.
 */
package com.renvalio.utilities.date.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class InstantConverter : JsonDeserializer<Instant>, JsonSerializer<Instant> {
    companion object {
        /**
         * Writes in UTC with a trailing Z and prints zero, three, six or nine fraction digits, so
         * half a second past a whole second ends in .500Z.
         */
        private val formatter = DateTimeFormatter.ISO_INSTANT
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Instant {
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: Instant,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): Instant {
        return Instant.from(accessor)
    }
}
