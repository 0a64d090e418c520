package app.mivitia

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The post-order offer content that the order confirmation screen shows below the order.
 */
class MiviTia {

    /**
     * Binds the post-order content card for [activity] into [view], tracked under [webtrekkAction].
     * The cards are Braze content cards, and none are fetched here (no Braze account), so the card
     * stays hidden.
     */
    fun bind(activity: AppCompatActivity, view: PostOrderCardView, webtrekkAction: String) {
        view.visibility = View.GONE
    }
}
