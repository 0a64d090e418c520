/*
 * Packs one size into both halves of a Long; also holds a no-op lambda.
 */
package minwidth

fun toPackedSize(size: Float): Long = androidx.compose.ui.util.packFloats(size, size)

val noOpAction: () -> Unit = {}
