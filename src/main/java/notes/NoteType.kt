package notes

/**
 * The kind of note a customer adds at checkout. The constant names are what a DisplayNote
 * writes to a Parcel.
 */
enum class NoteType {
    ORDER,
    COURIER,
    KITCHEN
}
