// View binding of res/layout/include_tellenia_discount_toggle.xml, written as the view binder compiler writes it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the inflated discount-toggle layout's LinearLayout root with its switch and error text.
 * The instance only comes from bind, which finds both children before constructing it.
 */
public final class IncludeTelleniaDiscountToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat stampCardDiscountToggle;

  @NonNull
  public final TextView stampCardDiscountErrorText;

  private IncludeTelleniaDiscountToggleBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat stampCardDiscountToggle, @NonNull TextView stampCardDiscountErrorText) {
    this.rootView = rootView;
    this.stampCardDiscountToggle = stampCardDiscountToggle;
    this.stampCardDiscountErrorText = stampCardDiscountErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTelleniaDiscountToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTelleniaDiscountToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the view is added
    // by hand below. A non-null parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.include_tellenia_discount_toggle, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent or this call throws. The one-argument inflate passes
      // null and false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTelleniaDiscountToggleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it
    // searched for, so the single throw below can name that view.
    missingId: {
      id = R.id.stampCardDiscountToggle;
      // Lookups run switch first, then error text, so when both are absent only the switch's ID is
      // reported.
      SwitchCompat stampCardDiscountToggle = ViewBindings.findChildViewById(rootView, id);
      if (stampCardDiscountToggle == null) {
        break missingId;
      }

      id = R.id.stampCardDiscountErrorText;
      TextView stampCardDiscountErrorText = ViewBindings.findChildViewById(rootView, id);
      if (stampCardDiscountErrorText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type passed to
      // bind fails here with ClassCastException.
      return new IncludeTelleniaDiscountToggleBinding((LinearLayout) rootView, stampCardDiscountToggle, stampCardDiscountErrorText);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
