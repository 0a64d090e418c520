// View binding of res/layout/basket.xml, written as the view binder compiler writes it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvalio.app.R;
import com.renvalio.menu.ui.widget.ServiceTypeSwitch;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds a typed reference to each view of the basket layout, with included layouts wrapped in
 * their own bindings. It is built only through inflate or bind, so every field is non-null once an
 * instance exists.
 */
public final class BasketBinding implements ViewBinding {
  /**
   * The layout's root. basketCoordinator is the same object, since bind passes rootView for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout basketCoordinator;

  @NonNull
  public final LinearLayout bottomSheetView;

  @NonNull
  public final Toolbar basketToolbar;

  @NonNull
  public final LinearLayout basketHeader;

  @NonNull
  public final ServiceTypeSwitch serviceTypeSwitch;

  /**
   * An included layout, reached through its own binding rather than as a bare view.
   */
  @NonNull
  public final IncludeTelleniaDiscountToggleBinding stampCardDiscountToggleLayout;

  @NonNull
  public final Space spaceAfterStampCardDiscountToggle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain view, distinct from the included progressOverlay layout below.
   */
  @NonNull
  public final View progressOverlayView;

  /**
   * Both are included layouts too: bind finds each root by its include id and wraps it.
   */
  @NonNull
  public final LayoutBasketEmptyStateBinding emptyBasketLayout;

  @NonNull
  public final LayoutBasketReorderProgressStateBinding progressOverlay;

  @NonNull
  public final LinearLayout basketFooter;

  @NonNull
  public final TextView basketMessage;

  @NonNull
  public final View backToMenuDivider;

  @NonNull
  public final Button backToMenuButton;

  @NonNull
  public final View disabledStateClickInterceptor;

  @NonNull
  public final View buttonsProgressOverlayView;

  /**
   * Private: only bind calls it, after every lookup has succeeded, so no argument is null.
   */
  private BasketBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout basketCoordinator, @NonNull LinearLayout bottomSheetView, @NonNull Toolbar basketToolbar, @NonNull LinearLayout basketHeader, @NonNull ServiceTypeSwitch serviceTypeSwitch, @NonNull IncludeTelleniaDiscountToggleBinding stampCardDiscountToggleLayout, @NonNull Space spaceAfterStampCardDiscountToggle, @NonNull RecyclerView recyclerView, @NonNull View progressOverlayView, @NonNull LayoutBasketEmptyStateBinding emptyBasketLayout, @NonNull LayoutBasketReorderProgressStateBinding progressOverlay, @NonNull LinearLayout basketFooter, @NonNull TextView basketMessage, @NonNull View backToMenuDivider, @NonNull Button backToMenuButton, @NonNull View disabledStateClickInterceptor, @NonNull View buttonsProgressOverlayView) {
    this.rootView = rootView;
    this.basketCoordinator = basketCoordinator;
    this.bottomSheetView = bottomSheetView;
    this.basketToolbar = basketToolbar;
    this.basketHeader = basketHeader;
    this.serviceTypeSwitch = serviceTypeSwitch;
    this.stampCardDiscountToggleLayout = stampCardDiscountToggleLayout;
    this.spaceAfterStampCardDiscountToggle = spaceAfterStampCardDiscountToggle;
    this.recyclerView = recyclerView;
    this.progressOverlayView = progressOverlayView;
    this.emptyBasketLayout = emptyBasketLayout;
    this.progressOverlay = progressOverlay;
    this.basketFooter = basketFooter;
    this.basketMessage = basketMessage;
    this.backToMenuDivider = backToMenuDivider;
    this.backToMenuButton = backToMenuButton;
    this.disabledStateClickInterceptor = disabledStateClickInterceptor;
    this.buttonsProgressOverlayView = buttonsProgressOverlayView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static BasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater still takes layout params from
    // parent. Attaching, when asked, is done by hand so that bind receives root and not parent.
    View root = inflater.inflate(R.layout.basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id and fails on the first one missing, in the
   * order below.
   */
  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a lookup returns null and breaks out of this
    // block, id still holds the missing view's id.
    missingId: {
      id = R.id.bottomSheetView;
      // findChildViewById searches rootView's children and their descendants; rootView itself is
      // not matched.
      LinearLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.basketToolbar;
      Toolbar basketToolbar = ViewBindings.findChildViewById(rootView, id);
      if (basketToolbar == null) {
        break missingId;
      }

      id = R.id.basketHeader;
      LinearLayout basketHeader = ViewBindings.findChildViewById(rootView, id);
      if (basketHeader == null) {
        break missingId;
      }

      id = R.id.serviceTypeSwitch;
      ServiceTypeSwitch serviceTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeSwitch == null) {
        break missingId;
      }

      id = R.id.stampCardDiscountToggleLayout;
      // For an include, the view found is the included layout's root. A null here is reported like
      // any other missing view, and only a found root goes to its binding's bind.
      View stampCardDiscountToggleLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (stampCardDiscountToggleLayoutRoot == null) {
        break missingId;
      }
      IncludeTelleniaDiscountToggleBinding stampCardDiscountToggleLayout = IncludeTelleniaDiscountToggleBinding.bind(stampCardDiscountToggleLayoutRoot);

      id = R.id.spaceAfterStampCardDiscountToggle;
      Space spaceAfterStampCardDiscountToggle = ViewBindings.findChildViewById(rootView, id);
      if (spaceAfterStampCardDiscountToggle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressOverlayView;
      View progressOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayView == null) {
        break missingId;
      }

      id = R.id.emptyBasketLayout;
      View emptyBasketLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasketLayoutRoot == null) {
        break missingId;
      }
      LayoutBasketEmptyStateBinding emptyBasketLayout = LayoutBasketEmptyStateBinding.bind(emptyBasketLayoutRoot);

      id = R.id.progressOverlay;
      View progressOverlayRoot = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayRoot == null) {
        break missingId;
      }
      LayoutBasketReorderProgressStateBinding progressOverlay = LayoutBasketReorderProgressStateBinding.bind(progressOverlayRoot);

      id = R.id.basketFooter;
      LinearLayout basketFooter = ViewBindings.findChildViewById(rootView, id);
      if (basketFooter == null) {
        break missingId;
      }

      id = R.id.basketMessage;
      TextView basketMessage = ViewBindings.findChildViewById(rootView, id);
      if (basketMessage == null) {
        break missingId;
      }

      id = R.id.backToMenuDivider;
      View backToMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (backToMenuDivider == null) {
        break missingId;
      }

      id = R.id.backToMenuButton;
      Button backToMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (backToMenuButton == null) {
        break missingId;
      }

      id = R.id.disabledStateClickInterceptor;
      View disabledStateClickInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (disabledStateClickInterceptor == null) {
        break missingId;
      }

      id = R.id.buttonsProgressOverlayView;
      View buttonsProgressOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsProgressOverlayView == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as basketCoordinator. The cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      return new BasketBinding((CoordinatorLayout) rootView, (CoordinatorLayout) rootView, bottomSheetView, basketToolbar, basketHeader, serviceTypeSwitch, stampCardDiscountToggleLayout, spaceAfterStampCardDiscountToggle, recyclerView, progressOverlayView, emptyBasketLayout, progressOverlay, basketFooter, basketMessage, backToMenuDivider, backToMenuButton, disabledStateClickInterceptor, buttonsProgressOverlayView);
    }
    // Reached only through a break. getResourceName turns the id into its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view in lookup order, even if later ones are
    // missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
