package menudisplay

/**
 * A row of the menu that stands for products the basket can hold: its id and the basket's
 * product ids of it.
 */
abstract class MenuItemBase {
    abstract val id: String
    abstract val basketProductIds: List<String>
}
