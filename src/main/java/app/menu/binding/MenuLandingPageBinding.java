/*
 * Provides typed handles to every required view of the fragment_menu_landing_page layout, whose
 * root is a ConstraintLayout. inflate builds the view tree from that layout without attaching it,
 * adds it to the parent on request, and then passes it to bind. bind resolves thirty-two children
 * in a fixed order, stops at the first missing one and throws with its resource name. The root
 * itself fills container. The binding object only stores references to views that already exist in
 * the inflated tree.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.ui.composable.ComposeServiceTypeTabLayoutComplex;
import com.renvalio.menu.ui.composable.ComposeServiceTypeToggle;
import com.renvalio.menu.ui.composable.ComposeServiceTypeToggleComplex;
import com.renvalio.menu.ui.widget.MenuLandingPageNoticeCard;

/**
 * Each public field is final and set once in the constructor, so a binding always points at the
 * views of the one tree it was built from.
 */
public final class MenuLandingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allCategoriesButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ComposeView basketTray;

  @NonNull
  public final FrameLayout basketTrayContainer;

  @NonNull
  public final ConstraintLayout categoryBarLayout;

  @NonNull
  public final RecyclerView categoryBarRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialTextView cuisinesTextView;

  @NonNull
  public final ComposeServiceTypeToggle deliveryCollectionToggle;

  @NonNull
  public final ImageView expandedImage;

  /**
   * Guidelines, Spaces and the Barrier are required like any other child: although they draw no
   * content, bind throws if one of them is absent.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RecyclerView headerRecyclerView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View headerScrim;

  @NonNull
  public final ConstraintLayout landingHeaderContainer;

  /**
   * Refers to the same ConstraintLayout as rootView. bind sets it from the cast root, so it is
   * never looked up by id and cannot trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline listEnd;

  @NonNull
  public final Guideline listStart;

  @NonNull
  public final Toolbar menuToolbar;

  @NonNull
  public final MenuLandingPageNoticeCard noticeCard;

  @NonNull
  public final ComposeServiceTypeTabLayoutComplex oneAppDeliveryCollectionTabLayout;

  /**
   * Both this and deliveryCollectionToggle, along with the other oneApp views, must be present in
   * the layout at the same time, because bind requires each of them.
   */
  @NonNull
  public final ComposeServiceTypeToggleComplex oneAppDeliveryCollectionToggle;

  @NonNull
  public final ShapeableImageView oneAppExpandedImage;

  @NonNull
  public final ImageView oneAppRestaurantIconImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space restaurantHeaderStart;

  @NonNull
  public final ImageView restaurantIconImageView;

  @NonNull
  public final Space restaurantIconStart;

  @NonNull
  public final Barrier restaurantInfoAndRestaurantNameBarrier;

  /**
   * The view with this id must be a MaterialButton; any other class under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton restaurantInfoImageView;

  @NonNull
  public final MaterialTextView restaurantNameTextView;

  @NonNull
  public final View restaurantTitleBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, directly or through inflate, and every argument has
   * already passed a null check.
   */
  private MenuLandingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allCategoriesButton, @NonNull AppBarLayout appBarLayout,
      @NonNull ComposeView basketTray, @NonNull FrameLayout basketTrayContainer,
      @NonNull ConstraintLayout categoryBarLayout, @NonNull RecyclerView categoryBarRecyclerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialTextView cuisinesTextView,
      @NonNull ComposeServiceTypeToggle deliveryCollectionToggle, @NonNull ImageView expandedImage,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull RecyclerView headerRecyclerView, @NonNull View headerScrim,
      @NonNull ConstraintLayout landingHeaderContainer, @NonNull ConstraintLayout container,
      @NonNull Guideline listEnd, @NonNull Guideline listStart, @NonNull Toolbar menuToolbar,
      @NonNull MenuLandingPageNoticeCard noticeCard,
      @NonNull ComposeServiceTypeTabLayoutComplex oneAppDeliveryCollectionTabLayout,
      @NonNull ComposeServiceTypeToggleComplex oneAppDeliveryCollectionToggle,
      @NonNull ShapeableImageView oneAppExpandedImage,
      @NonNull ImageView oneAppRestaurantIconImageView, @NonNull RecyclerView recyclerView,
      @NonNull Space restaurantHeaderStart, @NonNull ImageView restaurantIconImageView,
      @NonNull Space restaurantIconStart,
      @NonNull Barrier restaurantInfoAndRestaurantNameBarrier,
      @NonNull MaterialButton restaurantInfoImageView,
      @NonNull MaterialTextView restaurantNameTextView, @NonNull View restaurantTitleBackground,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.allCategoriesButton = allCategoriesButton;
    this.appBarLayout = appBarLayout;
    this.basketTray = basketTray;
    this.basketTrayContainer = basketTrayContainer;
    this.categoryBarLayout = categoryBarLayout;
    this.categoryBarRecyclerView = categoryBarRecyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.cuisinesTextView = cuisinesTextView;
    this.deliveryCollectionToggle = deliveryCollectionToggle;
    this.expandedImage = expandedImage;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.headerRecyclerView = headerRecyclerView;
    this.headerScrim = headerScrim;
    this.landingHeaderContainer = landingHeaderContainer;
    this.container = container;
    this.listEnd = listEnd;
    this.listStart = listStart;
    this.menuToolbar = menuToolbar;
    this.noticeCard = noticeCard;
    this.oneAppDeliveryCollectionTabLayout = oneAppDeliveryCollectionTabLayout;
    this.oneAppDeliveryCollectionToggle = oneAppDeliveryCollectionToggle;
    this.oneAppExpandedImage = oneAppExpandedImage;
    this.oneAppRestaurantIconImageView = oneAppRestaurantIconImageView;
    this.recyclerView = recyclerView;
    this.restaurantHeaderStart = restaurantHeaderStart;
    this.restaurantIconImageView = restaurantIconImageView;
    this.restaurantIconStart = restaurantIconStart;
    this.restaurantInfoAndRestaurantNameBarrier = restaurantInfoAndRestaurantNameBarrier;
    this.restaurantInfoImageView = restaurantInfoImageView;
    this.restaurantNameTextView = restaurantNameTextView;
    this.restaurantTitleBackground = restaurantTitleBackground;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater build layout params from it, while false keeps it from
   * attaching the view during inflation. Attaching is then done explicitly, and only when
   * attachToParent is true. In that case parent must not be null, because addView is called on it.
   */
  @NonNull
  public static MenuLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_landing_page, parent, false);
    if (attachToParent) {
      // This happens before bind, so if the layout lacks a required id the exception is thrown
      // after the root has already been added to parent.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so any missing required view surfaces as an exception
    // from inflate itself.
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's ConstraintLayout root. If rootView is not a ViewGroup at
   * all, findChildViewById finds nothing and the error names allCategoriesButton. If it is some
   * other ViewGroup, the lookups can succeed but the cast for container fails.
   */
  @NonNull
  public static MenuLandingPageBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // First lookup in the sequence. The order of these steps decides which id the error reports
      // when several views are missing.
      id = R.id.allCategoriesButton;
      MaterialButton allCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      // The generic lookup takes its type from the variable, so a view with this id but of another
      // class throws ClassCastException, not the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.basketTray;
      ComposeView basketTray = ViewBindings.findChildViewById(rootView, id);
      if (basketTray == null) {
        break missingId;
      }

      id = R.id.basketTrayContainer;
      FrameLayout basketTrayContainer = ViewBindings.findChildViewById(rootView, id);
      if (basketTrayContainer == null) {
        break missingId;
      }

      id = R.id.categoryBarLayout;
      ConstraintLayout categoryBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryBarLayout == null) {
        break missingId;
      }

      id = R.id.categoryBarRecyclerView;
      RecyclerView categoryBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryBarRecyclerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cuisinesTextView;
      MaterialTextView cuisinesTextView = ViewBindings.findChildViewById(rootView, id);
      if (cuisinesTextView == null) {
        break missingId;
      }

      id = R.id.deliveryCollectionToggle;
      ComposeServiceTypeToggle deliveryCollectionToggle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCollectionToggle == null) {
        break missingId;
      }

      id = R.id.expandedImage;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.headerRecyclerView;
      RecyclerView headerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerScrim;
      View headerScrim = ViewBindings.findChildViewById(rootView, id);
      if (headerScrim == null) {
        break missingId;
      }

      id = R.id.landingHeaderContainer;
      ConstraintLayout landingHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (landingHeaderContainer == null) {
        break missingId;
      }

      // container is taken by casting the root, placed between the landingHeaderContainer and
      // listEnd lookups, because findChildViewById searches only below the root. A root of another
      // ViewGroup type throws ClassCastException here, after fifteen lookups have already
      // succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.listEnd;
      Guideline listEnd = ViewBindings.findChildViewById(rootView, id);
      if (listEnd == null) {
        break missingId;
      }

      id = R.id.listStart;
      Guideline listStart = ViewBindings.findChildViewById(rootView, id);
      if (listStart == null) {
        break missingId;
      }

      id = R.id.menuToolbar;
      Toolbar menuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }

      id = R.id.noticeCard;
      MenuLandingPageNoticeCard noticeCard = ViewBindings.findChildViewById(rootView, id);
      if (noticeCard == null) {
        break missingId;
      }

      id = R.id.oneAppDeliveryCollectionTabLayout;
      ComposeServiceTypeTabLayoutComplex oneAppDeliveryCollectionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneAppDeliveryCollectionTabLayout == null) {
        break missingId;
      }

      id = R.id.oneAppDeliveryCollectionToggle;
      ComposeServiceTypeToggleComplex oneAppDeliveryCollectionToggle = ViewBindings.findChildViewById(rootView, id);
      if (oneAppDeliveryCollectionToggle == null) {
        break missingId;
      }

      id = R.id.oneAppExpandedImage;
      ShapeableImageView oneAppExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (oneAppExpandedImage == null) {
        break missingId;
      }

      id = R.id.oneAppRestaurantIconImageView;
      ImageView oneAppRestaurantIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (oneAppRestaurantIconImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restaurantHeaderStart;
      Space restaurantHeaderStart = ViewBindings.findChildViewById(rootView, id);
      if (restaurantHeaderStart == null) {
        break missingId;
      }

      id = R.id.restaurantIconImageView;
      ImageView restaurantIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantIconImageView == null) {
        break missingId;
      }

      id = R.id.restaurantIconStart;
      Space restaurantIconStart = ViewBindings.findChildViewById(rootView, id);
      if (restaurantIconStart == null) {
        break missingId;
      }

      id = R.id.restaurantInfoAndRestaurantNameBarrier;
      Barrier restaurantInfoAndRestaurantNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (restaurantInfoAndRestaurantNameBarrier == null) {
        break missingId;
      }

      id = R.id.restaurantInfoImageView;
      MaterialButton restaurantInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantInfoImageView == null) {
        break missingId;
      }

      id = R.id.restaurantNameTextView;
      MaterialTextView restaurantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantNameTextView == null) {
        break missingId;
      }

      id = R.id.restaurantTitleBackground;
      View restaurantTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (restaurantTitleBackground == null) {
        break missingId;
      }

      // Last lookup. Only when this also returns non-null does control reach the constructor call
      // instead of falling out of the labelled block.
      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups return non-null. The same root object is passed
      // both as rootView and as container.
      return new MenuLandingPageBinding((ConstraintLayout) rootView, allCategoriesButton,
          appBarLayout, basketTray, basketTrayContainer, categoryBarLayout, categoryBarRecyclerView,
          coordinatorLayout, cuisinesTextView, deliveryCollectionToggle, expandedImage, guideEnd,
          guideStart, headerRecyclerView, headerScrim, landingHeaderContainer, container, listEnd,
          listStart, menuToolbar, noticeCard, oneAppDeliveryCollectionTabLayout,
          oneAppDeliveryCollectionToggle, oneAppExpandedImage, oneAppRestaurantIconImageView,
          recyclerView, restaurantHeaderStart, restaurantIconImageView, restaurantIconStart,
          restaurantInfoAndRestaurantNameBarrier, restaurantInfoImageView, restaurantNameTextView,
          restaurantTitleBackground, toolbarLayout);
    }
    // Runs only after a break. If, for example, both noticeCard and recyclerView are absent, the
    // break happens at noticeCard, which is checked earlier, and only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
