package valvivan

/** No-op action taking an index. */
object IndexedNoOpAction : (Int) -> Unit {
    /**
     * The index is ignored, so any value, even a negative one, is accepted.
     */
    override fun invoke(index: Int) {
        // intentional no-op
    }
}
