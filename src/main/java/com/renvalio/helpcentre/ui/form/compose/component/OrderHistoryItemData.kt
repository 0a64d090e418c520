package com.renvalio.helpcentre.ui.form.compose.component

/**
 * One recent order the customer can pick on the contact form.
 */
data class OrderHistoryItemData(
    val id: String,
    val restaurantName: String,
    val orderDate: String,
    val friendlyOrderNumber: String,
    val orderSize: Int,
    val orderTotalPrice: String,
)
