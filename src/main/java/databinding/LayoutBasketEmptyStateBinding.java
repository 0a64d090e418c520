// View binding of res/layout/layout_basket_empty_state.xml, written as the view binder compiler writes it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutBasketEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the root, since the root is passed for both arguments below; bind
   * does no lookup for it.
   */
  @NonNull
  public final LinearLayout emptyBasketContainer;

  @NonNull
  public final TextView emptyBasketTitle;

  @NonNull
  public final TextView emptyBasketBody;

  @NonNull
  public final Button emptyBasketButton;

  /**
   * Exposes the root twice, privately as rootView and publicly as emptyBasketContainer, alongside
   * the title, body and button found by bind.
   */
  private LayoutBasketEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyBasketContainer, @NonNull TextView emptyBasketTitle, @NonNull TextView emptyBasketBody, @NonNull Button emptyBasketButton) {
    this.rootView = rootView;
    this.emptyBasketContainer = emptyBasketContainer;
    this.emptyBasketTitle = emptyBasketTitle;
    this.emptyBasketBody = emptyBasketBody;
    this.emptyBasketButton = emptyBasketButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBasketEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasketEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached whatever attachToParent says, then adds the view itself. This way bind
    // always gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_basket_empty_state, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the short inflate overload passes
      // false, so its null parent is never touched.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasketEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Failing lookups leave the block with id set to the view just searched for. The order is
    // title, body, button, and the first one missing is the one named.
    missingId: {
      id = R.id.emptyBasketTitle;
      TextView emptyBasketTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasketTitle == null) {
        break missingId;
      }

      id = R.id.emptyBasketBody;
      TextView emptyBasketBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasketBody == null) {
        break missingId;
      }

      id = R.id.emptyBasketButton;
      Button emptyBasketButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasketButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout for both the root and the container field; a root of any
      // other type throws ClassCastException.
      return new LayoutBasketEmptyStateBinding((LinearLayout) rootView, (LinearLayout) rootView, emptyBasketTitle, emptyBasketBody, emptyBasketButton);
    }
    // Reports the missing view by resource name, turned from the id kept by the labelled break,
    // and throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
