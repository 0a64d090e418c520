/*
 * Turns a Banner into a FooterBanner, joining its body lines with newlines, and a null Banner
 * gives null.
 */
package app.display

import app.article.FooterBanner

fun Banner?.toBanner(): FooterBanner? =
    this?.let {
        FooterBanner(
            it.header,
            it.body.joinToString(separator = "\n")
        )
    }
