package minwidth

fun toPackedSize(size: Float): Long = x3.i_2.b(size, size)

/**
 * One shared instance, so every use is the same lambda.
 */
val noOpAction: () -> Unit = {}
