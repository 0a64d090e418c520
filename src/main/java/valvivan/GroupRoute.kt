/*
 * Pairs each group screen constant with its route string.
 */
package valvivan

enum class GroupRoute(val screenRoute: String) {
    CREATE_GROUP("create_group"),
    JOIN_GROUP("join_group"),
    GROUP_BASKET("group_basket"),
    ORDER_COMPLETED("order_completed");
}
