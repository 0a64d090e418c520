/*
 * Reads and writes LocalTime for Gson as an ISO local time string, parsing through the shared
 * formatter and fromAccessor and formatting into a JsonPrimitive.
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
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class LocalTimeConverter : JsonDeserializer<LocalTime>, JsonSerializer<LocalTime> {
    companion object {
        /**
         * Seconds are optional when parsing, so "10:15" reads as 10:15:00, but they are always
         * written, so that value serializes as "10:15:00". Fraction digits appear only when
         * nonzero.
         */
        private val formatter = DateTimeFormatter.ISO_LOCAL_TIME
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocalTime {
        // Malformed text, such as an hour of 24, makes parse throw DateTimeParseException.
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: LocalTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): LocalTime {
        return LocalTime.from(accessor)
    }
}
