/*
 * Order fulfilment options, each carrying a string form; DINE_IN's is "dinein", not "dine_in".
 */
package app.order3

enum class FulfilmentType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dinein")
}
