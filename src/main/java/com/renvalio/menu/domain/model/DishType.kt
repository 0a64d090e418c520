/*
 * Three Parcelable variants of a sealed type, each carrying a name that defaults to its own fixed
 * lowercase label but can be passed in.
 */
package com.renvalio.menu.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DishType : Parcelable {

    abstract val name: String

    @Parcelize
    data class Navigation(
        override val name: String = "navigation",
    ) : DishType()

    @Parcelize
    data class Popular(
        override val name: String = "popular",
    ) : DishType()

    @Parcelize
    data class Unknown(
        override val name: String = "unknown",
    ) : DishType()
}
