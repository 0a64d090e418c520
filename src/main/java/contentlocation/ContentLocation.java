// Written in the form of the view binder compiler's output, which can't run here.
package contentlocation;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.renvalio.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The location section of the restaurant information page (layout
 * restaurant_info_content_location): the map card that expands ({@link #expandableView}) under its
 * header ({@link #anchorView}), with the two address lines below it.
 */
public final class ContentLocation implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView expandableView;

  @NonNull
  public final TextView anchorView;

  @NonNull
  public final TextView firstSiblingView;

  @NonNull
  public final TextView secondSiblingView;

  private ContentLocation(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView expandableView,
      @NonNull TextView anchorView, @NonNull TextView firstSiblingView,
      @NonNull TextView secondSiblingView) {
    this.rootView = rootView;
    // The same ConstraintLayout as the root, exposed publicly under its own name.
    this.contentLayout = rootView;
    this.expandableView = expandableView;
    this.anchorView = anchorView;
    this.firstSiblingView = firstSiblingView;
    this.secondSiblingView = secondSiblingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocation bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a lookup fails the code after the labelled block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.mapViewContainer;
      // The four required views are looked up in this order. The first one not found breaks out of
      // missingId with id still set to its id.
      MaterialCardView expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }
      id = R.id.locationHeader;
      TextView anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }
      id = R.id.addressLine1TextView;
      TextView firstSiblingView = ViewBindings.findChildViewById(rootView, id);
      if (firstSiblingView == null) {
        break missingId;
      }
      id = R.id.addressLine2TextView;
      TextView secondSiblingView = ViewBindings.findChildViewById(rootView, id);
      if (secondSiblingView == null) {
        break missingId;
      }
      // Casts the given root to ConstraintLayout; a root of any other view type throws
      // ClassCastException here.
      return new ContentLocation((ConstraintLayout) rootView, expandableView, anchorView,
          firstSiblingView, secondSiblingView);
    }
    // Turns the int id into its package:type/name form. For example, a missing locationHeader
    // gives a message ending in "id/locationHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
