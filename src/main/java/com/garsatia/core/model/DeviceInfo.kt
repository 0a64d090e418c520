/*
 * Holds nullable hardware and device identifiers, compared by value as a data class.
 */
package com.garsatia.core.model

data class DeviceInfo(
    val bluetoothMAC: String?,
    val wifiMAC: String?,
    val imei: String?,
    val imsi: String?,
    val androidId: String?
)
