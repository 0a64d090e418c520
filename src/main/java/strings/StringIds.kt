package strings

/**
 * The string resources of the assistant chat and its menu item cards.
 */
object StringIds {
    val assistant_chat_basket_add_to_order: Int = R.string.assistant_chat_basket_add_to_order
    val assistant_chat_basket_send: Int = R.string.assistant_chat_basket_send
    val assistant_chat_basket_skip: Int = R.string.assistant_chat_basket_skip
    val assistant_chat_basket_clear: Int = R.string.assistant_chat_basket_clear
    val assistant_chat_delete_chip: Int = R.string.assistant_chat_delete_chip
    val assistant_chat_menu_item_required: Int = R.string.assistant_chat_menu_item_required
}
