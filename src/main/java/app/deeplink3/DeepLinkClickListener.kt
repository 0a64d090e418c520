/*
 * Callback through which a deep link row reports its adapter position when clicked.
 */
package app.deeplink3

internal interface DeepLinkClickListener {
    fun onItemClick(position: Int)
}
