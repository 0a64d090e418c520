/*
 * Binds the fragment_service_fee_info layout, a NestedScrollView root holding a heading and a body
 * MaterialTextView. inflate creates the tree and passes it to bind. bind casts the root and looks
 * up the two text views, throwing with the resource name of the first one missing.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

import com.google.android.material.textview.MaterialTextView;

public final class ServiceFeeInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView; bind sets it from the cast root, so it cannot be the missing view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialTextView serviceFeeInfoBody;

  @NonNull
  public final MaterialTextView serviceFeeInfoHeading;

  private ServiceFeeInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialTextView serviceFeeInfoBody,
      @NonNull MaterialTextView serviceFeeInfoHeading) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.serviceFeeInfoBody = serviceFeeInfoBody;
    this.serviceFeeInfoHeading = serviceFeeInfoHeading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent set to false, so parent only supplies layout params. addView
    // follows explicitly and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_service_fee_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFeeInfoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before either text view is
      // checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The body is checked before the heading, so if both are missing the message names
      // serviceFeeInfoBody.
      id = R.id.serviceFeeInfoBody;
      MaterialTextView serviceFeeInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeInfoBody == null) {
        break missingId;
      }

      id = R.id.serviceFeeInfoHeading;
      MaterialTextView serviceFeeInfoHeading = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeInfoHeading == null) {
        break missingId;
      }

      return new ServiceFeeInfoBinding((NestedScrollView) rootView, scrollView, serviceFeeInfoBody,
          serviceFeeInfoHeading);
    }
    // Reached only after a break, with id still set to the text view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
