// Written in the form of the view binder compiler's output, which can't run here.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;
import contentlocation.ContentLocation;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * The restaurant information page (layout restaurant_info).
 */
public final class RestaurantInfoBinding implements ViewBinding {
  /**
   * Keeps the page's root, its scroll container, a nested binding for the location block and two
   * Compose hosts. bind fills all of them.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the nested ContentLocation binding built from the included view, not the view itself.
   */
  @NonNull
  public final ContentLocation contentLocation;

  /**
   * Holds a ComposeView; its content is not set here.
   */
  @NonNull
  public final ComposeView reportButton;

  @NonNull
  public final ComposeView colophonSection;

  private RestaurantInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull ContentLocation contentLocation,
      @NonNull ComposeView reportButton, @NonNull ComposeView colophonSection) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.contentLocation = contentLocation;
    this.reportButton = reportButton;
    this.colophonSection = colophonSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards when asked. A non-null parent
    // still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.restaurant_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent here; the one-argument inflate passes null with false, so it skips
      // this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run scroll view, location block, report button, colophon. The first one not found
    // leaves the block with its ID in id for the message below.
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.contentLocation;
      // Read as a plain View because it is handed on to ContentLocation.bind rather than stored
      // directly.
      View contentLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentLocation == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the report button and
      // colophon are checked.
      ContentLocation binding_contentLocation = ContentLocation.bind(contentLocation);
      id = R.id.reportButton;
      ComposeView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }
      id = R.id.colophonSection;
      ComposeView colophonSection = ViewBindings.findChildViewById(rootView, id);
      if (colophonSection == null) {
        break missingId;
      }
      // Requires the root to be a LinearLayout; another root type throws ClassCastException here.
      return new RestaurantInfoBinding((LinearLayout) rootView, nestedScrollView,
          binding_contentLocation, reportButton, colophonSection);
    }
    // Names the missing view by its resource name, kept in id by the break, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
