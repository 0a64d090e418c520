/*
 * Declares start, stop and reset callbacks, plus a noOp instance whose handlers do nothing.
 */
package callbacks

interface ActionListener {
    fun onStart()

    fun onStop()

    fun onReset()

    companion object {
        val noOp: ActionListener = object : ActionListener {
            override fun onStart() {}

            override fun onStop() {}

            override fun onReset() {}
        }
    }
}
