/*
 * Start, stop and reset callbacks with a shared noOp instance that ignores all three calls.
 */
package callbacks

interface StateListener {
    fun onStart()

    fun onStop()

    fun onReset()

    companion object {
        val noOp: StateListener = object : StateListener {
            override fun onStart() {}

            override fun onStop() {
            }

            override fun onReset() {
            }
        }
    }
}
