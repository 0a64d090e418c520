/*
 * Request body whose Gson field names come from SerializedName. Equality and hashing cover all six
 * fields.
 */
package app.experiments

import com.google.gson.annotations.SerializedName

class ExperimentsRequest(
        @SerializedName("Client") private val client: String,
        @SerializedName("ClientVersion") private val clientVersion: String,
        @SerializedName("Culture") private val language: String,
        @SerializedName("UserBucket") private val userBucket: String,
        @SerializedName("IsBetaClient") private val isBetaClient: Boolean,
        @SerializedName("UserAgent") private val userAgent: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, or null, is unequal; after that, each field is compared in declaration
        // order.
        if (other !is ExperimentsRequest) return false

        if (client != other.client) return false
        if (clientVersion != other.clientVersion) return false
        if (language != other.language) return false
        if (userBucket != other.userBucket) return false
        if (isBetaClient != other.isBetaClient) return false
        if (userAgent != other.userAgent) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier combination over the same fields that equals compares, so equal
        // requests hash alike.
        var result = client.hashCode()
        result = 31 * result + clientVersion.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + userBucket.hashCode()
        result = 31 * result + isBetaClient.hashCode()
        result = 31 * result + userAgent.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExperimentsRequest(client=$client, clientVersion=$clientVersion, language=$language, userBucket=$userBucket, isBetaClient=$isBetaClient, userAgent=$userAgent)"
    }
}
