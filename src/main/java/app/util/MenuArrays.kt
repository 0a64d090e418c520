package app.util

/**
 * The string array resources of the menu screens.
 */
object MenuArrays {
    val numbers_as_text: Int = R.array.numbers_as_text
}
