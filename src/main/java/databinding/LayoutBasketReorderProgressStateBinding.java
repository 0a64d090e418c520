// View binding of res/layout/layout_basket_reorder_progress_state.xml, written as the view binder compiler writes it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the reorder-progress layout: a LinearLayout root holding a progress bar and a text line.
 * bind has found both before the constructor runs.
 */
public final class LayoutBasketReorderProgressStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar reorderProgressBar;

  @NonNull
  public final TextView reorderProgressText;

  private LayoutBasketReorderProgressStateBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar reorderProgressBar, @NonNull TextView reorderProgressText) {
    this.rootView = rootView;
    this.reorderProgressBar = reorderProgressBar;
    this.reorderProgressText = reorderProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBasketReorderProgressStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasketReorderProgressStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it never attaches on its own. The optional addView below
    // does that, letting the same root flow into bind either way.
    View root = inflater.inflate(R.layout.layout_basket_reorder_progress_state, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null; callers that attach must supply the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasketReorderProgressStateBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return and keeps id at the view that was not
    // found. The progress bar is checked before the text, so it is named when both are missing.
    missingId: {
      id = R.id.reorderProgressBar;
      ProgressBar reorderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reorderProgressBar == null) {
        break missingId;
      }

      id = R.id.reorderProgressText;
      TextView reorderProgressText = ViewBindings.findChildViewById(rootView, id);
      if (reorderProgressText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here rather than at
      // lookup.
      return new LayoutBasketReorderProgressStateBinding((LinearLayout) rootView, reorderProgressBar, reorderProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
