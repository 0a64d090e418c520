// Stand-in for the PubNub Kotlin SDK's crypto module (see com/pubnub/api/PubNub.kt): it keeps the
// cipher key the client is given; the stand-in's messages are plain JSON, so it decrypts nothing.
package com.pubnub.api.crypto

class CryptoModule private constructor(val cipherKey: String, val randomIv: Boolean) {

    companion object {
        fun createAesCbcCryptoModule(cipherKey: String, randomIv: Boolean): CryptoModule =
            CryptoModule(cipherKey, randomIv)
    }
}
