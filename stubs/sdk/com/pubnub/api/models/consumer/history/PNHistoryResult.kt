// Stand-in for the PubNub Kotlin SDK's history models (see com/pubnub/api/PubNub.kt): a channel's
// past messages, each with its JSON entry.
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement

data class PNHistoryResult(val messages: List<PNHistoryItemResult>)

data class PNHistoryItemResult(val entry: JsonElement)
