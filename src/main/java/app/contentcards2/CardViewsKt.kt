/*
 * Shared view helpers for the content card holders: layout inflation, image loading by URL through
 * Picasso or by id through ImageLoader, colour parsing that logs failures, text binding that hides
 * empty views, and click handling that routes a card's deeplink through Braze. The image helpers
 * set the view's visibility themselves, so a caller chooses only how a missing image should look.
 */
package app.contentcards2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import app.address.RecentSearchAddress
import app.crashreport.CrashLogger
import app.media.image.ImageLoader
import app.media.transformations.RoundedCornersTransformation
import app.offers.contentcards.ContentCardItem
import app.view.isHidden
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.support.toBundle
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.squareup.picasso.Picasso
import pieview.resolveThemeResourceId

/**
 * Extension method to inflate a layout resource against a parent view.
 */
internal fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View =
    with(context) {
        (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(layoutRes, this@inflateView, false)
    }

/**
 * Extension method to load an image using the given Picasso instance.
 */
internal fun ImageView.loadImage(
    picasso: Picasso,
    url: String?,
    fallbackVisibility: Int = View.GONE,
    @DrawableRes fallbackDrawableRes: Int? = null,
    @DrawableRes placeholderDrawableRes: Int? = null,
    radius: CornerRadius = CornerRadius.NONE
) {
    // For a blank URL a fallback drawable wins and forces VISIBLE; without one the view takes
    // fallbackVisibility, which is GONE by default.
    if (url.isNullOrBlank()) {
        if (fallbackDrawableRes != null) {
            setImageResource(fallbackDrawableRes)
            visibility = View.VISIBLE
        } else {
            visibility = fallbackVisibility
        }
    } else {
        picasso.load(url).apply {
            // Nothing is shown while loading unless a placeholder is given.
            placeholderDrawableRes
                ?.let { placeholder(it) }
                ?: noPlaceholder()

            // The fallback drawable also serves as Picasso's error image when the download fails.
            fallbackDrawableRes?.let { error(it) }

            if (radius != CornerRadius.NONE) {
                with(context) {
                    // The theme attribute resolves to a dimension resource, which is read as a
                    // pixel size and used to round all four corners with a zero margin.
                    val useCornerRadius = resolveThemeResourceId(radius.radiusAttribute)
                    val coverRadiusPixels = resources.getDimensionPixelSize(useCornerRadius)
                    transform(
                        RoundedCornersTransformation(
                            context,
                            coverRadiusPixels,
                            0,
                            RoundedCornersTransformation.CornerType.ALL,
                            0
                        )
                    )
                }
            }
        }.into(this, object : com.squareup.picasso.Callback {
            // Visibility is set again in the callbacks so that a view hidden by an earlier bind
            // becomes visible on success and takes fallbackVisibility on failure.
            override fun onSuccess() {
                visibility = View.VISIBLE
            }

            override fun onError(ex: Exception?) {
                visibility = fallbackVisibility
            }
        })
    }
}

internal fun ImageView.loadImageById(
    imageLoader: ImageLoader,
    id: String?
) {
    // A null or blank id hides the view without calling the loader.
    if (id.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        try {
            // An id of "123" becomes 123L and shows the view, while "abc" throws before loadById
            // is reached and the view is hidden.
            val restaurantIdLong = id.toLong()
            visibility = View.VISIBLE
            imageLoader.loadById(
                this,
                restaurantIdLong,
                "default",
                null
            )
        } catch (ex: NumberFormatException) {
            visibility = View.GONE
        }
    }
}

/**
 * Returns null for a null receiver without logging; a string that Color.parseColor rejects is
 * logged to the crash logger and also yields null.
 */
internal fun String?.parseColorOrNull(crashLogger: CrashLogger): Int? =
    try {
        this?.let { Color.parseColor(it) }
    } catch (ex: IllegalArgumentException) {
        crashLogger.logException(ex)
        null
    }

/**
 * Both steps do nothing on a null receiver, so optional views can be passed directly. A null or
 * empty value hides the view, but a whitespace-only value stays visible.
 */
internal fun TextView?.setTextOrHide(value: CharSequence?) {
    this?.isHidden = value.isNullOrEmpty()
    this?.text = value
}

/**
 * On each click the $LOCATION$, $LAT$ and $LON$ tokens in the deeplink become the recent search's
 * postcode, latitude and longitude; with no recent search the deeplink is used unchanged.
 */
internal fun <CARD : ContentCardItem> View.setClickAction(
    card: CARD,
    recentSearch: RecentSearchAddress?,
    deeplink: String = card.url,
    block: () -> Unit = {}
) = setOnClickListener { view: View ->
    val deeplinkWithPlacesharing = recentSearch?.let { address ->
        deeplink
            .replace("\$LOCATION\$", address.postcode)
            .replace("\$LAT\$", address.latitude.toString())
            .replace("\$LON\$", address.longitude.toString())
    } ?: deeplink

    val brazeCard = card.card
    val bundle = brazeCard.extras.toBundle()
    val openUriInWebView = brazeCard.openUriInWebView
    // When no listener is registered with the manager, Braze's default content cards listener
    // handles the click.
    val contentCardsActionListener = BrazeContentCardsManager.instance.contentCardsActionListener
        ?: com.braze.ui.contentcards.listeners.DefaultContentCardsActionListener()
    val action = BrazeDeeplinkHandler.getInstance().createUriActionFromUrlString(
        deeplinkWithPlacesharing,
        bundle,
        openUriInWebView,
        Channel.NEWS_FEED
    )
    // The URI is opened and block runs only when the listener returns false, meaning it did not
    // consume the click.
    if (!contentCardsActionListener.onContentCardClicked(
            view.context,
            brazeCard,
            action
        )
    ) {
        // The Braze content card action listener has not handled the click, so handle it with the default action listener.
        action?.let { BrazeDeeplinkHandler.getInstance().gotoUri(view.context, it) }
        block.invoke()
    }
}
