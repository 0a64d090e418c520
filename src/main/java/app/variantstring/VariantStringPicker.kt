package app.variantstring

/**
 * Picks one of several interchangeable phrases at random, so a message does not read the same
 * every time.
 */
class VariantStringPicker(private val variants: List<String>) {

    fun pick(): String = variants.random()
}
