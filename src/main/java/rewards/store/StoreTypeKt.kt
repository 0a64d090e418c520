/*
 * Predicates for checking which StoreType a value holds.
 */
package rewards.store

fun StoreType.isGrocery() : Boolean {
  return this == StoreType.GROCERY
}

fun StoreType.isRestaurant() : Boolean {
  return this == StoreType.RESTAURANT
}
