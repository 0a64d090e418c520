// Stand-in for the PubNub Kotlin SDK's status model (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.models.consumer

import com.pubnub.api.enums.PNStatusCategory

data class PNStatus(
    val category: PNStatusCategory?,
    val exception: Exception?,
)
