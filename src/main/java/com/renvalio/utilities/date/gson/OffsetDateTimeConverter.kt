/*
 * Maps OffsetDateTime to and from an ISO date-time string that carries an offset, for Gson.
 * deserialize parses with the shared formatter and builds the value through fromAccessor, and
 * serialize writes the formatted text as a JsonPrimitive.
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
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class OffsetDateTimeConverter : JsonDeserializer<OffsetDateTime>, JsonSerializer<OffsetDateTime> {
    companion object {
        /**
         * The offset is required when parsing, so text without one fails. A zero offset is written
         * as Z, and a value at +01:00 keeps that offset rather than being shifted to UTC.
         */
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OffsetDateTime {
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: OffsetDateTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): OffsetDateTime {
        return OffsetDateTime.from(accessor)
    }
}
