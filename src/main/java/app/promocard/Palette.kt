/*
 * A fixed set of seven named colours, listed alphabetically.
 */
package app.promocard

enum class Palette {
    Aubergine,
    Berry,
    Charcoal,
    Cupcake,
    Mozzarella,
    Turmeric,
    White
}
