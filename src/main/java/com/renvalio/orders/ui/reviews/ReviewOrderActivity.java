/*
 * Collects an order review made of three star ratings, an optional comment, and, for the
 * delivery-time section, an early/on-time/late choice with a minutes spinner. Rating changes,
 * timing choices and submit taps go to a ReviewOrderPresenter. The presenter works with a
 * ReviewOrderViewModel whose state it renders, and it drives this activity through the
 * ReviewOrderView methods. The order id, restaurant id, delivery flag and notification flag come
 * from intent extras. onCreate injects and builds the presenter, and onStart then restores the
 * ratings before starting the presenter.
 */
package com.renvalio.orders.ui.reviews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import events.AnalyticsEventBuilder;

import com.google.android.material.snackbar.Snackbar;
import com.privomex.ui.view.JetEditText;
import com.renvalio.piewidgets.R;
import com.renvalio.widgets.MultiView;

import errormodel.UserError;

import factories.ReviewOrderViewModelFactory;

import injection.OrdersComponentFactory;

import java.util.Locale;

import javax.inject.Inject;

import review.ReviewOrderPresenter;
import review.ReviewOrderView;
import review.ReviewOrderViewModel;

import analytics.EventLogger;

import uikit.FontWeight;
import uikit.SnackbarHelper;
import uikit.ThemeHelper;

public class ReviewOrderActivity extends AppCompatActivity
        implements ReviewOrderView, RatingBar.OnRatingBarChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher, ReviewSubmittedDialog.ReviewSubmittedListener {

    @Inject EventLogger tracker;
    @Inject ReviewOrderViewModelFactory viewModelFactory;

    private Toolbar toolbar;
    private MultiView multiView;
    private LinearLayout rootLayout;
    private TextView foodQualityDescriptor;
    private RatingBar foodQualityRating;
    private TextView deliveryTimeDescriptor;
    private RatingBar deliveryTimeRating;
    private TextView takeawayDescriptor;
    private RatingBar takeawayRating;
    private JetEditText commentEditText;
    private ScrollView contentScrollView;
    private Button submitButton;
    private View deliveryTimeOptionalLayout;
    private View secondOptionalLayout;
    private View sorryToHearView;
    private RadioGroup timingRadioGroup;
    private TextView minutesLabel;
    private Spinner minutesSpinner;
    private TextView collectionTimeText;

    private ReviewOrderPresenter presenter;
    private ReviewOrderViewModel viewModel;

    /**
     * This has to run first in onCreate, since the tracker and view model factory are used right
     * afterwards.
     */
    private void injectDependencies() {
        OrdersComponentFactory.create(getApplication(), this).inject(this);
    }

    private boolean isCursorNearEnd() {
        int cursorPosition = commentEditText.getEditText().getSelectionStart();
        Layout layout = commentEditText.getEditText().getLayout();
        if (layout != null && cursorPosition >= 0) {
            int line = layout.getLineForOffset(cursorPosition);
            int count = layout.getLineCount();
            return count - line <= 4;
        }

        return false;
    }

    @Override
    public void showSorryToHear() {
        sorryToHearView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSorryToHear() {
        sorryToHearView.setVisibility(View.GONE);
    }

    @Override
    public void showEarlyLabel() {
        minutesLabel.setText(com.renvalio.orders.R.string.orders_review_order_how_early_was_it);
    }

    @Override
    public void showLateLabel() {
        minutesLabel.setText(com.renvalio.orders.R.string.orders_review_order_how_late_was_it);
    }

    private void trackScreenView() {
        tracker.logEvent(AnalyticsEventBuilder.create("Screen").with("screen", "/order_review").build());
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * RatingOption.from(rating) supplies the descriptor text and the theme attributes for its
     * colours. The text colour is resolved to a resource id and then to a colour. The background
     * colour is resolved directly and tints a shared rounded drawable.
     */
    private void bindDescriptor(RatingOption ratingOption, TextView view) {
        final Context context = view.getContext();
        view.setText(ratingOption.getDescriptor());

        final int textColorResId = ThemeHelper.resolveResourceId(context, ratingOption.getTextColor(), new TypedValue(), true);
        view.setTextColor(ContextCompat.getColor(context, textColorResId));

        final int color = ThemeHelper.resolveColor(context, ratingOption.getBackgroundColor(), new TypedValue(), true);
        view.setBackgroundResource(R.drawable.rectangle_jet_rounded_d_for_tinting);
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * The ratings come from the view model, so they survive recreation. RatingBar also reports
     * these programmatic changes to its listener, with fromUser set to false.
     */
    private void restoreRatings() {
        foodQualityRating.setRating(viewModel.getFoodQualityRating());
        deliveryTimeRating.setRating(viewModel.getDeliveryTimeRating());
        takeawayRating.setRating(viewModel.getTakeawayRating());
    }

    private void bindViews() {
        toolbar = findViewById(com.renvalio.orders.R.id.reviewOrderToolbar);
        multiView = findViewById(com.renvalio.orders.R.id.container_review_order);
        rootLayout = findViewById(com.renvalio.orders.R.id.root_review_order);
        foodQualityDescriptor = findViewById(com.renvalio.orders.R.id.tv_descriptor_food_quality_review);
        foodQualityRating =  findViewById(com.renvalio.orders.R.id.review_order_food_quality);
        deliveryTimeDescriptor = findViewById(com.renvalio.orders.R.id.tv_descriptor_delivery_time_review);
        deliveryTimeRating =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time);
        takeawayDescriptor = findViewById(com.renvalio.orders.R.id.tv_descriptor_takeaway_service_review);
        takeawayRating =  findViewById(com.renvalio.orders.R.id.review_order_takeaway_service);
        commentEditText = findViewById(com.renvalio.orders.R.id.review_comment_edit);
        contentScrollView = findViewById(com.renvalio.orders.R.id.container_content);
        submitButton = findViewById(com.renvalio.orders.R.id.review_submit);
        deliveryTimeOptionalLayout =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time_optional_layout);
        secondOptionalLayout =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time_second_optional_layout);
        sorryToHearView =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time_sorry_to_hear);
        timingRadioGroup = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_timing_radiogroup);
        minutesLabel =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time_minutes_label);
        minutesSpinner =  findViewById(com.renvalio.orders.R.id.review_order_delivery_time_minutes_spinner);
        collectionTimeText = findViewById(com.renvalio.orders.R.id.delivery_time_textview);

        // This requires the root layout to already have a LayoutTransition, otherwise
        // getLayoutTransition returns null. CHANGING animates the sections that appear and
        // disappear.
        rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        submitButton.setOnClickListener(this);
        foodQualityRating.setOnRatingBarChangeListener(this);
        deliveryTimeRating.setOnRatingBarChangeListener(this);
        takeawayRating.setOnRatingBarChangeListener(this);
        commentEditText.getEditText().addTextChangedListener(this);

        // Each radio button gets its own listener instead of one on the group. That way both the
        // button losing its check and the one gaining it reach onCheckedChanged, and both get
        // their typeface updated.
        RadioButton early = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_early);
        RadioButton onTime = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_on_time);
        RadioButton late = findViewById(com.renvalio.orders.R.id.review_order_delivery_time_late);
        early.setOnCheckedChangeListener(this);
        onTime.setOnCheckedChangeListener(this);
        late.setOnCheckedChangeListener(this);
    }

    @Override
    public void showProgress() {
        multiView.setActiveView(com.renvalio.orders.R.id.container_progress);
    }

    @Override
    public void showDeliveryOptional() {
        deliveryTimeOptionalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeliveryOptional() {
        deliveryTimeOptionalLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSecondOptional() {
        secondOptionalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isDelivery() {
        // With the extra missing, the order counts as not a delivery, and the collection-time
        // wording is used.
        return getIntent().getBooleanExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_IS_DELIVERY", false);
    }

    @Override
    public void hideSecondOptional() {
        secondOptionalLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        multiView.setActiveView(com.renvalio.orders.R.id.container_content);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    @Override
    public void showSnackbar(UserError error) {
        // The title and description are string resource ids. They are joined as "Title.
        // Description" in the default locale.
        String message = String.format(Locale.getDefault(), "%s. %s", getString(error.getTitle()), getString(error.getDescription()));
        Snackbar snackbar = Snackbar.make(multiView, message, Snackbar.LENGTH_SHORT);
        SnackbarHelper.show(snackbar);
    }

    @Override
    public String getComment() {
        return commentEditText.getText().toString();
    }

    @Override
    public int getTimingSelectedIndex() {
        // RadioGroup returns -1 when nothing is checked, and the method passes that through.
        // Otherwise the index counts every child of the group, not only the radio buttons.
        int id = this.timingRadioGroup.getCheckedRadioButtonId();

        if (id != -1) {
            RadioButton checkedButton = this.timingRadioGroup.findViewById(id);
            return this.timingRadioGroup.indexOfChild(checkedButton);
        }

        return -1;
    }

    public void updateRadioTypeface(CompoundButton button, boolean isChecked) {
        Typeface typeface = ThemeHelper.getTypeface(this, isChecked ? FontWeight.Bold : FontWeight.Regular);
        button.setTypeface(typeface);
    }

    @Override
    public int getSelectedMinutesPosition() {
        return minutesSpinner.getSelectedItemPosition();
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateRadioTypeface(buttonView, isChecked);
        // The spinner goes back to its first option on every timing change, whether a button is
        // checked or unchecked.
        minutesSpinner.setSelection(0);
        presenter.onTimingChecked(buttonView.getId(), isChecked);
    }

    @Override
    public void onClick(View v) {
        presenter.onSubmitClicked();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Scrolling to the bottom only near the end keeps newly typed lines visible without
        // jumping while earlier text is being edited.
        if (isCursorNearEnd()) {
            contentScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public void showReviewSubmitted() {
        // The dialog attaches to this activity as its ReviewSubmittedListener. Dismissing it
        // therefore ends up in finishWithResult.
        new ReviewSubmittedDialog().show(getSupportFragmentManager(), ReviewSubmittedDialog.TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectDependencies();
        setContentView(com.renvalio.orders.R.layout.orders_activity_review_order);
        trackScreenView();
        bindViews();
        setupActionBar();

        // The minutes options come from a string array resource. The spinner's selected position
        // is what getSelectedMinutesPosition reports.
        ArrayAdapter<CharSequence> minutesArrayAdapter = ArrayAdapter.createFromResource(
                this,
                com.renvalio.orders.R.array.orders_late_order_options_array,
                R.layout.jet_default_spinner_view);
        minutesArrayAdapter.setDropDownViewResource(R.layout.jet_spinner_selection_item);
        minutesSpinner.setAdapter(minutesArrayAdapter);

        foodQualityRating.setOnRatingBarChangeListener(this);
        deliveryTimeRating.setOnRatingBarChangeListener(this);
        takeawayRating.setOnRatingBarChangeListener(this);

        // The layout's default wording is kept for deliveries. Collection orders get the
        // collection-time text.
        if (!isDelivery()) {
            collectionTimeText.setText(com.renvalio.orders.R.string.orders_review_order_collection_time);
        }

        // The view model has to exist before the presenter, which takes it as a constructor
        // argument. Observing with the activity as owner ties rendering to the activity lifecycle.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ReviewOrderViewModel.class);
        presenter = new ReviewOrderPresenter(viewModel, this, tracker);
        viewModel.getState().observe(this, presenter::render);
        // Content is shown straight away. The progress view appears only when the presenter calls
        // showProgress.
        showContent();

        // Only the presence of this extra is checked. Its value is ignored.
        if (getIntent().hasExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.FROM_NOTIFICATION")) {
            tracker.logEvent(AnalyticsEventBuilder.create("PushNotification")
                    .with("eventAction", "notification_pressed")
                    .with("notificationName", "rate your order notification")
                    .build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The bar's view id tells the presenter which of the three ratings changed. fromUser is
        // ignored, so the values restored in onStart are reported too.
        presenter.onRatingChanged(ratingBar.getId(), rating);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The ratings are restored before the presenter starts, so it begins with the view already
        // matching the view model.
        restoreRatings();
        presenter.start();
    }

    @Override
    public void showFoodQualityRating(int rating) {
        bindDescriptor(RatingOption.from(rating), foodQualityDescriptor);
    }

    @Override
    public void showDeliveryTimeRating(int rating) {
        bindDescriptor(RatingOption.from(rating), deliveryTimeDescriptor);
    }

    @Override
    public void showTakeawayRating(int rating) {
        bindDescriptor(RatingOption.from(rating), takeawayDescriptor);
    }

    @Override
    public String getOrderId() {
        // getStringExtra returns null when the extra is absent.
        return getIntent().getStringExtra("com.renvalio.orders.ui.reviews.extras.ORDER_ID");
    }

    @Override
    public String getRestaurantId() {
        return getIntent().getStringExtra("com.renvalio.dispatcher.RateOrderDispatcher.extras.EXTRA_RESTAURANT_ID");
    }
}
