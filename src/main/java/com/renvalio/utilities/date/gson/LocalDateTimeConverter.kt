/*
 * Converts LocalDateTime to and from an ISO date-time string without offset or zone for Gson. One
 * formatter is shared by deserialize, which builds the value through fromAccessor, and serialize.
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
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class LocalDateTimeConverter : JsonDeserializer<LocalDateTime>, JsonSerializer<LocalDateTime> {
    companion object {
        /**
         * Date and time are joined by T, and a value at exactly 10:15 is written with :00 seconds,
         * while text without seconds still parses.
         */
        private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocalDateTime {
        // Text that ends in an offset fails here, because the formatter consumes no offset and the
        // whole string must be parsed.
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: LocalDateTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): LocalDateTime {
        return LocalDateTime.from(accessor)
    }
}
