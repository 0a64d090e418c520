/*
 * Binds the fragment_menu_search layout, whose root is a ConstraintLayout, to its toolbar, app
 * bar, list, basket views and three included sub-layouts. inflate creates the tree and hands it to
 * bind. bind looks up each child in order and, for each included root, delegates to that
 * sub-layout's own binding class. The result therefore nests EmptySearchBinding,
 * ErrorSearchBinding and SearchOverlayBinding. A missing view at this level ends binding with a
 * NullPointerException that names it.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import menu.R;

import search.SearchOverlayBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class MenuSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout basketCoordinator;

  @NonNull
  public final ComposeView basketTray;

  /**
   * Holds a binding built from the included view, not the view itself.
   */
  @NonNull
  public final EmptySearchBinding emptySearch;

  @NonNull
  public final ErrorSearchBinding errorSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchOverlayBinding searchOverlay;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final ConstraintLayout container;

  private MenuSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout basketCoordinator,
      @NonNull ComposeView basketTray, @NonNull EmptySearchBinding emptySearch,
      @NonNull ErrorSearchBinding errorSearch, @NonNull RecyclerView recyclerView,
      @NonNull SearchOverlayBinding searchOverlay, @NonNull Toolbar searchToolbar,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.basketCoordinator = basketCoordinator;
    this.basketTray = basketTray;
    this.emptySearch = emptySearch;
    this.errorSearch = errorSearch;
    this.recyclerView = recyclerView;
    this.searchOverlay = searchOverlay;
    this.searchToolbar = searchToolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by hand, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSearchBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.basketCoordinator;
      CoordinatorLayout basketCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (basketCoordinator == null) {
        break missingId;
      }

      id = R.id.basketTray;
      ComposeView basketTray = ViewBindings.findChildViewById(rootView, id);
      if (basketTray == null) {
        break missingId;
      }

      id = R.id.emptySearch;
      // Looked up as a plain View because only its presence is checked at this level. Its own
      // children are resolved by EmptySearchBinding.bind, which runs only after this null check
      // passes.
      View emptySearch = ViewBindings.findChildViewById(rootView, id);
      if (emptySearch == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so any failure it raises happens
      // before errorSearch and the later views are checked.
      EmptySearchBinding binding_emptySearch = EmptySearchBinding.bind(emptySearch);

      id = R.id.errorSearch;
      View errorSearch = ViewBindings.findChildViewById(rootView, id);
      if (errorSearch == null) {
        break missingId;
      }
      ErrorSearchBinding binding_errorSearch = ErrorSearchBinding.bind(errorSearch);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchOverlay;
      View searchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }
      // Same pattern as the other two included layouts: check the included root for null here,
      // then let its own binding class resolve what is inside it.
      SearchOverlayBinding binding_searchOverlay = SearchOverlayBinding.bind(searchOverlay);

      id = R.id.searchToolbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only below it.
      // This is the last step, so a wrong root type surfaces only after every child has been
      // found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new MenuSearchBinding((ConstraintLayout) rootView, appbarLayout, basketCoordinator,
          basketTray, binding_emptySearch, binding_errorSearch, recyclerView,
          binding_searchOverlay, searchToolbar, container);
    }
    // id still holds the lookup that failed. For example, it names recyclerView when the five
    // views checked before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
