package app.logging

/**
 * Kirk's log levels, under the name some callers import them by.
 */
typealias LogLevel2 = kirk.events.LogLevel
