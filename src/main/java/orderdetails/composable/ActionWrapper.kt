/*
 * Zero-argument callback that forwards each call straight to onClick.
 */
package orderdetails.composable

class ActionWrapper(private val onClick: () -> Unit): Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
