/*
 * Id and name of a deal variation, parcelled by the Parcelize plugin.
 */
package com.renvalio.menu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayItemDealVariation(
    val id: String,
    val name: String,
) : Parcelable
