/*
 * Binds a FlexboxLayout root to nine required child views: five MaterialTextViews, three custom
 * view types and one MaterialButton. bind casts the root first, then resolves the children one at
 * a time and leaves the labelled block at the first null, keeping that id for the error. The root
 * is exposed twice, through getRoot and as flexLayout, and both refer to the same object.
 */
package app.menu.binding;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.ui.adapter.composable.ComposeDeliveryInfo;
import com.renvalio.menu.ui.adapter.composable.ComposeMinimumOrder;
import com.renvalio.menu.ui.adapter.composable.ComposeRestaurantCardRating;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

public final class LightningInfoBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Same object as rootView; bind sets it from the cast root, not from a lookup, so it can never
   * cause the missing-view error.
   */
  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final MaterialTextView lightningAddedFeesTextView;

  @NonNull
  public final MaterialTextView lightningAllergensInformation;

  @NonNull
  public final MaterialTextView lightningCuisines;

  @NonNull
  public final ComposeDeliveryInfo lightningDeliveryInfo;

  @NonNull
  public final ComposeMinimumOrder lightningMinimumOrder;

  @NonNull
  public final MaterialTextView lightningNewBadge;

  @NonNull
  public final ComposeRestaurantCardRating lightningRatingBar;

  @NonNull
  public final MaterialButton lightningRatingButton;

  @NonNull
  public final MaterialTextView lightningVariableServiceFeeTextView;

  /**
   * Private, so every instance comes from bind, which passes only values it has already checked
   * for null.
   */
  private LightningInfoBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout flexLayout, @NonNull MaterialTextView lightningAddedFeesTextView,
      @NonNull MaterialTextView lightningAllergensInformation,
      @NonNull MaterialTextView lightningCuisines,
      @NonNull ComposeDeliveryInfo lightningDeliveryInfo,
      @NonNull ComposeMinimumOrder lightningMinimumOrder,
      @NonNull MaterialTextView lightningNewBadge,
      @NonNull ComposeRestaurantCardRating lightningRatingBar,
      @NonNull MaterialButton lightningRatingButton,
      @NonNull MaterialTextView lightningVariableServiceFeeTextView) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
    this.lightningAddedFeesTextView = lightningAddedFeesTextView;
    this.lightningAllergensInformation = lightningAllergensInformation;
    this.lightningCuisines = lightningCuisines;
    this.lightningDeliveryInfo = lightningDeliveryInfo;
    this.lightningMinimumOrder = lightningMinimumOrder;
    this.lightningNewBadge = lightningNewBadge;
    this.lightningRatingBar = lightningRatingBar;
    this.lightningRatingButton = lightningRatingButton;
    this.lightningVariableServiceFeeTextView = lightningVariableServiceFeeTextView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightningInfoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child could be reported.
      FlexboxLayout flexLayout = (FlexboxLayout) rootView;

      // Each step stores its id before searching, so after a break the code below can name exactly
      // the view that came back null. Nine lookups give nine possible ids.
      id = R.id.lightningAddedFeesTextView;
      MaterialTextView lightningAddedFeesTextView = ViewBindings.findChildViewById(rootView, id);
      if (lightningAddedFeesTextView == null) {
        break missingId;
      }

      id = R.id.lightningAllergensInformation;
      MaterialTextView lightningAllergensInformation = ViewBindings.findChildViewById(rootView, id);
      if (lightningAllergensInformation == null) {
        break missingId;
      }

      id = R.id.lightningCuisines;
      MaterialTextView lightningCuisines = ViewBindings.findChildViewById(rootView, id);
      if (lightningCuisines == null) {
        break missingId;
      }

      id = R.id.lightningDeliveryInfo;
      // findChildViewById is generic and takes its type from the variable. A view with this id but
      // of another class fails with ClassCastException here, not with the missing-view error.
      ComposeDeliveryInfo lightningDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (lightningDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.lightningMinimumOrder;
      ComposeMinimumOrder lightningMinimumOrder = ViewBindings.findChildViewById(rootView, id);
      if (lightningMinimumOrder == null) {
        break missingId;
      }

      id = R.id.lightningNewBadge;
      MaterialTextView lightningNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (lightningNewBadge == null) {
        break missingId;
      }

      id = R.id.lightningRatingBar;
      ComposeRestaurantCardRating lightningRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (lightningRatingBar == null) {
        break missingId;
      }

      id = R.id.lightningRatingButton;
      MaterialButton lightningRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (lightningRatingButton == null) {
        break missingId;
      }

      id = R.id.lightningVariableServiceFeeTextView;
      MaterialTextView lightningVariableServiceFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lightningVariableServiceFeeTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the same root object is passed both as
      // rootView and as flexLayout.
      return new LightningInfoBinding((FlexboxLayout) rootView, flexLayout,
          lightningAddedFeesTextView, lightningAllergensInformation, lightningCuisines,
          lightningDeliveryInfo, lightningMinimumOrder, lightningNewBadge, lightningRatingBar,
          lightningRatingButton, lightningVariableServiceFeeTextView);
    }
    // Runs only after a break. getResourceName turns the last stored id into its
    // package:type/entry name, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
