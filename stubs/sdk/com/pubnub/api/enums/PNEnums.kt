// Stand-in for the PubNub Kotlin SDK's enums (see com/pubnub/api/PubNub.kt): the log levels and the
// status categories the tracking listener reads.
package com.pubnub.api.enums

enum class PNLogVerbosity {
    NONE,
    BODY,
}

enum class PNStatusCategory {
    PNConnectedCategory,
    PNReconnectedCategory,
    PNTimeoutCategory,
    PNUnexpectedDisconnectCategory,
    PNMalformedResponseCategory,
    PNDisconnectedCategory,
    PNUnknownCategory,
}
