/*
 * Finds the message view inside a supplied root and keeps both views. bind is the only factory,
 * and it throws NullPointerException naming the ID when the message view is absent.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;

/**
 * Binds the category screen's error block: its root and the message.
 */
public final class MenuCategoryErrorBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any class and needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView error;

  private MenuCategoryErrorBinding(@NonNull View rootView, @NonNull TextView error) {
    this.rootView = rootView;
    this.error = error;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCategoryErrorBinding bind(@NonNull View rootView) {
    int id = R.id.error;
    TextView error = ViewBindings.findChildViewById(rootView, id);
    if (error == null) {
      // Builds the message inline; no labelled block is needed with a single lookup.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new MenuCategoryErrorBinding(rootView, error);
  }
}
