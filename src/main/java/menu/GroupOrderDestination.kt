package menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

/**
 * The menu of a restaurant opened to join a group order from an invite link. The restaurant
 * travels as the restaurantSeoName query parameter; the group's id and name as the
 * group_order_id and group_order_name extras, which the menu landing page joins on start when
 * from_group_order is set.
 */
class GroupOrderDestination(
    private val seoName: String,
    private val groupId: String?,
    private val groupName: String?,
) : Destination("menu") {

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("restaurantSeoName", seoName)
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra("from_group_order", true)
        groupId?.let { intent.putExtra("group_order_id", it) }
        groupName?.let { intent.putExtra("group_order_name", it) }
    }
}
