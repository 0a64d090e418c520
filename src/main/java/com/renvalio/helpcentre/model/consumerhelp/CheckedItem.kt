/*
 * Parcelable, Gson-mapped tree of checked selections. Each item has an id, an optional private
 * context string and optional nested subItems.
 */
package com.renvalio.helpcentre.model.consumerhelp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckedItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("additionalContext")
    private val additionalContext: String? = null,
    @SerializedName("subItems")
    val subItems: List<CheckedItem>? = null
) : Parcelable
