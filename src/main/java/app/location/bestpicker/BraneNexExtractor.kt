package app.location.bestpicker

import app.config.BraneNex

/**
 * The extractor a per-country configuration holds for the app's country.
 */
internal fun <T> BraneNex<T>.getExtractor(): T = forCountry()

internal fun <T> BraneNex<T>.getMatcher(): T = forCountry()

internal fun <T> BraneNex<T>.pickerFactory(): T = forCountry()
