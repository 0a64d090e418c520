/*
 * Supplies eight fixed FontSize pairs, ordered from smallest to largest text, and each line height
 * is larger than its text size.
 */
package app.theme

import androidx.compose.ui.unit.sp

/**
 * The [FontSize]s of this application.
 */
object FontSizes {
    val fontSize01 = FontSize(
        textSize = 12.sp,
        lineHeight = 16.sp
    )

    val fontSize02 = FontSize(
        textSize = 14.sp,
        lineHeight = 20.sp
    )

    val fontSize03 = FontSize(
        textSize = 16.sp,
        lineHeight = 24.sp
    )

    val fontSize04 = FontSize(
        textSize = 20.sp,
        lineHeight = 28.sp
    )

    val fontSize05 = FontSize(
        textSize = 24.sp,
        lineHeight = 32.sp
    )

    val fontSize06 = FontSize(
        textSize = 28.sp,
        lineHeight = 36.sp
    )

    val fontSize07 = FontSize(
        textSize = 32.sp,
        lineHeight = 40.sp
    )

    /**
     * Here the text size jumps 16.sp from fontSize07, while earlier steps are 2 to 4.sp. From
     * fontSize03 on, the line height stays 8.sp above the text size.
     */
    val fontSize08 = FontSize(
        textSize = 48.sp,
        lineHeight = 56.sp
    )
}
