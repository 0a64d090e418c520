/*
 * Item and item list parameter keys; each object passes its exact string to NamedKey.
 */
package app.tracking2

sealed class ItemKey(key: String) : NamedKey(key) {
    object IndexKey : ItemKey("index")
    object ItemIdKey : ItemKey("item_id")
    object ItemListIdKey : ItemKey("item_list_id")
    object ItemListNameKey : ItemKey("item_list_name")
    object ItemsKey : ItemKey("items")
}
