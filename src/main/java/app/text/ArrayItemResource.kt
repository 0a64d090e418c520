/*
 * A text resource that names one entry, at index, of a string array resource.
 */
package app.text

import androidx.annotation.ArrayRes

public data class ArrayItemResource(@ArrayRes val id: Int, val index: Int) : TextResource()
