/*
 * Lists charge categories, with an Unknown member beside three named kinds.
 */
package menu.display

enum class ChargeType {
    ServiceFee,
    BagFee,
    ItemDepositGroup,
    Unknown
}
