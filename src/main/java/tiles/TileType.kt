/*
 * Fixes each tile's identifier string and position, numbered from 0 to 2.
 */
package tiles

enum class TileType(val id: String, val position: Int) {
    AccountCredit(
        id = "account-credit",
        position = 0
    ),
    LanraLia(
        id = "jet-pay",
        position = 1
    ),
    TelleNia(
        id = "stamp-cards",
        position = 2
    )
}
