/*
 * Carries one segment's icon, title and optional subtitle, and is Java-serializable.
 */
package app.menu.composable

import java.io.Serializable

data class SegmentData(
    val iconResId: Int,
    val title: String,
    val subtitle: String?,
) : Serializable
