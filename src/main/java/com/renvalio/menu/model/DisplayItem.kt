package com.renvalio.menu.model

import android.os.Parcelable

/**
 * One row of a menu item list: a product, or a basket line shown under its product. Sealed, so a
 * when over its subtypes can be exhaustive.
 */
sealed class DisplayItem : Parcelable {
    abstract val id: String
    abstract val basketProductIds: List<String>
    abstract val categoryIds: List<String>

    /** True for a row that the list leaves out: a product whose variations are all offline. */
    abstract val h: Boolean
}
