package resources

import android.content.res.Resources
import app.util.R

/**
 * Only 0..9 index the array; other values, including negatives, become digits, e.g. 12 -> "12".
 */
fun Resources.numberToText(number: Int): String =
    if (number in 0..9) getStringArray(R.array.numbers_as_text)[number]
    else number.toString()

/** The same as [Resources.numberToText], with the resources passed in. */
@JvmName("numberToTextOf")
fun numberToText(resources: Resources, number: Int): String = resources.numberToText(number)
