/*
 * Holds typed references to a ConstraintLayout root and to a MaterialTextView and an ImageView
 * found under it. bind looks up the two children in a fixed order and stops at the first missing
 * one, reporting that id by its resource name. Otherwise it builds the binding and exposes the
 * root a second time as container.
 */
package app.menu.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

import com.google.android.material.textview.MaterialTextView;

public final class CalorieIntakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView calorieIntake;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ConstraintLayout container;

  private CalorieIntakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView calorieIntake, @NonNull ImageView infoImage,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.calorieIntake = calorieIntake;
    this.infoImage = infoImage;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalorieIntakeBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are missing the error names calorieIntake,
      // because it is checked first.
      id = R.id.calorieIntake;
      MaterialTextView calorieIntake = ViewBindings.findChildViewById(rootView, id);
      if (calorieIntake == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only below the
      // root and would never return the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CalorieIntakeBinding((ConstraintLayout) rootView, calorieIntake, infoImage,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
