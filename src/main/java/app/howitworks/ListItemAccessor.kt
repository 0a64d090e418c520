package app.howitworks

/**
 * Content type lookup for list items: reads the item at the given index and gives no content type.
 */
public class ListItemAccessor(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws.
        items[index]
        return null
    }
}
