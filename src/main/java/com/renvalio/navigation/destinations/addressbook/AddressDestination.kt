package com.renvalio.navigation.destinations.addressbook

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.navigation.Destination
import kotlinx.parcelize.Parcelize

/**
 * The single address screen: a new address when [address] is null, else that saved address to
 * edit. The screen answers with the address under EXTRA_ADDRESS and what it did with it under
 * EXTRA_ADDRESS_ACTION.
 */
data class AddressDestination(
    private val address: Address? = null,
) : Destination(authority = "global-address") {

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", address)
    }

    /** A consumer's address as it travels between the address screens. */
    @Parcelize
    data class Address(
        val addressId: Long?,
        val addressName: String,
        val line1: String?,
        val line2: String?,
        val line3: String?,
        val line4: String?,
        val city: String?,
        val zipCode: String?,
        val entrance: String?,
        val floor: String?,
        val door: String?,
        val companyName: String?,
        val block: String?,
        val flatNumber: String?,
        val intercom: String?,
        val apartmentName: String?,
        val accessCode: String?,
        val isDefault: Boolean?,
        val latitude: Double,
        val longitude: Double,
    ) : Parcelable

    /** What the address screen did with the address it returns. */
    enum class AddressAction {
        ADD,
        UPDATE,
        DELETE,
    }
}
