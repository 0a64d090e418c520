/*
 * Holds one experiment record whose fields map to JSON keys through Gson's @SerializedName. Any of
 * those keys may be missing or null, so every field is nullable and private. Callers read the
 * non-null String properties instead.
 */
package app.display

import com.google.gson.annotations.SerializedName

data class Experiment(

    @SerializedName("id")
    private var experimentId: String?,
    @SerializedName("name")
    private var experimentName: String?,
    @SerializedName("parentId")
    private var parentId: String?,
    @SerializedName("platform")
    private var platform: String?,
    @SerializedName("version")
    private var version: String?,
    @SerializedName("variantName")
    private var variantName: String?
) {

    /**
     * Returns the parsed id, or an empty string when the id is missing or null; the five
     * properties below use the same fallback for their own fields.
     */
    val experimentIdString: String
        get() = experimentId ?: ""

    val experimentNameString: String
        get() = experimentName ?: ""

    val parentIdString: String
        get() = parentId ?: ""

    val platformString: String
        get() = platform ?: ""

    val variantNameString: String
        get() = variantName ?: ""

    val versionString: String
        get() = version ?: ""

    override fun toString(): String {
        return "ExperimentV2(" +
                "_experimentId=$experimentId, " +
                "_experimentName=$experimentName, " +
                "_experimentParentId=$parentId, " +
                "_experimentPlatform=$platform, " +
                "_experimentVersion=$version, " +
                "_experimentVariantName=$variantName" +
                ")"
    }
}
