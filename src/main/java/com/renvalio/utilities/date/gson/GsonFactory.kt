package com.renvalio.utilities.date.gson

import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime

object GsonFactory {

    /**
     * Registers the converters of this package, so the java.time types are read and written as
     * ISO-8601 text; returns the same builder for further settings.
     */
    @JvmStatic
    fun configure(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapter(Instant::class.java, InstantConverter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
        .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
        .registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
}
