/*
 * Wraps a layout whose root is a FrameLayout and gives typed access to that root and to one
 * required MaterialTextView beneath it. bind finds the text view and fails at once if it is
 * absent. getRoot returns the same root view that was passed to bind.
 */
package app.menu.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

import com.google.android.material.textview.MaterialTextView;

public final class AllergyInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView allergyInformation;

  private AllergyInformationBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView allergyInformation) {
    this.rootView = rootView;
    this.allergyInformation = allergyInformation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllergyInformationBinding bind(@NonNull View rootView) {
    int id = R.id.allergyInformation;
    MaterialTextView allergyInformation = ViewBindings.findChildViewById(rootView, id);
    if (allergyInformation == null) {
      // The message carries the resource name of the missing id, so a layout without this view
      // fails when bind runs instead of on a later use of the field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast expects the layout's FrameLayout root; passing any other view type throws
    // ClassCastException here.
    return new AllergyInformationBinding((FrameLayout) rootView, allergyInformation);
  }
}
