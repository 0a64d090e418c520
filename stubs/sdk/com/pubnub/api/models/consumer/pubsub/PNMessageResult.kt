// Stand-in for the PubNub Kotlin SDK's message model (see com/pubnub/api/PubNub.kt): one message of
// a subscribed channel, as JSON.
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

data class PNMessageResult(val channel: String, val message: JsonElement)
