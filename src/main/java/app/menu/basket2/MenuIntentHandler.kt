/*
 * Routes the intent that opened the menu screen to MenuScreenView calls, based on boolean extras.
 * A null intent or missing extras does nothing. The flags are checked in a fixed order and only
 * the first true one acts: reorder, group order, deep link, search results, order or abf, then
 * favourites. getBoolean returns false for absent keys, so an intent with none of these flags set
 * causes no calls.
 */
package app.menu.basket2

import android.content.Intent
import android.os.Bundle
import app.menu.features.MenuOneAppHeaderFeature

class MenuIntentHandler(
    private val view: MenuScreenView,
    private val menuOneAppHeaderFeature: MenuOneAppHeaderFeature
) {

    private fun showRestaurantName(
        intent: Intent,
        extras: Bundle,
    ) {
        view.run {
            // A missing restaurant name becomes "", and the name is set before the intent is
            // passed on.
            setRestaurantName(extras.getString("restaurant_name") ?: "")
            onIntentReceived(intent)
        }
    }

    fun handleIntent(intent: Intent?) {
        intent?.extras?.let { extras ->
            when {
                extras.getBoolean("from_reorder") ->
                    view.openPreviousBasket()

                extras.getBoolean("from_group_order") ->
                    view.joinGroupOrderFromIntent()

                extras.getBoolean("Dispatcher.DeepLink") ->
                    view.onIntentReceived(intent)

                extras.getBoolean("from_serp") -> {
                    showRestaurantName(intent, extras)
                    // The search-results path shows an icon only when a logo_url key exists. The
                    // order and abf path always shows one, loading "" when the URL is absent.
                    if (extras.containsKey("logo_url")) {
                        // The header feature chooses between the OneApp icon and logo calls and
                        // the regular ones.
                        if(menuOneAppHeaderFeature.isEnabled()){
                            view.showOneAppRestaurantIcon()
                            view.loadOneAppRestaurantLogo(extras.getString("logo_url")?:"")
                        }else{
                            view.showRestaurantIcon()
                            view.loadRestaurantLogo(extras.getString("logo_url") ?: "")
                        }
                    }
                }
                extras.getBoolean("from_order") ||
                    extras.getBoolean("from_abf") -> {
                    showRestaurantName(intent, extras)
                    if(menuOneAppHeaderFeature.isEnabled()){
                        view.showOneAppRestaurantIcon()
                        view.loadOneAppRestaurantLogo(extras.getString("logo_url")?:"")
                    }else{
                        view.showRestaurantIcon()
                        view.loadRestaurantLogo(extras.getString("logo_url")?:"")
                    }
                }
                // observeBasketLoaded is called before the intent is forwarded.
                extras.getBoolean("from_favourites") -> {
                    view.observeBasketLoaded()
                    view.onIntentReceived(intent)
                }
            }
        }
    }

}
