package textutils

/** The offset after the last character: the text's length, 0 for no text. */
fun CharSequence?.endOf(): Int = this?.length ?: 0
