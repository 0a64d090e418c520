/*
 * Identifies a preference owner by an id, which toString returns; brand owners get an "ext-"
 * prefix.
 */
package app.preferences2

sealed class PreferenceOwner(
    val id: String,
) {
    data class ExternallyManaged(val brandId: String) : PreferenceOwner("ext-$brandId")
    object Marketing : PreferenceOwner("marketing")

    override fun toString(): String = id
}
