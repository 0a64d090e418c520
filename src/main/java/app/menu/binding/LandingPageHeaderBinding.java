/*
 * Gives typed access to the landing page header. inflate builds the tree from
 * LayoutRes.item_landing_page_header and passes the root to bind, which looks up every required
 * view by id in a fixed order and returns a holder of final references. Three included blocks are
 * wrapped in their own bindings (CalorieIntakeBinding, LightningInfoBinding and MenuNoteBinding)
 * as soon as their containers are found, so their checks run in the middle of the header's
 * lookups. The first missing view stops the search and raises a NullPointerException naming that
 * view's resource. Nothing is cached, and each bind call returns a new instance.
 */
package app.menu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.tellenia.ui.menu.composable.ComposeStampCardInfoMenuWidget;
import com.privomex.tellenia.ui.menu.composable.ComposeStampCardMenuWidget;
import com.renvalio.menu.offers.landingoffers.composable.ComposeOffersCarousel;

public final class LandingPageHeaderBinding implements ViewBinding {
    /**
     * A nested binding over the view found at IdRes.calorieIntakeContainer. It is built inside
     * bind, so its references are fixed at the moment the header is bound.
     */
    @NonNull
    public final CalorieIntakeBinding calorieIntakeContainer;

    /**
     * Found under IdRes.constraintLayoutCollectionDelivery, an id whose name differs from this
     * field's. Search the layout by that id when changing this view.
     */
    @NonNull
    public final ConstraintLayout collectionDeliveryLayout;

    /**
     * Typed as plain View, so any widget at IdRes.groupOrderButtonSpacer passes the lookup without
     * a cast to a narrower class.
     */
    @NonNull
    public final View groupOrderButtonSpacer;

    /**
     * A Barrier is a View inside ConstraintLayout, so it is required like any other child.
     * Removing it from the layout makes bind throw with its id.
     */
    @NonNull
    public final Barrier valviVanBarrier;

    @NonNull
    public final MaterialButton valviVanButton;

    /**
     * A nested LightningInfoBinding over the view found at IdRes.headerInfo, built as soon as that
     * view is found.
     */
    @NonNull
    public final LightningInfoBinding headerInfo;

    @NonNull
    public final Barrier lightningNewBadgeTopBarrier;

    /**
     * findChildViewById is generic, and its result is cast to this field's type when bind assigns
     * it. A view of another class at IdRes.menuLandingOffers therefore throws ClassCastException
     * instead of the missing-view error.
     */
    @NonNull
    public final ComposeOffersCarousel menuLandingOffers;

    @NonNull
    public final ComposeStampCardInfoMenuWidget menuLandingStampCardInfoOffer;

    @NonNull
    public final ComposeStampCardMenuWidget menuLandingStampCardOffer;

    /**
     * A nested MenuNoteBinding. Its bind, shown in this package, casts the container to
     * ConstraintLayout and requires a bottom divider, a note and a top divider inside it.
     */
    @NonNull
    public final MenuNoteBinding menuNoteContainer;

    @NonNull
    public final Space offerAndTagSpacing;

    @NonNull
    public final MaterialTextView restaurantTag;

    /**
     * Returned by getRoot. It holds the same object as rootLayout, because bind passes the one
     * cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, exposed as a public field so callers can reach the root without
     * calling getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The code types this as a MaterialButton, and bind casts the view found at
     * IdRes.searchTextView to that class.
     */
    @NonNull
    public final MaterialButton searchTextView;

    @NonNull
    public final Barrier serviceInfoBarrier;

    @NonNull
    public final Barrier serviceInfoBottomViewBarrier;

    @NonNull
    public final MaterialCardView serviceInfoCardView;

    @NonNull
    public final MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView;

    /**
     * Typed as plain View, like serviceInfoSeparator, so the lookup accepts any widget at this id.
     */
    @NonNull
    public final View serviceInfoDeliveryFeeLabelSpaceView;

    @NonNull
    public final MaterialTextView serviceInfoDeliveryFeeLabelTextView;

    @NonNull
    public final MaterialTextView serviceInfoDeliveryFeeLabelTopTextView;

    @NonNull
    public final MaterialTextView serviceInfoDeliveryFeeTextView;

    @NonNull
    public final ImageView serviceInfoDeliveryMoreInfo;

    @NonNull
    public final ImageView serviceInfoDeliveryMoreInfoBottom;

    @NonNull
    public final MaterialTextView serviceInfoMinOrderEndTextView;

    @NonNull
    public final MaterialTextView serviceInfoMinOrderLabelBottomTextView;

    @NonNull
    public final MaterialTextView serviceInfoMinOrderLabelTextView;

    @NonNull
    public final MaterialTextView serviceInfoMinOrderTextView;

    @NonNull
    public final View serviceInfoSeparator;

    @NonNull
    public final MaterialTextView serviceInfoTypeSwitchTextView;

    @NonNull
    public final MaterialTextView serviceInfoTypeTextView;

    /**
     * A Guideline is a View inside ConstraintLayout, so it must be present under IdRes.startGuide
     * for bind to succeed.
     */
    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Barrier tagNewBadgeRatingLightningBarrier;

    @NonNull
    public final MaterialTextView variableServiceFeeTextView;

    /**
     * The parameters follow the argument order of the call in bind, not the order of the field
     * declarations: rootView comes first and rootLayout third. Most of them are MaterialTextView,
     * so swapping two arguments of the same type would compile but wire each field to the other
     * view.
     */
    private LandingPageHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CalorieIntakeBinding calorieIntakeContainer,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout collectionDeliveryLayout,
            @NonNull View groupOrderButtonSpacer, @NonNull Barrier valviVanBarrier,
            @NonNull MaterialButton valviVanButton, @NonNull LightningInfoBinding headerInfo,
            @NonNull Barrier lightningNewBadgeTopBarrier,
            @NonNull ComposeOffersCarousel menuLandingOffers,
            @NonNull ComposeStampCardInfoMenuWidget menuLandingStampCardInfoOffer,
            @NonNull ComposeStampCardMenuWidget menuLandingStampCardOffer,
            @NonNull MenuNoteBinding menuNoteContainer, @NonNull Space offerAndTagSpacing,
            @NonNull MaterialTextView restaurantTag, @NonNull MaterialButton searchTextView,
            @NonNull Barrier serviceInfoBarrier, @NonNull Barrier serviceInfoBottomViewBarrier,
            @NonNull MaterialCardView serviceInfoCardView,
            @NonNull MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView,
            @NonNull View serviceInfoDeliveryFeeLabelSpaceView,
            @NonNull MaterialTextView serviceInfoDeliveryFeeLabelTextView,
            @NonNull MaterialTextView serviceInfoDeliveryFeeLabelTopTextView,
            @NonNull MaterialTextView serviceInfoDeliveryFeeTextView,
            @NonNull ImageView serviceInfoDeliveryMoreInfo,
            @NonNull ImageView serviceInfoDeliveryMoreInfoBottom,
            @NonNull MaterialTextView serviceInfoMinOrderEndTextView,
            @NonNull MaterialTextView serviceInfoMinOrderLabelBottomTextView,
            @NonNull MaterialTextView serviceInfoMinOrderLabelTextView,
            @NonNull MaterialTextView serviceInfoMinOrderTextView,
            @NonNull View serviceInfoSeparator,
            @NonNull MaterialTextView serviceInfoTypeSwitchTextView,
            @NonNull MaterialTextView serviceInfoTypeTextView, @NonNull Guideline startGuide,
            @NonNull Barrier tagNewBadgeRatingLightningBarrier,
            @NonNull MaterialTextView variableServiceFeeTextView) {
        // rootView and rootLayout receive the same object from bind, so either can be used to
        // reach the root.
        this.rootView = rootView;
        this.calorieIntakeContainer = calorieIntakeContainer;
        this.rootLayout = rootLayout;
        this.collectionDeliveryLayout = collectionDeliveryLayout;
        this.groupOrderButtonSpacer = groupOrderButtonSpacer;
        this.valviVanBarrier = valviVanBarrier;
        this.valviVanButton = valviVanButton;
        this.headerInfo = headerInfo;
        this.lightningNewBadgeTopBarrier = lightningNewBadgeTopBarrier;
        this.menuLandingOffers = menuLandingOffers;
        this.menuLandingStampCardInfoOffer = menuLandingStampCardInfoOffer;
        this.menuLandingStampCardOffer = menuLandingStampCardOffer;
        this.menuNoteContainer = menuNoteContainer;
        this.offerAndTagSpacing = offerAndTagSpacing;
        this.restaurantTag = restaurantTag;
        this.searchTextView = searchTextView;
        this.serviceInfoBarrier = serviceInfoBarrier;
        this.serviceInfoBottomViewBarrier = serviceInfoBottomViewBarrier;
        this.serviceInfoCardView = serviceInfoCardView;
        this.serviceInfoDeliveryFeeLabelBottomTextView = serviceInfoDeliveryFeeLabelBottomTextView;
        this.serviceInfoDeliveryFeeLabelSpaceView = serviceInfoDeliveryFeeLabelSpaceView;
        this.serviceInfoDeliveryFeeLabelTextView = serviceInfoDeliveryFeeLabelTextView;
        this.serviceInfoDeliveryFeeLabelTopTextView = serviceInfoDeliveryFeeLabelTopTextView;
        this.serviceInfoDeliveryFeeTextView = serviceInfoDeliveryFeeTextView;
        this.serviceInfoDeliveryMoreInfo = serviceInfoDeliveryMoreInfo;
        this.serviceInfoDeliveryMoreInfoBottom = serviceInfoDeliveryMoreInfoBottom;
        this.serviceInfoMinOrderEndTextView = serviceInfoMinOrderEndTextView;
        this.serviceInfoMinOrderLabelBottomTextView = serviceInfoMinOrderLabelBottomTextView;
        this.serviceInfoMinOrderLabelTextView = serviceInfoMinOrderLabelTextView;
        this.serviceInfoMinOrderTextView = serviceInfoMinOrderTextView;
        this.serviceInfoSeparator = serviceInfoSeparator;
        this.serviceInfoTypeSwitchTextView = serviceInfoTypeSwitchTextView;
        this.serviceInfoTypeTextView = serviceInfoTypeTextView;
        this.startGuide = startGuide;
        this.tagNewBadgeRatingLightningBarrier = tagNewBadgeRatingLightningBarrier;
        this.variableServiceFeeTextView = variableServiceFeeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The covariant ConstraintLayout return type lets callers use ConstraintLayout methods
        // without a cast. The ViewBinding contract only requires a View.
        return rootView;
    }

    @NonNull
    public static LandingPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false in every case, so the parent only supplies layout parameters
        // for the root, and attaching is left to the addView below.
        View root = inflater.inflate(LayoutRes.item_landing_page_header, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here, before any
            // view lookup.
            parent.addView(root);
        }
        // bind runs after any addView. When bind throws, a root that was attached here stays in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static LandingPageHeaderBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress. A failure at any depth leaves the block
        // with id naming the first missing view. For example, if every view exists except
        // restaurantTag, id ends as IdRes.restaurantTag and the message carries its resource name.
        int id;
        // Each successful lookup nests one level deeper. A null at any level falls out of every
        // enclosing if, reaches the break and then the throw, so only a full run of lookups
        // returns a binding.
        missingId: {
            id = IdRes.calorieIntakeContainer;
            // Typed as View because the container is only handed to CalorieIntakeBinding.bind,
            // which takes care of any typing inside it.
            View calorieIntakeContainer = ViewBindings.findChildViewById(rootView, id);
            if (calorieIntakeContainer != null) {
                // Bound at once, before any later header lookup. A failure inside this nested bind
                // therefore surfaces ahead of the header's own missing views.
                CalorieIntakeBinding binding_calorieIntakeContainer = CalorieIntakeBinding.bind(calorieIntakeContainer);
                // The cast comes only after the calorie container is found. A root that lacks that
                // container is reported as a missing view, even when the root is not a
                // ConstraintLayout.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = IdRes.constraintLayoutCollectionDelivery;
                // The id name differs from the field name collectionDeliveryLayout, so the layout
                // must keep this id for the lookup to succeed.
                ConstraintLayout collectionDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
                if (collectionDeliveryLayout != null) {
                    id = IdRes.groupOrderButtonSpacer;
                    View groupOrderButtonSpacer = ViewBindings.findChildViewById(rootView, id);
                    if (groupOrderButtonSpacer != null) {
                        id = IdRes.valviVanBarrier;
                        // The Barrier type is checked by the cast at this assignment. A different
                        // widget at this id throws ClassCastException here.
                        Barrier valviVanBarrier = ViewBindings.findChildViewById(rootView, id);
                        if (valviVanBarrier != null) {
                            id = IdRes.valviVanButton;
                            MaterialButton valviVanButton = ViewBindings.findChildViewById(rootView, id);
                            if (valviVanButton != null) {
                                id = IdRes.headerInfo;
                                // Typed as View, because LightningInfoBinding.bind is the code
                                // that works with this block's children.
                                View headerInfo = ViewBindings.findChildViewById(rootView, id);
                                if (headerInfo != null) {
                                    // Bound right away, so any checks inside LightningInfoBinding
                                    // run before the remaining header lookups.
                                    LightningInfoBinding binding_headerInfo = LightningInfoBinding.bind(headerInfo);
                                    id = IdRes.lightningNewBadgeTopBarrier;
                                    Barrier lightningNewBadgeTopBarrier = ViewBindings.findChildViewById(rootView, id);
                                    if (lightningNewBadgeTopBarrier != null) {
                                        id = IdRes.menuLandingOffers;
                                        // The three offer and stamp card widgets are cast to their
                                        // own classes at assignment, so a view of another class at
                                        // any of these ids fails with ClassCastException, not with
                                        // the missing-view message.
                                        ComposeOffersCarousel menuLandingOffers = ViewBindings.findChildViewById(rootView, id);
                                        if (menuLandingOffers != null) {
                                            id = IdRes.menuLandingStampCardInfoOffer;
                                            ComposeStampCardInfoMenuWidget menuLandingStampCardInfoOffer = ViewBindings.findChildViewById(rootView, id);
                                            if (menuLandingStampCardInfoOffer != null) {
                                                id = IdRes.menuLandingStampCardOffer;
                                                ComposeStampCardMenuWidget menuLandingStampCardOffer = ViewBindings.findChildViewById(rootView, id);
                                                if (menuLandingStampCardOffer != null) {
                                                    id = IdRes.menuNoteContainer;
                                                    View menuNoteContainer = ViewBindings.findChildViewById(rootView, id);
                                                    if (menuNoteContainer != null) {
                                                        // MenuNoteBinding.bind throws its own
                                                        // NullPointerException when the container lacks a
                                                        // divider or the note. In that case the message
                                                        // names an id from that binding, such as
                                                        // IdRes.menuNoteBottomDivider, not a header id.
                                                        MenuNoteBinding binding_menuNoteContainer = MenuNoteBinding.bind(menuNoteContainer);
                                                        id = IdRes.offerAndTagSpacing;
                                                        // Typed as android.widget.Space, so the view at this
                                                        // id must be a Space or one of its subclasses.
                                                        Space offerAndTagSpacing = ViewBindings.findChildViewById(rootView, id);
                                                        if (offerAndTagSpacing != null) {
                                                            id = IdRes.restaurantTag;
                                                            MaterialTextView restaurantTag = ViewBindings.findChildViewById(rootView, id);
                                                            if (restaurantTag != null) {
                                                                id = IdRes.searchTextView;
                                                                // Looked up as a MaterialButton, so the widget at
                                                                // IdRes.searchTextView must be a button of that
                                                                // class.
                                                                MaterialButton searchTextView = ViewBindings.findChildViewById(rootView, id);
                                                                if (searchTextView != null) {
                                                                    id = IdRes.serviceInfoBarrier;
                                                                    // The two service info barriers are checked in
                                                                    // order: serviceInfoBarrier first, then
                                                                    // serviceInfoBottomViewBarrier.
                                                                    Barrier serviceInfoBarrier = ViewBindings.findChildViewById(rootView, id);
                                                                    if (serviceInfoBarrier != null) {
                                                                        id = IdRes.serviceInfoBottomViewBarrier;
                                                                        Barrier serviceInfoBottomViewBarrier = ViewBindings.findChildViewById(rootView, id);
                                                                        if (serviceInfoBottomViewBarrier != null) {
                                                                            id = IdRes.serviceInfoCardView;
                                                                            MaterialCardView serviceInfoCardView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (serviceInfoCardView != null) {
                                                                                // This starts the delivery fee group: the bottom
                                                                                // label, the spacer, the label, the top label and
                                                                                // the value are looked up in that order, and each
                                                                                // one must exist.
                                                                                id = IdRes.serviceInfoDeliveryFeeLabelBottomTextView;
                                                                                MaterialTextView serviceInfoDeliveryFeeLabelBottomTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (serviceInfoDeliveryFeeLabelBottomTextView != null) {
                                                                                    id = IdRes.serviceInfoDeliveryFeeLabelSpaceView;
                                                                                    // Typed as plain View, so any widget at this id is
                                                                                    // accepted.
                                                                                    View serviceInfoDeliveryFeeLabelSpaceView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (serviceInfoDeliveryFeeLabelSpaceView != null) {
                                                                                        id = IdRes.serviceInfoDeliveryFeeLabelTextView;
                                                                                        MaterialTextView serviceInfoDeliveryFeeLabelTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (serviceInfoDeliveryFeeLabelTextView != null) {
                                                                                            id = IdRes.serviceInfoDeliveryFeeLabelTopTextView;
                                                                                            MaterialTextView serviceInfoDeliveryFeeLabelTopTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (serviceInfoDeliveryFeeLabelTopTextView != null) {
                                                                                                id = IdRes.serviceInfoDeliveryFeeTextView;
                                                                                                MaterialTextView serviceInfoDeliveryFeeTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (serviceInfoDeliveryFeeTextView != null) {
                                                                                                    id = IdRes.serviceInfoDeliveryMoreInfo;
                                                                                                    // Both delivery info images must be ImageView or a
                                                                                                    // subclass, and both are required.
                                                                                                    ImageView serviceInfoDeliveryMoreInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (serviceInfoDeliveryMoreInfo != null) {
                                                                                                        id = IdRes.serviceInfoDeliveryMoreInfoBottom;
                                                                                                        ImageView serviceInfoDeliveryMoreInfoBottom = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (serviceInfoDeliveryMoreInfoBottom != null) {
                                                                                                            id = IdRes.serviceInfoMinOrderEndTextView;
                                                                                                            // The min order group follows: the end text, the
                                                                                                            // bottom label, the label and the value text, in
                                                                                                            // that order.
                                                                                                            MaterialTextView serviceInfoMinOrderEndTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (serviceInfoMinOrderEndTextView != null) {
                                                                                                                id = IdRes.serviceInfoMinOrderLabelBottomTextView;
                                                                                                                MaterialTextView serviceInfoMinOrderLabelBottomTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (serviceInfoMinOrderLabelBottomTextView != null) {
                                                                                                                    id = IdRes.serviceInfoMinOrderLabelTextView;
                                                                                                                    MaterialTextView serviceInfoMinOrderLabelTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (serviceInfoMinOrderLabelTextView != null) {
                                                                                                                        id = IdRes.serviceInfoMinOrderTextView;
                                                                                                                        MaterialTextView serviceInfoMinOrderTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (serviceInfoMinOrderTextView != null) {
                                                                                                                            id = IdRes.serviceInfoSeparator;
                                                                                                                            // Typed as plain View, so only its presence is
                                                                                                                            // checked.
                                                                                                                            View serviceInfoSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (serviceInfoSeparator != null) {
                                                                                                                                id = IdRes.serviceInfoTypeSwitchTextView;
                                                                                                                                // The switch text view is looked up before the type
                                                                                                                                // text view, so if both are missing, the message
                                                                                                                                // names IdRes.serviceInfoTypeSwitchTextView.
                                                                                                                                MaterialTextView serviceInfoTypeSwitchTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (serviceInfoTypeSwitchTextView != null) {
                                                                                                                                    id = IdRes.serviceInfoTypeTextView;
                                                                                                                                    MaterialTextView serviceInfoTypeTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (serviceInfoTypeTextView != null) {
                                                                                                                                        id = IdRes.startGuide;
                                                                                                                                        // The Guideline class is checked by the cast at
                                                                                                                                        // assignment.
                                                                                                                                        Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (startGuide != null) {
                                                                                                                                            id = IdRes.tagNewBadgeRatingLightningBarrier;
                                                                                                                                            Barrier tagNewBadgeRatingLightningBarrier = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tagNewBadgeRatingLightningBarrier != null) {
                                                                                                                                                id = IdRes.variableServiceFeeTextView;
                                                                                                                                                // The last lookup. The constructor runs only when
                                                                                                                                                // this view is also found.
                                                                                                                                                MaterialTextView variableServiceFeeTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (variableServiceFeeTextView != null) {
                                                                                                                                                    // The arguments are positional and must stay in the
                                                                                                                                                    // constructor's order. rootView and rootLayout here
                                                                                                                                                    // are the same object, and the three nested bindings
                                                                                                                                                    // take the places of their containers.
                                                                                                                                                    return new LandingPageHeaderBinding((ConstraintLayout) rootView, binding_calorieIntakeContainer, rootLayout, collectionDeliveryLayout, groupOrderButtonSpacer, valviVanBarrier, valviVanButton, binding_headerInfo, lightningNewBadgeTopBarrier, menuLandingOffers, menuLandingStampCardInfoOffer, menuLandingStampCardOffer, binding_menuNoteContainer, offerAndTagSpacing, restaurantTag, searchTextView, serviceInfoBarrier, serviceInfoBottomViewBarrier, serviceInfoCardView, serviceInfoDeliveryFeeLabelBottomTextView, serviceInfoDeliveryFeeLabelSpaceView, serviceInfoDeliveryFeeLabelTextView, serviceInfoDeliveryFeeLabelTopTextView, serviceInfoDeliveryFeeTextView, serviceInfoDeliveryMoreInfo, serviceInfoDeliveryMoreInfoBottom, serviceInfoMinOrderEndTextView, serviceInfoMinOrderLabelBottomTextView, serviceInfoMinOrderLabelTextView, serviceInfoMinOrderTextView, serviceInfoSeparator, serviceInfoTypeSwitchTextView, serviceInfoTypeTextView, startGuide, tagNewBadgeRatingLightningBarrier, variableServiceFeeTextView);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup at any depth found nothing. id still holds that lookup's id.
            break missingId;
        }
        // getResourceName returns the full resource name of the id, in package:type/entry form,
        // which the message carries after its fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure type is NullPointerException, so code that handles a missing view has to
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
