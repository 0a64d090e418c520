/*
 * Shows a restaurant's details on an order screen: its logo, name, address, dine-in table, review
 * ratings and comment, and the reorder, menu and search buttons. The constructor inflates the
 * layout into this view and binds every child field, so the other methods can be called as soon as
 * the view exists. After that the screen that owns the view fills it in through setters and show
 * or hide calls. Each of those calls only changes text, ratings, visibility or click listeners on
 * the children. Logo loading goes through Picasso: loadLogo and showDefaultLogo both build a
 * request and pass it to applyLogoRequest.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.privomex.ui.view.QuarterRatingBar
import com.renvalio.orders.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import ordermodels.TextViewStyler

class RestaurantDetailsView : LinearLayout {

    /**
     * The inflater is created from this wrapper so the inflated children pick up Theme_Jet
     * styling. The initializer runs after the super call, so the View's context is already set
     * when it is read.
     */
    private val wrappedContext: Context = ContextThemeWrapper(context, com.privomex.style.R.style.Theme_Jet)

    lateinit var restaurantLogoImageView: ImageView

    lateinit var restaurantNameButton: Button

    lateinit var restaurantAddressTextView: TextView

    lateinit var reorderButton: Button

    lateinit var dineInLayout: LinearLayout

    private lateinit var tableIdTextView: TextView

    lateinit var viewMenuButton: Button

    lateinit var searchAgainButton: Button

    lateinit var canReviewOrderContainer: View

    lateinit var alreadyReviewedOrderContainer: View

    lateinit var reviewLayout: View

    lateinit var reviewOrderButton: Button

    lateinit var foodQualityRatingBar: QuarterRatingBar

    lateinit var restaurantServiceRatingBar: QuarterRatingBar

    lateinit var deliveryTimeRatingBar: QuarterRatingBar

    private lateinit var yourCommentTitleTextView: TextView

    lateinit var customerCommentTextView: TextView

    lateinit var deliveryTimeTextView: TextView

    private lateinit var directionsTextView: TextView

    /**
     * This is the only constructor, so the view always needs an AttributeSet, which may be null.
     * attachToRoot is true, so inflate returns this view itself and each findViewById searches the
     * children it just added. Every lateinit field is assigned before the constructor returns.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        orientation = VERTICAL
        val layoutInflater = LayoutInflater.from(wrappedContext)
        val root = layoutInflater.inflate(
            R.layout.orders_view_restaurant_details,
            this,
            true
        )

        restaurantLogoImageView = root.findViewById(R.id.restaurant_image_view)
        restaurantNameButton = root.findViewById(R.id.restaurant_name_button)
        // OR-ing the flag adds an underline and keeps any paint flags the layout already set.
        restaurantNameButton.paintFlags = restaurantNameButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        restaurantAddressTextView = root.findViewById(R.id.restaurant_address_text_view)
        reorderButton = root.findViewById(R.id.order_again_button)
        dineInLayout = root.findViewById(R.id.dine_in_layout)
        tableIdTextView = root.findViewById(R.id.table_id_text_view)
        viewMenuButton = root.findViewById(R.id.view_menu_button)
        searchAgainButton = root.findViewById(R.id.search_again_button)

        canReviewOrderContainer = root.findViewById(R.id.can_review_order_container)
        alreadyReviewedOrderContainer = root.findViewById(R.id.already_reviewed_order_container)
        reviewLayout = root.findViewById(R.id.review_order_view)

        reviewOrderButton = root.findViewById(R.id.review_order_button)
        foodQualityRatingBar = root.findViewById(R.id.order_review_food_quality)
        restaurantServiceRatingBar = root.findViewById(R.id.order_review_restaurant_service)
        deliveryTimeRatingBar = root.findViewById(R.id.order_review_delivery_time)
        yourCommentTitleTextView = root.findViewById(R.id.your_comment_title_textview)
        customerCommentTextView = root.findViewById(R.id.order_review_customer_comment)
        deliveryTimeTextView = root.findViewById(R.id.delivery_time_textview)
        directionsTextView = root.findViewById(R.id.directions_text_view)
    }

    fun setDeliveryTimeRating(rating: Float) {
        deliveryTimeRatingBar.rating = rating
    }

    fun setFoodQualityRating(rating: Float) {
        foodQualityRatingBar.rating = rating
    }

    fun showCollectionTime() {
        deliveryTimeTextView.setText(R.string.orders_review_order_collection_time)
    }

    fun showDeliveryTime() {
        deliveryTimeTextView.setText(R.string.orders_review_order_delivery_time)
    }

    fun setRestaurantAddress(restaurantAddress: String) {
        restaurantAddressTextView.text = restaurantAddress
    }

    /**
     * The URL goes straight to Picasso, and applyLogoRequest starts the load. The default logo
     * shows while loading and stays if the load fails.
     */
    fun loadLogo(picasso: Picasso, restaurantLogoUrl: String?) {
        picasso
            .load(restaurantLogoUrl)
            .apply {
                applyLogoRequest(this)
            }
    }

    fun setRestaurantName(restaurantName: String) {
        restaurantNameButton.text = restaurantName
    }

    fun setRestaurantServiceRating(rating: Float) {
        restaurantServiceRatingBar.rating = rating
    }

    /**
     * This and showCanReviewState switch the same two containers in opposite ways, so at most one
     * of them is shown after either call.
     */
    fun showAlreadyReviewedState() {
        canReviewOrderContainer.visibility = GONE
        alreadyReviewedOrderContainer.visibility = VISIBLE
    }

    fun setCustomerComment(customerComment: String) {
        customerCommentTextView.text = customerComment
    }

    /**
     * The title is hidden together with the comment so that no empty heading is left behind.
     */
    fun hideCustomerComment() {
        yourCommentTitleTextView.visibility = GONE
        customerCommentTextView.visibility = GONE
    }

    fun showCanReviewState() {
        canReviewOrderContainer.visibility = VISIBLE
        alreadyReviewedOrderContainer.visibility = GONE
    }

    fun hideReorderButton() {
        reorderButton.visibility = GONE
    }

    fun hideSearchAgainButton() {
        searchAgainButton.visibility = GONE
    }

    /**
     * This uses the same pipeline as loadLogo, but the source is the bundled default drawable,
     * which is also the request's placeholder and error image.
     */
    fun showDefaultLogo(picasso: Picasso) {
        picasso
                .load(com.renvalio.piewidgets.R.drawable.default_logo)
                .apply {
                    applyLogoRequest(this)
                }
    }

    fun setRestaurantLogoClickListener(onClick: () -> Unit) {
        restaurantLogoImageView.setOnClickListener {
            onClick()
        }
    }

    fun setRestaurantNameClickListener(onClick: () -> Unit) {
        restaurantNameButton.setOnClickListener {
            onClick()
        }
    }

    /**
     * into must be the last call because it starts the request and binds it to the logo view.
     * noFade swaps images without a cross-fade.
     */
    private fun applyLogoRequest(requestCreator: RequestCreator) {
        requestCreator
            .noFade()
            .placeholder(com.renvalio.piewidgets.R.drawable.default_logo)
            .error(com.renvalio.piewidgets.R.drawable.default_logo)
            .into(restaurantLogoImageView)
    }

    /**
     * The dine-in layout is revealed here, and no method hides it again. The table text is
     * formatted with resources from the view's own context, not the themed wrapper.
     */
    fun showTableId(tableId: String) {
        dineInLayout.visibility = View.VISIBLE
        tableIdTextView.text = TextViewStyler.formatTableId(tableId, context.resources)
    }

    /**
     * Setting a listener also makes the directions text visible. Nothing in this class hides it
     * again.
     */
    fun setDirectionsClickListener(onClick: () -> Unit) {
        directionsTextView.visibility = VISIBLE
        directionsTextView.setOnClickListener {
            onClick()
        }
    }

    fun showViewMenuButton() {
        viewMenuButton.visibility = View.VISIBLE
    }
}
