/*
 * Parcelable, Gson-mapped wrapper around a mutable list of checked items.
 */
package com.renvalio.helpcentre.model.consumerhelp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps the
 * empty list when "items" is absent.
 */
@Parcelize
data class CheckedItemList(
    @SerializedName("items")
    private val items: MutableList<CheckedItem> = mutableListOf()
) : Parcelable
