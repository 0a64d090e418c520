/*
 * Handles ZonedDateTime for Gson as an ISO date-time string, parsing through the shared formatter
 * and fromAccessor and formatting into a JsonPrimitive.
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
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class ZonedDateTimeConverter : JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {
    companion object {
        /**
         * When writing, a region zone adds its ID in brackets after the offset, while a zone that
         * is itself an offset is written as the offset alone.
         */
        private val formatter = DateTimeFormatter.ISO_DATE_TIME
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ZonedDateTime {
        // The formatter treats the offset and zone ID as optional, but fromAccessor needs a zone,
        // so text with neither fails. An offset alone becomes the value's zone.
        return formatter.parse(json.asString, ::fromAccessor)
    }

    override fun serialize(
        src: ZonedDateTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(formatter.format(src))

    private fun fromAccessor(accessor: TemporalAccessor): ZonedDateTime {
        return ZonedDateTime.from(accessor)
    }
}
