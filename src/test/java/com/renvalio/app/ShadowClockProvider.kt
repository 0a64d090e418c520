package com.renvalio.app

import app.di3.ClockProvider
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's clock under test: eight in the evening in Auckland, the instant the menu tests run their
 * stand-in at, so that the app reads the restaurants' schedules at the same time as the server
 * (the app's ClockProvider gives the system clock, which would close them late in the UTC day).
 * Needs `instrumentedPackages = ["app.di3"]` beside the shadow in @Config.
 */
@Implements(ClockProvider::class)
class ShadowClockProvider {

    @Implementation
    fun systemClock(): Clock = Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC)
}
