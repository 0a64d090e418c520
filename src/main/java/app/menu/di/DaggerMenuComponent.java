/*
 * Wires the menu activity and its fragments, bottom sheets and dialog to their collaborators,
 * starting from one Activity and one AppComponent. A caller gets a builder, sets both inputs,
 * calls build(), then passes each screen to the matching inject method, which hands it objects
 * through static Injector helpers or setters. Those objects come from private factory methods that
 * call one another to build whole trees, so one inject call can construct hundreds of objects.
 * Most factory methods return a new instance on every call, so sibling objects rarely share an
 * instance. The shared pieces are the lazily created basket storage and the values read from the
 * activity's intent link.
 */
package app.menu.di;

import android.app.Activity;
import android.net.Uri;

import app.basket.ui.AllCategoriesBottomSheetInjector;
import app.basket.ui.BasketFragmentInjector;
import app.basket.ui.DeliveryFeeInfoInjector;
import app.basket.ui.DepositInfoInjector;
import app.basket.ui.FeesAndChargesInjector;
import app.basket.ui.ItemSelectorInjector;
import app.basket.ui.MenuActivityInjector;
import app.basket.ui.MenuAgeVerificationInjector;
import app.basket.ui.MenuAlcoholLicenseInjector;
import app.basket.ui.MenuCategoryFragmentInjector;
import app.basket.ui.MenuLandingPageFragmentInjector;
import app.basket.ui.MenuSearchFragmentInjector;
import app.basket.ui.ServiceFeeInfoInjector;
import app.core.AppComponent;
import app.tellenia.TelleNiaApiFactory;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.menu.offers.offersdetails.OffersDetailsBottomSheetFragment;
import com.renvalio.menu.offers.tellenia.TelleNiaMoreInfoFragment;
import com.renvalio.menu.productinfo.ui.ProductInfoFragment;
import com.renvalio.menu.ui.FreeItemFragment;
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment;
import com.renvalio.menu.ui.BasketFragment;
import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.DepositInfoBottomSheetFragment;
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment;
import com.renvalio.menu.ui.ItemSelector;
import com.renvalio.menu.ui.MenuActivity;
import com.renvalio.menu.ui.MenuAgeVerificationFragment;
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment;
import com.renvalio.menu.ui.MenuCategoryFragment;
import com.renvalio.menu.ui.MenuLandingPageFragment;
import com.renvalio.menu.ui.MenuSearchFragment;
import com.renvalio.menu.ui.ServiceFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog;
import com.renvalio.menu.valvivan.ValviVanFragment;
import menu.network.services.MenuServiceProvider;
import menu.network.services.OfferNotificationsServiceProvider;
import menu.network.services.RecommendationsServiceProvider;

/**
 * Builds the menu screen's object graph from exactly two inputs, one Activity and one
 * AppComponent. Every other object in the component is made from these two.
 */
public final class DaggerMenuComponent {
  /**
   * Returns a new builder on every call. Two builders share nothing, so components built from them
   * each get their own basket storage cache.
   */
  public static MenuComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two required inputs. Each setter returns the same builder, so the calls can be
   * chained in any order before build().
   */
  private static final class Builder implements MenuComponent.Builder {
    /**
     * Stays null until setActivity runs; build() refuses to continue while it is null.
     */
    private Activity activity;

    /**
     * Stays null until setDependencies runs; build() refuses to continue while it is null.
     */
    private AppComponent dependencies;

    @Override
    public MenuComponent build() {
      // checkBuilderRequirement throws IllegalStateException when a field was never set, so a
      // missing input fails here rather than as a null deep inside some collaborator. The activity
      // is checked first, so if both are missing the error names Activity.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      // The builder keeps its fields after building. Calling build() again gives a second
      // component with the same two inputs but its own, still empty, basket storage cache, so
      // baskets are shared only inside one component.
      return new MenuComponentImpl(dependencies, activity);
    }

    @Override
    public Builder setActivity(Activity activity) {
      // checkNotNull throws NullPointerException at once on a null argument, so the failure points
      // at this setter rather than at build(). Calling the setter again replaces the earlier
      // activity.
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder setDependencies(AppComponent dependencies) {
      // Same null rule as setActivity. A second call replaces the earlier AppComponent without any
      // warning.
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Holds the graph for one activity. Every private method below constructs a new object on each
   * call, except the basket storage, which all basket collaborators of one screen share.
   */
  private static final class MenuComponentImpl implements MenuComponent {
    /**
     * The one origin label in this class. It is passed to MenuLogger, to AddToBasketUseCase and to
     * the group-order creation use case, so all three report the same fixed string.
     */
    private static final String MENU_ORIGIN = "Menu";

    /**
     * Every app-wide collaborator is read from here through getters at the moment a factory method
     * runs. Apart from the basket storage, no result is kept, so each use asks the getter again.
     */
    private final AppComponent dependencies;

    /**
     * Used only for its intent link (restaurant name and campaign) and for the application label
     * that the landing page receives.
     */
    private final Activity activity;

    /**
     * The only mutable field in the component. It is null until basketStorage() first runs, and
     * after that it holds the single storage object that every basket repository, basket use case,
     * loader and service type resolver built by this component points at.
     */
    private app.basket5.BasketStorage basketStorage;

    private MenuComponentImpl(AppComponent dependenciesParam, Activity activityParam) {
      this.dependencies = dependenciesParam;
      this.activity = activityParam;
    }

    /**
     * Read from the activity's menu link on every call.
     */
    private String restaurantSeoName() {
      // The intent is read on every call and never cached. If the activity later replaces its
      // intent, objects built afterwards see the new link, while objects built earlier keep the
      // name they captured.
      Uri data = activity.getIntent().getData();
      // There are two null cases: an intent with no data Uri, and a Uri without the parameter.
      // Both fall through to the empty-string default below.
      String seoName = data != null ? data.getQueryParameter("restaurantSeoName") : null;
      // Example: a link carrying restaurantSeoName=pizza-place yields "pizza-place". A link
      // without that parameter, or no link at all, yields "" instead of null, so receivers such as
      // MenuLogger and ServiceTypeResolver never get null from here.
      return seoName != null ? seoName : "";
    }

    /**
     * Same null handling as restaurantSeoName, but for utm_campaign. Only the menu view model
     * factory receives it, and it reads the value once, when that factory is built.
     */
    private String utmCampaign() {
      Uri data = activity.getIntent().getData();
      String campaign = data != null ? data.getQueryParameter("utm_campaign") : null;
      return campaign != null ? campaign : "";
    }

    /**
     * Lazy creation. The first call builds the storage from the application and the basket state
     * holder, and every later call returns that same object. For example, one
     * menuViewModelFactory() call reaches this method through many use cases and the loader, and
     * all of them get one instance.
     */
    private app.basket5.BasketStorage basketStorage() {
      if (basketStorage == null) {
        // The basket state holder given here is also passed straight to each BasketRepository, so
        // the storage and the repositories are built over the same holder reference.
        basketStorage = app.basket5.BasketServiceFactory.provide(dependencies.getApplication(), dependencies.getBasketStateHolder());
      }
      return basketStorage;
    }

    /**
     * No inputs. The landing page, item selector and product info screens each get their own
     * instance.
     */
    private app.browser.LaunchInDefaultBrowser launchInDefaultBrowser() {
      return new app.browser.LaunchInDefaultBrowser();
    }

    /**
     * Depends only on the country. Separate instances also go into basketSummaryPresenter,
     * cyneZaUiMapper and the deposit info bottom sheet.
     */
    private app.depositinfo.DepositInfoTextProvider depositInfoTextProvider() {
      return new app.depositinfo.DepositInfoTextProvider(dependencies.getCountry());
    }

    /**
     * Most feature wrappers here are built from the feature factory alone. Among the
     * app.featureflags wrappers in this component, this is the only one that also takes the
     * country.
     */
    private app.featureflags.BusyBannerFeature busyBannerFeature() {
      return new app.featureflags.BusyBannerFeature(dependencies.getFeatureFactory(),
          dependencies.getCountry());
    }

    private app.featureflags.ColophonFeature colophonFeature() {
      return new app.featureflags.ColophonFeature(dependencies.getFeatureFactory());
    }

    private app.featureflags.MenuDsaContentReportFeature menuDsaContentReportFeature() {
      return new app.featureflags.MenuDsaContentReportFeature(dependencies.getFeatureFactory());
    }

    /**
     * Given only to the item selector screen. It needs just the price formatter.
     */
    private app.menu.itemselector.ItemSelectorButtonsBinder itemSelectorButtonsBinder() {
      return new app.menu.itemselector.ItemSelectorButtonsBinder(dependencies.getPriceFormatter());
    }

    private app.menu.basket.BasketLinePresenter basketLinePresenter() {
      return new app.menu.basket.BasketLinePresenter(dependencies.getPriceFormatter());
    }

    /**
     * No inputs. A separate instance goes into basketSummaryPresenter and another into
     * cyneZaUiMapper.
     */
    private app.format.AmountFormatter amountFormatter() {
      return new app.format.AmountFormatter();
    }

    private app.menu.features.ServiceFeeInfoFlag serviceFeeInfoFlag() {
      return new app.menu.features.ServiceFeeInfoFlag(dependencies.getFeatureFactory());
    }

    private app.menu.features.DsaFeeTransparencyFlag dsaFeeTransparencyFlag() {
      return new app.menu.features.DsaFeeTransparencyFlag(dependencies.getFeatureFactory());
    }

    /**
     * Combines six inputs. cyneZaUiMapper is built from the same amount formatter, deposit text,
     * service fee flag and DSA fee flag types, each as its own instance, so the two lists are kept
     * in step by hand.
     */
    private app.menu.basket.BasketSummaryPresenter basketSummaryPresenter() {
      return new app.menu.basket.BasketSummaryPresenter(dependencies.getPriceFormatter(),
          dependencies.getEventLogger(),
          amountFormatter(),
          depositInfoTextProvider(),
          serviceFeeInfoFlag(),
          dsaFeeTransparencyFlag());
    }

    /**
     * Only the price formatter is needed. More than a dozen other factory methods call this one,
     * and each call yields a separate formatter.
     */
    private app.menu.productinfo.InitialProductInfoFormatter initialProductInfoFormatter() {
      return new app.menu.productinfo.InitialProductInfoFormatter(dependencies.getPriceFormatter());
    }

    /**
     * Takes both the price formatter and the app context. Used by the category item presenter, the
     * price summary binder and the item selector binders.
     */
    private app.menu.basket.PriceDiscountFormatter priceDiscountFormatter() {
      return new app.menu.basket.PriceDiscountFormatter(dependencies.getPriceFormatter(),
          dependencies.getContext());
    }

    private app.menu.holder.OfferMessageProvider offerMessageProvider() {
      return new app.menu.holder.OfferMessageProvider(dependencies.getContext());
    }

    /**
     * Comes from the basket2 package. priceDiscountFormatter comes from the basket package, is a
     * different type, and also needs a context. ProductItemBinder receives both in adjacent
     * positions.
     */
    private app.menu.basket2.DiscountFormatter discountFormatter() {
      return new app.menu.basket2.DiscountFormatter(dependencies.getPriceFormatter());
    }

    /**
     * Captures the restaurant name at construction time, together with the fixed origin.
     * restaurantSeoName() is read again on each call, so two loggers built at different times can
     * carry different names if the intent changed in between.
     */
    private menu.logging.MenuLogger menuLogger() {
      return new menu.logging.MenuLogger(dependencies.getKirkLogger(),
          restaurantSeoName(),
          MENU_ORIGIN);
    }

    /**
     * Wraps its own fresh MenuLogger. No two offer loggers share a MenuLogger instance.
     */
    private app.menu.offerlogging.OfferLogger offerLogger() {
      return new app.menu.offerlogging.OfferLogger(menuLogger());
    }

    /**
     * Builds its own offer logger, so any caller that also takes offerLogger() directly ends up
     * holding two separate loggers.
     */
    private app.menu.basket.CategoryItemOfferPresenter categoryItemOfferPresenter() {
      return new app.menu.basket.CategoryItemOfferPresenter(offerMessageProvider(),
          discountFormatter(),
          offerLogger());
    }

    private app.menu.features.MenuOneAppQuickAddFeature menuOneAppQuickAddFeature() {
      return new app.menu.features.MenuOneAppQuickAddFeature(dependencies.getFeatureFactory());
    }

    /**
     * Nine positional inputs. offerLogger() is built once here and once more inside
     * categoryItemOfferPresenter(), so this presenter sees two distinct logger instances. The
     * landing, category and search screens each receive their own copy.
     */
    private app.menu.basket.CategoryItemPresenter categoryItemPresenter() {
      return new app.menu.basket.CategoryItemPresenter(dependencies.imageLoader(),
          dependencies.getPriceFormatter(),
          dependencies.getContext(),
          initialProductInfoFormatter(),
          priceDiscountFormatter(),
          dependencies.getFeatureFlagManager(),
          categoryItemOfferPresenter(),
          offerLogger(),
          menuOneAppQuickAddFeature());
    }

    /**
     * Builds its own discount formatter and offer logger. The landing and category fragments
     * receive one directly, and categoryOfferPresenter and categoryPresenter each wrap another.
     */
    private app.menu.basket2.CategoryOfferFormatter categoryOfferFormatter() {
      return new app.menu.basket2.CategoryOfferFormatter(discountFormatter(),
          dependencies.getContext(),
          offerLogger());
    }

    private app.menu.basket.CategoryOfferPresenter categoryOfferPresenter() {
      return new app.menu.basket.CategoryOfferPresenter(categoryOfferFormatter());
    }

    private app.menu.basket.CategoryPresenter categoryPresenter() {
      return new app.menu.basket.CategoryPresenter(categoryOfferFormatter(),
          dependencies.getFeatureFlagManager());
    }

    /**
     * No inputs. The landing page's menu loader slot receives it.
     */
    private app.menu.basket.CategorySectionPresenter categorySectionPresenter() {
      return new app.menu.basket.CategorySectionPresenter();
    }

    /**
     * Differs from crossSellPresenter only in that it lacks the image data source. The basket
     * fragment receives both, in different injector slots.
     */
    private app.menu.basket.CrossSellItemsPresenter crossSellItemsPresenter() {
      return new app.menu.basket.CrossSellItemsPresenter(dependencies.getContext(),
          dependencies.getPriceFormatter(),
          initialProductInfoFormatter());
    }

    private app.menu.basket.CrossSellPresenter crossSellPresenter() {
      return new app.menu.basket.CrossSellPresenter(dependencies.getContext(),
          dependencies.getPriceFormatter(),
          initialProductInfoFormatter(),
          dependencies.getImageDataSource());
    }

    private app.menu.features.MenuOneAppQuickAddHighlightsFeature menuOneAppQuickAddHighlightsFeature() {
      return new app.menu.features.MenuOneAppQuickAddHighlightsFeature(dependencies.getFeatureFactory());
    }

    /**
     * Pairs the quick-add highlights feature with the general feature flag manager. The landing
     * page receives it as its item adapter.
     */
    private app.menu.basket.DishItemPresenter dishItemPresenter() {
      return new app.menu.basket.DishItemPresenter(dependencies.getContext(),
          dependencies.getPriceFormatter(),
          initialProductInfoFormatter(),
          menuOneAppQuickAddHighlightsFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.basket.DishListPresenter dishListPresenter() {
      return new app.menu.basket.DishListPresenter();
    }

    /**
     * Same five inputs, in the same order, as productGridPresenter. The category and search
     * fragments each receive one of each.
     */
    private app.menu.basket.GroceryProductBinder groceryProductBinder() {
      return new app.menu.basket.GroceryProductBinder(dependencies.getPriceFormatter(),
          dependencies.getContext(),
          categoryItemOfferPresenter(),
          initialProductInfoFormatter(),
          dependencies.getFeatureFlagManager());
    }

    /**
     * Reads the country and the feature flag manager. The menu header presenter and the category
     * fragment's filter helper each get an instance.
     */
    private app.menu.dialogs2.CalorieMessageProvider calorieMessageProvider() {
      return new app.menu.dialogs2.CalorieMessageProvider(dependencies.getCountry(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.features.MenuOneAppHeaderFeature menuOneAppHeaderFeature() {
      return new app.menu.features.MenuOneAppHeaderFeature(dependencies.getFeatureFactory());
    }

    private app.menu.features.DsaFeeTransparencyInHeaderFlag dsaFeeTransparencyInHeaderFlag() {
      return new app.menu.features.DsaFeeTransparencyInHeaderFlag(dependencies.getFeatureFactory());
    }

    private app.menu.features.DisplayDepositFlag displayDepositFlag() {
      return new app.menu.features.DisplayDepositFlag(dependencies.getFeatureFactory());
    }

    private app.menu.features.DisplayAllergenInfoButtonFlag displayAllergenInfoButtonFlag() {
      return new app.menu.features.DisplayAllergenInfoButtonFlag(dependencies.getFeatureFactory());
    }

    /**
     * Gathers the header-related flags, including the DSA fee-in-header flag that
     * deliveryInfoPresenter also uses, as a separate instance.
     */
    private app.menu.basket.MenuHeaderPresenter menuHeaderPresenter() {
      return new app.menu.basket.MenuHeaderPresenter(dependencies.getContext(),
          calorieMessageProvider(),
          dependencies.getFeatureFlagManager(),
          menuOneAppHeaderFeature(),
          dsaFeeTransparencyInHeaderFlag(),
          displayDepositFlag(),
          displayAllergenInfoButtonFlag());
    }

    private app.featureflags.MenuRestaurantReviewsLimitFeature menuRestaurantReviewsLimitFeature() {
      return new app.featureflags.MenuRestaurantReviewsLimitFeature(dependencies.getFeatureFactory());
    }

    /**
     * The reviews limit feature is its only flag input. headerDataBinder and menuOverridePresenter
     * each build their own RatingsPresenter.
     */
    private app.menu.basket.RatingsPresenter ratingsPresenter() {
      return new app.menu.basket.RatingsPresenter(dependencies.getContext(),
          menuRestaurantReviewsLimitFeature());
    }

    private app.menu.features.DynamicServiceFeeFlag dynamicServiceFeeFlag() {
      return new app.menu.features.DynamicServiceFeeFlag(dependencies.getFeatureFactory());
    }

    /**
     * Builds a RatingsPresenter of its own. Inside menuHeaderBinder there are therefore two
     * RatingsPresenters, one here and one in headerDataBinder.
     */
    private app.menu.basket.MenuOverridePresenter menuOverridePresenter() {
      return new app.menu.basket.MenuOverridePresenter(ratingsPresenter(),
          dependencies.getPriceFormatter(),
          dependencies.getFeatureFlagManager(),
          dynamicServiceFeeFlag());
    }

    private app.menu.basket2.CuisinesPresenter cuisinesPresenter() {
      return new app.menu.basket2.CuisinesPresenter(dependencies.getContext(),
          dependencies.getFeatureFlagManager());
    }

    /**
     * Holds a CuisinesPresenter, and menuHeaderBinder passes another one directly, so the header
     * binder ends up with two instances of that type.
     */
    private app.menu.basket.HeaderDataBinder headerDataBinder() {
      return new app.menu.basket.HeaderDataBinder(ratingsPresenter(),
          cuisinesPresenter());
    }

    private app.menu.dialogs2.FreeDeliveryOfferFormatter freeDeliveryOfferFormatter() {
      return new app.menu.dialogs2.FreeDeliveryOfferFormatter(dependencies.getPriceFormatter());
    }

    /**
     * The landing page's landing helper receives a separate FreeDeliveryOfferFormatter built from
     * the same price formatter, and so does the offers details sheet.
     */
    private app.menu.basket.OffersPresenter offersPresenter() {
      return new app.menu.basket.OffersPresenter(dependencies.getContext(),
          freeDeliveryOfferFormatter(),
          offerLogger());
    }

    /**
     * The clock is passed as the method reference SystemClock::elapsedRealtime, so the tracker
     * reads milliseconds since boot (monotonic, including deep sleep) each time it asks, instead
     * of a time fixed at construction. The stamp card presenter and the landing page's loyalty
     * helper each hold a separate tracker.
     */
    private tracking2.MenuTelleNiaTracker menuTelleNiaTracker() {
      return new tracking2.MenuTelleNiaTracker(dependencies.getEventLogger(),
          android.os.SystemClock::elapsedRealtime);
    }

    private app.menu.basket.StampCardDispatcher stampCardDispatcher() {
      return new app.menu.basket.StampCardDispatcher();
    }

    private app.menu.basket.StampCardPresenter stampCardPresenter() {
      // Pairs a fresh tracker with a new dispatcher. It reaches the landing page only inside
      // menuHeaderBinder.
      return new app.menu.basket.StampCardPresenter(menuTelleNiaTracker(),
          stampCardDispatcher());
    }

    private app.menu.basket.DeliveryInfoPresenter deliveryInfoPresenter() {
      return new app.menu.basket.DeliveryInfoPresenter(dsaFeeTransparencyInHeaderFlag());
    }

    private app.featureflags.MenuValviVanFeature menuValviVanFeature() {
      return new app.featureflags.MenuValviVanFeature(dependencies.getFeatureFactory());
    }

    /**
     * Its only input is the ValviVan feature built from the feature factory.
     */
    private app.menu.basket2.ValviVanPresenter valviVanPresenter() {
      return new app.menu.basket2.ValviVanPresenter(menuValviVanFeature());
    }

    /**
     * Fans out to eight presenters built fresh for this binder. With the nested calls, building it
     * creates two RatingsPresenters and two CuisinesPresenters. The landing page is its only
     * receiver.
     */
    private app.menu.basket.MenuHeaderBinder menuHeaderBinder() {
      return new app.menu.basket.MenuHeaderBinder(menuHeaderPresenter(),
          menuOverridePresenter(),
          headerDataBinder(),
          offersPresenter(),
          stampCardPresenter(),
          deliveryInfoPresenter(),
          cuisinesPresenter(),
          valviVanPresenter());
    }

    private app.menu.basket.ComplexItemSummary complexItemSummary() {
      return new app.menu.basket.ComplexItemSummary(dependencies.getContext());
    }

    private app.menu.price.GetPriceAfterDiscount getPriceAfterDiscount() {
      return new app.menu.price.GetPriceAfterDiscount();
    }

    /**
     * Combines the item summary, the discount calculation and the discount formatter. The basket
     * fragment receives it as its basket adapter.
     */
    private app.menu.basket.PriceSummaryBinder priceSummaryBinder() {
      return new app.menu.basket.PriceSummaryBinder(dependencies.getPriceFormatter(),
          complexItemSummary(),
          getPriceAfterDiscount(),
          priceDiscountFormatter());
    }

    private app.menu.basket.ProductGridPresenter productGridPresenter() {
      return new app.menu.basket.ProductGridPresenter(dependencies.getPriceFormatter(),
          dependencies.getContext(),
          categoryItemOfferPresenter(),
          initialProductInfoFormatter(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.features.MenuEtasFeature menuEtasFeature() {
      return new app.menu.features.MenuEtasFeature(dependencies.getFeatureFactory());
    }

    /**
     * The ETAs feature is its only input. The basket fragment receives it, while the landing page
     * gets the same feature type directly, as a separate instance.
     */
    private app.menu.basket2.BasketHeaderBinder basketHeaderBinder() {
      return new app.menu.basket2.BasketHeaderBinder(menuEtasFeature());
    }

    private app.menu.basket.SpannableTextBuilder spannableTextBuilder() {
      return new app.menu.basket.SpannableTextBuilder();
    }

    /**
     * This is the basket2 BasketSummaryPresenter, a different class from the basket one built by
     * basketSummaryPresenter(). The basket fragment receives both, in different slots.
     */
    private app.menu.basket2.BasketSummaryPresenter basketSummaryPresenter2() {
      return new app.menu.basket2.BasketSummaryPresenter(dependencies.getPriceFormatter(),
          spannableTextBuilder());
    }

    private app.menu.basket2.BasketSyncPresenter basketSyncPresenter() {
      return new app.menu.basket2.BasketSyncPresenter();
    }

    private app.menu.features.MenuFulfillmentToggleFeature menuFulfillmentToggleFeature() {
      return new app.menu.features.MenuFulfillmentToggleFeature(dependencies.getFeatureFactory());
    }

    private app.menu.basket2.ServiceInfoBinder serviceInfoBinder() {
      return new app.menu.basket2.ServiceInfoBinder(menuFulfillmentToggleFeature());
    }

    /**
     * Takes the fulfillment toggle feature that serviceInfoBinder also takes, as a separate
     * instance. The landing page receives both binders.
     */
    private app.menu.basket2.ServiceInfoToggleBinder serviceInfoToggleBinder() {
      return new app.menu.basket2.ServiceInfoToggleBinder(dependencies.getContext(),
          menuEtasFeature(),
          menuOneAppHeaderFeature(),
          menuFulfillmentToggleFeature());
    }

    private app.allowlist.AssetTextReader assetTextReader() {
      return new app.allowlist.AssetTextReader();
    }

    /**
     * Reads text through the asset reader and reports through the performance logger. Each updater
     * gets its own reader.
     */
    private app.allowlist.AllowListReader allowListReader() {
      return new app.allowlist.AllowListReader(assetTextReader(),
          dependencies.getPerformanceLogger());
    }

    private app.menu.features.EnableAllowListFlag enableAllowListFlag() {
      return new app.menu.features.EnableAllowListFlag(dependencies.getFeatureFactory());
    }

    /**
     * Combines the allow-list reader with EnableAllowListFlag. gridViewEligibility gets a separate
     * instance of that flag, so both decisions read the flag through the feature factory
     * independently.
     */
    private app.menu.dialogs.AllowedGridRestaurantsUpdater allowedGridRestaurantsUpdater() {
      return new app.menu.dialogs.AllowedGridRestaurantsUpdater(allowListReader(),
          enableAllowListFlag());
    }

    private app.featureflags.GooglePlacesSearchFeature googlePlacesSearchFeature() {
      return new app.featureflags.GooglePlacesSearchFeature(dependencies.getFeatureFactory());
    }

    /**
     * Built from the Google Places search feature. The activity's navigator slot and
     * UpdateLocationUseCase each get their own mapper.
     */
    private app.menu.dialogs2.LocationSearchTypeMapper locationSearchTypeMapper() {
      return new app.menu.dialogs2.LocationSearchTypeMapper(googlePlacesSearchFeature());
    }

    private app.menu.dialogs2.ServiceFeeMessageProvider serviceFeeMessageProvider() {
      return new app.menu.dialogs2.ServiceFeeMessageProvider(dependencies.getCountry());
    }

    private app.menu.features.BasketWithStepperFlag basketWithStepperFlag() {
      return new app.menu.features.BasketWithStepperFlag(dependencies.getFeatureFactory());
    }

    private app.menu.features.CardPriceBelowTitleFlag cardPriceBelowTitleFlag() {
      return new app.menu.features.CardPriceBelowTitleFlag(dependencies.getFeatureFactory());
    }

    private app.menu.features.MenuItemSelectorInfoIconFeature menuItemSelectorInfoIconFeature() {
      return new app.menu.features.MenuItemSelectorInfoIconFeature(dependencies.getFeatureFactory());
    }

    /**
     * The allergen button flag here is a separate instance from the one the menu header presenter
     * and the category fragment get.
     */
    private app.menu.itemselector.MoreInfoBinder moreInfoBinder() {
      return new app.menu.itemselector.MoreInfoBinder(dependencies.getFeatureFlagManager(),
          menuItemSelectorInfoIconFeature(),
          displayAllergenInfoButtonFlag());
    }

    private app.featureflags.ApprovedAgeVerificationMenuFeature approvedAgeVerificationMenuFeature() {
      return new app.featureflags.ApprovedAgeVerificationMenuFeature(dependencies.getFeatureFactory());
    }

    private app.menu.itemselector.DsaReportBinder dsaReportBinder() {
      return new app.menu.itemselector.DsaReportBinder(dependencies.getFeatureFlagManager(),
          menuDsaContentReportFeature());
    }

    /**
     * Eleven positional inputs, several of them from neighbouring types. priceDiscountFormatter
     * (basket package) and discountFormatter (basket2 package) sit side by side and are different
     * classes, so keep them in order when editing the list.
     */
    private app.menu.itemselector.ProductItemBinder productItemBinder() {
      return new app.menu.itemselector.ProductItemBinder(dependencies.getPriceFormatter(),
          dependencies.getContext(),
          dependencies.imageLoader(),
          initialProductInfoFormatter(),
          priceDiscountFormatter(),
          discountFormatter(),
          moreInfoBinder(),
          dependencies.getFeatureFlagManager(),
          approvedAgeVerificationMenuFeature(),
          offerLogger(),
          dsaReportBinder());
    }

    private app.menu.itemselector.ComplexItemBinder complexItemBinder() {
      return new app.menu.itemselector.ComplexItemBinder(dependencies.getPriceFormatter(),
          dependencies.getContext());
    }

    private app.menu.itemselector.CaloriesBinder caloriesBinder() {
      return new app.menu.itemselector.CaloriesBinder(initialProductInfoFormatter(),
          dependencies.getContext());
    }

    /**
     * This is the itemselector OfferMessageProvider. offerMessageProvider() builds the unrelated
     * holder-package class, and that one feeds the category item offer presenter instead.
     */
    private app.menu.itemselector.OfferMessageProvider offerMessageProvider2() {
      return new app.menu.itemselector.OfferMessageProvider(dependencies.getContext());
    }

    /**
     * Combines the calories and more-info binders with offer messaging. Its offer logger wraps yet
     * another fresh MenuLogger.
     */
    private app.menu.itemselector.ItemSelectorBinder itemSelectorBinder() {
      return new app.menu.itemselector.ItemSelectorBinder(dependencies.getPriceFormatter(),
          caloriesBinder(),
          moreInfoBinder(),
          priceDiscountFormatter(),
          offerLogger(),
          offerMessageProvider2(),
          menuItemSelectorInfoIconFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.itemselector.ModifierSingleBinder modifierSingleBinder() {
      return new app.menu.itemselector.ModifierSingleBinder(dependencies.getPriceFormatter(),
          caloriesBinder(),
          moreInfoBinder(),
          menuItemSelectorInfoIconFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.itemselector.ModifierMultipleBinder modifierMultipleBinder() {
      return new app.menu.itemselector.ModifierMultipleBinder(dependencies.getPriceFormatter(),
          caloriesBinder(),
          dependencies.getContext(),
          moreInfoBinder(),
          menuItemSelectorInfoIconFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.itemselector.ModifierHeaderBinder modifierHeaderBinder() {
      return new app.menu.itemselector.ModifierHeaderBinder(dependencies.getPriceFormatter(),
          dependencies.getContext(),
          initialProductInfoFormatter());
    }

    private app.menu.itemselector.ItemSelectorQuantityBinder itemSelectorQuantityBinder() {
      return new app.menu.itemselector.ItemSelectorQuantityBinder(dependencies.getPriceFormatter(),
          caloriesBinder(),
          moreInfoBinder(),
          menuItemSelectorInfoIconFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.itemselector.ProductMenuBinder productMenuBinder() {
      return new app.menu.itemselector.ProductMenuBinder(dependencies.getPriceFormatter(),
          caloriesBinder(),
          moreInfoBinder(),
          menuItemSelectorInfoIconFeature(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.itemselector.MissedItemsReminderBinder missedItemsReminderBinder() {
      return new app.menu.itemselector.MissedItemsReminderBinder();
    }

    private app.menu.itemselector.ProductDetailsBinder productDetailsBinder() {
      return new app.menu.itemselector.ProductDetailsBinder();
    }

    private app.menu.itemselector.ProductHeaderBinder productHeaderBinder() {
      return new app.menu.itemselector.ProductHeaderBinder(dependencies.getContext(),
          initialProductInfoFormatter(),
          dependencies.getFeatureFlagManager());
    }

    /**
     * Composes eleven binders. Because each sub-binder builds its own helpers, one call creates
     * five CaloriesBinders, six MoreInfoBinders and several InitialProductInfoFormatters. It is
     * assembled from scratch for every item selector injection.
     */
    private app.menu.itemselector.ItemSelectorBinder2 itemSelectorBinder2() {
      return new app.menu.itemselector.ItemSelectorBinder2(productItemBinder(),
          complexItemBinder(),
          itemSelectorBinder(),
          modifierSingleBinder(),
          modifierMultipleBinder(),
          modifierHeaderBinder(),
          itemSelectorQuantityBinder(),
          productMenuBinder(),
          missedItemsReminderBinder(),
          productDetailsBinder(),
          productHeaderBinder());
    }

    private menu.display2.SelectorPositionResolver selectorPositionResolver() {
      return new menu.display2.SelectorPositionResolver();
    }

    /**
     * Wraps its own position resolver. displayItemSelectorViewModelFactory ends up with three
     * separate resolvers: one here, one in selectorButtonMapper and one passed directly.
     */
    private menu.display2.DisplayOffer displayOffer() {
      return new menu.display2.DisplayOffer(selectorPositionResolver());
    }

    private app.menu.viewmodel.ComplexItemQuantityUpdater complexItemQuantityUpdater() {
      return new app.menu.viewmodel.ComplexItemQuantityUpdater(dependencies.getEventLogger());
    }

    /**
     * No inputs. displayItemMapper, selectorButtonMapper and displayItemMapper2 each hold their
     * own instance.
     */
    private menu.display2.DisplayItemSelectorPriceMapper displayItemSelectorPriceMapper() {
      return new menu.display2.DisplayItemSelectorPriceMapper();
    }

    /**
     * Also takes a MenuLogger, so it captures the restaurant name at build time.
     * menuViewModelFactory and basketItemChangedUseCase each get separate instances.
     */
    private app.crosssell.DisplayItemMapper displayItemMapper() {
      return new app.crosssell.DisplayItemMapper(displayItemSelectorPriceMapper(),
          menuLogger());
    }

    private menu.display2.SelectorButtonMapper selectorButtonMapper() {
      return new menu.display2.SelectorButtonMapper(displayItemSelectorPriceMapper(),
          selectorPositionResolver());
    }

    private app.menu.display.FreeItemSelectorMapper freeItemSelectorMapper() {
      return new app.menu.display.FreeItemSelectorMapper();
    }

    private app.menu.domain.GetSelectedFreeItems getSelectedFreeItems() {
      return new app.menu.domain.GetSelectedFreeItems();
    }

    private app.crosssell.DisplayItemMapper2 displayItemMapper2() {
      return new app.crosssell.DisplayItemMapper2(displayItemSelectorPriceMapper());
    }

    /**
     * Nine inputs, covering offers, quantity changes, display mapping, buttons, free items and
     * event logging. The item selector receives it as its item mapper, alongside its own
     * menuViewModelFactory.
     */
    private app.menu.viewmodel.DisplayItemSelectorViewModelFactory displayItemSelectorViewModelFactory() {
      return new app.menu.viewmodel.DisplayItemSelectorViewModelFactory(displayOffer(),
          complexItemQuantityUpdater(),
          displayItemMapper(),
          selectorButtonMapper(),
          selectorPositionResolver(),
          dependencies.getEventLogger(),
          freeItemSelectorMapper(),
          getSelectedFreeItems(),
          displayItemMapper2());
    }

    private app.schedule.TimeAndDayResolver timeAndDayResolver() {
      // The clock comes from ClockProvider's shared INSTANCE, not from the AppComponent. Every
      // clock use in this class goes through it, except the tracker's elapsedRealtime reference.
      return new app.schedule.TimeAndDayResolver(app.di3.ClockProvider.INSTANCE.systemClock());
    }

    /**
     * Builds its own TimeAndDayResolver. preorderAvailabilityChecker and timeFormatter do the
     * same.
     */
    private app.schedule.ScheduleResolver scheduleResolver() {
      return new app.schedule.ScheduleResolver(timeAndDayResolver());
    }

    private app.schedule.PreorderAvailabilityChecker preorderAvailabilityChecker() {
      return new app.schedule.PreorderAvailabilityChecker(timeAndDayResolver());
    }

    private app.crosssell.ServiceTypeMapper serviceTypeMapper() {
      return new app.crosssell.ServiceTypeMapper();
    }

    private app.crosssell.MenuManifestMapper menuManifestMapper() {
      // Takes the clock directly and again inside both schedule helpers. That makes three
      // systemClock() lookups for one mapper.
      return new app.crosssell.MenuManifestMapper(scheduleResolver(),
          preorderAvailabilityChecker(),
          app.di3.ClockProvider.INSTANCE.systemClock(),
          serviceTypeMapper(),
          menuLogger());
    }

    private app.crosssell.MenuItemMapper menuItemMapper() {
      return new app.crosssell.MenuItemMapper(menuLogger());
    }

    private app.menu.recommendations.MenuRepository menuRepository() {
      // The menu service is created through MenuServiceProvider with the dispatchers and app
      // configuration on every call. menuViewModelFactory reaches this method three times
      // (directly, via the manifest use case and via the override use case), so it holds three
      // repositories, each from its own createMenuService call.
      return new app.menu.recommendations.MenuRepository(MenuServiceProvider.INSTANCE.createMenuService(dependencies.getDispatchers(), dependencies.getAppConfiguration()),
          menuManifestMapper(),
          menuItemMapper(),
          dependencies.getCoroutineContexts(),
          dependencies.getAppConfiguration(),
          dependencies.getCountry(),
          dependencies.getConnectivityChecker(),
          menuLogger());
    }

    private app.featureflags.MenuMultiLanguageFeature menuMultiLanguageFeature() {
      return new app.featureflags.MenuMultiLanguageFeature(dependencies.getFeatureFactory());
    }

    private app.menu.dialogs2.TimerWrapper timerWrapper() {
      return new app.menu.dialogs2.TimerWrapper(dependencies.getPerformanceLogger());
    }

    private menu.usecase.GetMenuManifestUseCase getMenuManifestUseCase() {
      // The multi-language feature and the locale source together decide the language inputs. The
      // timer wrapper reports through the performance logger.
      return new menu.usecase.GetMenuManifestUseCase(menuRepository(),
          dependencies.getCoroutineContexts(),
          dependencies.getLocaleSource(),
          menuMultiLanguageFeature(),
          timerWrapper());
    }

    private app.basket3.HttpErrorMapper httpErrorMapper() {
      return new app.basket3.HttpErrorMapper();
    }

    private app.basket5.BasketErrorReporter basketErrorReporter() {
      return new app.basket5.BasketErrorReporter(dependencies.getKirkLogger());
    }

    private app.errors.ErrorMapper errorMapper() {
      return new app.errors.ErrorMapper();
    }

    /**
     * Despite the method name, this returns an AcceptLanguageProvider built from the locale
     * source. BasketRepository and OfferNotificationsRepository each get their own.
     */
    private app.factory.AcceptLanguageProvider coreComponent() {
      return new app.factory.AcceptLanguageProvider(dependencies.getLocaleSource());
    }

    private app.basket5.CyneZaMapper cyneZaMapper() {
      return new app.basket5.CyneZaMapper();
    }

    private app.basket5.BasketRepository basketRepository() {
      // The BasketService is created from the user session on every call, so every repository has
      // its own service object. It also takes the shared basketStorage() and the same basket state
      // holder that storage was built from, plus eleven positional inputs in all.
      return new app.basket5.BasketRepository(dependencies.getUserSession().create(BasketService.class),
          basketStorage(),
          dependencies.getCoroutineContexts(),
          app.di3.ClockProvider.INSTANCE.systemClock(),
          httpErrorMapper(),
          basketErrorReporter(),
          errorMapper(),
          dependencies.getBasketStateHolder(),
          menuMultiLanguageFeature(),
          coreComponent(),
          cyneZaMapper());
    }

    private app.mapping.ProductMapper productMapper() {
      return new app.mapping.ProductMapper(app.di3.ClockProvider.INSTANCE.systemClock());
    }

    private app.mapping.DealMapper dealMapper() {
      // DealMapper builds its own ProductMapper, so a use case taking both productMapper() and
      // dealMapper() holds two ProductMappers.
      return new app.mapping.DealMapper(app.di3.ClockProvider.INSTANCE.systemClock(),
          productMapper());
    }

    private geolocation.GeoLocationMapper geoLocationMapper() {
      return new geolocation.GeoLocationMapper();
    }

    private menu.usecase.AddToBasketUseCase addToBasketUseCase() {
      // Receives the storage twice, once inside the repository and once directly. Both are the
      // same object, so writes through either route act on one storage. MENU_ORIGIN is its last
      // argument.
      return new menu.usecase.AddToBasketUseCase(basketRepository(),
          productMapper(),
          dealMapper(),
          geoLocationMapper(),
          basketStorage(),
          MENU_ORIGIN);
    }

    private app.mapping.BasketProductMapper basketProductMapper() {
      return new app.mapping.BasketProductMapper(app.di3.ClockProvider.INSTANCE.systemClock());
    }

    private app.mapping.BasketDealMapper basketDealMapper() {
      // This is given productMapper(), the same type DealMapper uses, rather than
      // basketProductMapper(). Both product mappers read the shared system clock.
      return new app.mapping.BasketDealMapper(app.di3.ClockProvider.INSTANCE.systemClock(),
          productMapper());
    }

    private menu.usecase.UpdateBasketUseCase updateBasketUseCase() {
      // Same repository-plus-storage pattern as adding. The basket product and deal mappers are
      // fresh instances here.
      return new menu.usecase.UpdateBasketUseCase(basketRepository(),
          basketProductMapper(),
          basketDealMapper(),
          basketStorage());
    }

    private menu.usecase.RemoveFromBasketUseCase removeFromBasketUseCase() {
      return new menu.usecase.RemoveFromBasketUseCase(basketRepository(),
          basketStorage());
    }

    private menu.usecase.SwitchServiceTypeUseCase switchServiceTypeUseCase() {
      // Reuses the geolocation mapper type that adding uses, as a separate instance, together with
      // the shared storage.
      return new menu.usecase.SwitchServiceTypeUseCase(basketRepository(),
          geoLocationMapper(),
          basketStorage());
    }

    private menu.usecase.MenuQueryServiceTypeUpdater menuQueryServiceTypeUpdater() {
      return new menu.usecase.MenuQueryServiceTypeUpdater(serviceTypeMapper());
    }

    private app.schedule.TimeFormatter timeFormatter() {
      return new app.schedule.TimeFormatter(timeAndDayResolver());
    }

    /**
     * No inputs. Each AlcoholLabelChecker builds its own config.
     */
    private exclusions.ExclusionsConfig exclusionsConfig() {
      return new exclusions.ExclusionsConfig();
    }

    private menu.display2.AlcoholLabelChecker alcoholLabelChecker() {
      // Used by cross-sell item mapping, display item mapping and dish mapping, each with its own
      // instance.
      return new menu.display2.AlcoholLabelChecker(exclusionsConfig());
    }

    private app.crosssell.CrossSellItemMapper crossSellItemMapper() {
      return new app.crosssell.CrossSellItemMapper(dependencies.getFeatureFlagManager(),
          alcoholLabelChecker());
    }

    private app.crosssell.DomainCrossSellMapper domainCrossSellMapper() {
      return new app.crosssell.DomainCrossSellMapper(crossSellItemMapper(),
          menuLogger());
    }

    private app.menu.recommendations.RecommendationsRepository recommendationsRepository() {
      // The recommendations service is created on each call, like the menu service.
      // menuViewModelFactory holds two of these repositories, one through the cross-sell use case
      // and one through getDishesUseCase.
      return new app.menu.recommendations.RecommendationsRepository(RecommendationsServiceProvider.INSTANCE.createRecommendationsService(dependencies.getDispatchers(), dependencies.getAppConfiguration()),
          dependencies.getCoroutineContexts(),
          timeFormatter(),
          dependencies.getCountry(),
          domainCrossSellMapper());
    }

    private menu.usecase.FetchCrossSellRecommendationsUseCase fetchCrossSellRecommendationsUseCase() {
      return new menu.usecase.FetchCrossSellRecommendationsUseCase(recommendationsRepository(),
          dependencies.getFeatureFlagManager());
    }

    private app.crosssell.BasketStateMapper basketStateMapper() {
      return new app.crosssell.BasketStateMapper();
    }

    private app.menu.features.ShowTotalInBasketCtaFlag showTotalInBasketCtaFlag() {
      return new app.menu.features.ShowTotalInBasketCtaFlag(dependencies.getFeatureFactory());
    }

    private menu.display2.BasketTrayViewStateMapper basketTrayViewStateMapper() {
      // Takes the show-total-in-basket flag. The tray state depends on it together with the price
      // formatter and the basket state mapper.
      return new menu.display2.BasketTrayViewStateMapper(dependencies.getPriceFormatter(),
          basketStateMapper(),
          showTotalInBasketCtaFlag());
    }

    private app.menu.features.TempOfflineServiceTypeFlag tempOfflineServiceTypeFlag() {
      return new app.menu.features.TempOfflineServiceTypeFlag(dependencies.getFeatureFactory());
    }

    private menu.display2.TempOfflineServiceResolver tempOfflineServiceResolver() {
      // Pairs the service type mapper with the temp-offline flag. The basket mapper, display items
      // mapper, override display mapper and service availability resolver each build their own.
      return new menu.display2.TempOfflineServiceResolver(serviceTypeMapper(),
          tempOfflineServiceTypeFlag());
    }

    private menu.display2.DetailsMapper detailsMapper() {
      return new menu.display2.DetailsMapper();
    }

    private menu.display2.MenuScheduleMapper menuScheduleMapper() {
      return new menu.display2.MenuScheduleMapper();
    }

    private menu.display2.MatchItemWithOffer matchItemWithOffer() {
      return new menu.display2.MatchItemWithOffer();
    }

    private menu.display2.DisplayBasketMapper displayBasketMapper() {
      // Five mappers, three of which take no input. The temp-offline resolver inside brings its
      // own flag and service type mapper.
      return new menu.display2.DisplayBasketMapper(serviceTypeMapper(),
          tempOfflineServiceResolver(),
          detailsMapper(),
          menuScheduleMapper(),
          matchItemWithOffer());
    }

    private menu.display2.MenuDetailsMapper menuDetailsMapper() {
      return new menu.display2.MenuDetailsMapper();
    }

    private menu.display2.ErrorStateMapper errorStateMapper() {
      return new menu.display2.ErrorStateMapper(googlePlacesSearchFeature());
    }

    private menu.display2.FavouriteMapper favouriteMapper() {
      return new menu.display2.FavouriteMapper(menuLogger());
    }

    private menu.display2.ProductVariationFormatter productVariationFormatter() {
      return new menu.display2.ProductVariationFormatter();
    }

    private menu.display2.OfferNotificationFilterMapper offerNotificationFilterMapper() {
      return new menu.display2.OfferNotificationFilterMapper();
    }

    private app.menu.features.MenuItemLevelDiscountFeature menuItemLevelDiscountFeature() {
      return new app.menu.features.MenuItemLevelDiscountFeature(dependencies.getFeatureFactory());
    }

    private menu.display2.DisplayCategoryOfferMapper displayCategoryOfferMapper() {
      // Takes the same two inputs as getCategoryOfferMessageMap: a filter mapper and the
      // item-level discount feature, built separately for each.
      return new menu.display2.DisplayCategoryOfferMapper(offerNotificationFilterMapper(),
          menuItemLevelDiscountFeature());
    }

    private menu.display2.GetCategoryOfferMessageMap getCategoryOfferMessageMap() {
      return new menu.display2.GetCategoryOfferMessageMap(offerNotificationFilterMapper(),
          menuItemLevelDiscountFeature());
    }

    private menu.display2.PriceDiscountCalculator priceDiscountCalculator() {
      return new menu.display2.PriceDiscountCalculator();
    }

    private menu.display2.PriceDiscounter priceDiscounter() {
      return new menu.display2.PriceDiscounter();
    }

    private menu.display2.CategoryItemPriceCalculator categoryItemPriceCalculator() {
      // Built from the item-level discount feature, a discount calculator, a discounter and the
      // performance logger. The pricing calculators under itemPricesCalculator take the same
      // calculator and discounter types.
      return new menu.display2.CategoryItemPriceCalculator(menuItemLevelDiscountFeature(),
          priceDiscountCalculator(),
          priceDiscounter(),
          dependencies.getPerformanceLogger());
    }

    private menu.display2.CategoryResolver categoryResolver() {
      return new menu.display2.CategoryResolver();
    }

    private menu.display2.OfferNotificationFilter offerNotificationFilter() {
      return new menu.display2.OfferNotificationFilter();
    }

    private app.menu.features.MenuOfferMessagesRedesignFeature menuOfferMessagesRedesignFeature() {
      return new app.menu.features.MenuOfferMessagesRedesignFeature(dependencies.getFeatureFactory());
    }

    private app.menu.features.MenuPricesProcessingRedesignFeature menuPricesProcessingRedesignFeature() {
      return new app.menu.features.MenuPricesProcessingRedesignFeature(dependencies.getFeatureFactory());
    }

    private menu.display2.BasketItemsSummaryMapper basketItemsSummaryMapper() {
      return new menu.display2.BasketItemsSummaryMapper();
    }

    private app.menu.features.MenuGridViewFeature menuGridViewFeature() {
      return new app.menu.features.MenuGridViewFeature(dependencies.getFeatureFactory());
    }

    private app.menu.display.GroceryMenuDelegate groceryMenuDelegate() {
      return new app.menu.display.GroceryMenuDelegate(menuGridViewFeature());
    }

    private app.menu.display.GroceryDisplayItemsWrapper groceryDisplayItemsWrapper() {
      return new app.menu.display.GroceryDisplayItemsWrapper(groceryMenuDelegate());
    }

    private menu.display2.DisplayItemsMapper displayItemsMapper() {
      // Twelve positional inputs, including the redesign features for offer messages and prices.
      // displayItemsCombiner and displaySearchMediatorFactory each build their own full mapper, so
      // a flag read here happens separately in each.
      return new menu.display2.DisplayItemsMapper(productVariationFormatter(),
          displayCategoryOfferMapper(),
          getCategoryOfferMessageMap(),
          categoryItemPriceCalculator(),
          categoryResolver(),
          offerNotificationFilter(),
          menuOfferMessagesRedesignFeature(),
          tempOfflineServiceResolver(),
          menuPricesProcessingRedesignFeature(),
          alcoholLabelChecker(),
          basketItemsSummaryMapper(),
          groceryDisplayItemsWrapper());
    }

    private app.menu.display.DisplayItemsCombiner displayItemsCombiner() {
      return new app.menu.display.DisplayItemsCombiner(displayItemsMapper());
    }

    private app.menu.search.DisplaySearchMediatorFactory displaySearchMediatorFactory() {
      return new app.menu.search.DisplaySearchMediatorFactory(displayItemsMapper());
    }

    private app.menu.recommendations.OfferNotificationsRepository offerNotificationsRepository() {
      // The notifications service is created through its own provider from the dispatchers and app
      // configuration, with the country and an AcceptLanguageProvider.
      return new app.menu.recommendations.OfferNotificationsRepository(OfferNotificationsServiceProvider.INSTANCE.createOfferNotificationsService(dependencies.getDispatchers(), dependencies.getAppConfiguration()),
          dependencies.getCoroutineContexts(),
          dependencies.getCountry(),
          coreComponent());
    }

    private menu.usecase.SendOfferNotificationsUseCase sendOfferNotificationsUseCase() {
      return new menu.usecase.SendOfferNotificationsUseCase(offerNotificationsRepository());
    }

    private app.menu.viewmodel.UpdateOfferNotificationsDelegate updateOfferNotificationsDelegate() {
      // Sends through the use case and logs with a MenuLogger that captures the restaurant name at
      // build time.
      return new app.menu.viewmodel.UpdateOfferNotificationsDelegate(sendOfferNotificationsUseCase(),
          menuLogger());
    }

    private app.offers.menu.MapListUpdater mapListUpdater() {
      return new app.offers.menu.MapListUpdater();
    }

    private app.offers.menu.OfferTypeSelector offerTypeSelector() {
      // Driven by the item-level discount feature. The category, item selector and variation offer
      // message mappers each build their own selector.
      return new app.offers.menu.OfferTypeSelector(menuItemLevelDiscountFeature());
    }

    private app.offers.menu.CategoryItemOfferMessageMapper categoryItemOfferMessageMapper() {
      return new app.offers.menu.CategoryItemOfferMessageMapper(offerTypeSelector());
    }

    private menu.display2.DiscountedItemNameResolver discountedItemNameResolver() {
      return new menu.display2.DiscountedItemNameResolver();
    }

    private app.offers.menu.ItemSelectorOfferMessageMapper itemSelectorOfferMessageMapper() {
      return new app.offers.menu.ItemSelectorOfferMessageMapper(discountedItemNameResolver(),
          offerTypeSelector());
    }

    private app.offers.menu.ItemSelectorVariationOfferMessageFactory itemSelectorVariationOfferMessageFactory() {
      return new app.offers.menu.ItemSelectorVariationOfferMessageFactory(offerTypeSelector());
    }

    private app.offers.menu.MenuItemOffersMapper menuItemOffersMapper() {
      // Bundles three message mappers with a MapListUpdater. The product offer mapper adds another
      // MapListUpdater alongside this one.
      return new app.offers.menu.MenuItemOffersMapper(mapListUpdater(),
          categoryItemOfferMessageMapper(),
          itemSelectorOfferMessageMapper(),
          itemSelectorVariationOfferMessageFactory());
    }

    private app.offers.menu.OfferRoleTypeResolver offerRoleTypeResolver() {
      return new app.offers.menu.OfferRoleTypeResolver();
    }

    private app.offers.menu.ProductOfferMessageMapper productOfferMessageMapper() {
      return new app.offers.menu.ProductOfferMessageMapper(menuItemOffersMapper(),
          offerRoleTypeResolver(),
          mapListUpdater());
    }

    private app.offers.menu.CategoryOfferMessageMapper categoryOfferMessageMapper() {
      return new app.offers.menu.CategoryOfferMessageMapper(offerTypeSelector());
    }

    private app.offers.menu.MenuCategoryOffersMapper menuCategoryOffersMapper() {
      // Mirrors menuItemOffersMapper on the category side. It reuses the item selector offer
      // message mapper type, built again here.
      return new app.offers.menu.MenuCategoryOffersMapper(mapListUpdater(),
          categoryOfferMessageMapper(),
          itemSelectorOfferMessageMapper());
    }

    private app.offers.menu.CategoryOfferMessageMapper2 categoryOfferMessageMapper2() {
      return new app.offers.menu.CategoryOfferMessageMapper2(menuCategoryOffersMapper(),
          offerRoleTypeResolver(),
          mapListUpdater());
    }

    private menu.itemselector.pricing.ItemPriceCalculator itemPriceCalculator() {
      return new menu.itemselector.pricing.ItemPriceCalculator(priceDiscountCalculator(),
          priceDiscounter());
    }

    private menu.itemselector.pricing.VariationPriceCalculator variationPriceCalculator() {
      return new menu.itemselector.pricing.VariationPriceCalculator(priceDiscountCalculator(),
          priceDiscounter());
    }

    private menu.itemselector.pricing.ItemLevelDiscountsForVariation itemLevelDiscountsForVariation() {
      return new menu.itemselector.pricing.ItemLevelDiscountsForVariation();
    }

    private menu.itemselector.pricing.ComplexItemPriceCalculator complexItemPriceCalculator() {
      // Builds another ItemPriceCalculator and ItemLevelDiscountsForVariation of its own.
      // itemPricesCalculator therefore holds two of each: one direct and one nested here.
      return new menu.itemselector.pricing.ComplexItemPriceCalculator(itemPriceCalculator(),
          itemLevelDiscountsForVariation());
    }

    private menu.itemselector.pricing.ItemPricesCalculator itemPricesCalculator() {
      // Eight inputs. It chooses between pricing paths based on the item-level discount and prices
      // redesign features, which are read through their own instances.
      return new menu.itemselector.pricing.ItemPricesCalculator(menuItemLevelDiscountFeature(),
          menuPricesProcessingRedesignFeature(),
          itemPriceCalculator(),
          variationPriceCalculator(),
          complexItemPriceCalculator(),
          mapListUpdater(),
          itemLevelDiscountsForVariation(),
          dependencies.getPerformanceLogger());
    }

    private app.menu.viewmodel.OfferMessagesAggregator offerMessagesAggregator() {
      // Combines product and category offer messages with item prices. Each input brings its own
      // MapListUpdater, so several instances of that type exist under one aggregator.
      return new app.menu.viewmodel.OfferMessagesAggregator(productOfferMessageMapper(),
          categoryOfferMessageMapper2(),
          itemPricesCalculator(),
          mapListUpdater());
    }

    private app.menu.viewmodel.GetItemAndCategoryOfferMessagesDelegate getItemAndCategoryOfferMessagesDelegate() {
      // The offer messages redesign feature is passed here and also directly to
      // menuViewModelFactory, as separate instances.
      return new app.menu.viewmodel.GetItemAndCategoryOfferMessagesDelegate(menuOfferMessagesRedesignFeature(),
          offerMessagesAggregator(),
          dependencies.getCoroutineContexts(),
          dependencies.getPerformanceLogger());
    }

    private menu.display2.CategoryTotalsCalculator categoryTotalsCalculator() {
      return new menu.display2.CategoryTotalsCalculator();
    }

    private menu.display2.TagMapper tagMapper() {
      return new menu.display2.TagMapper();
    }

    private menu.display2.ServiceFeeMapper serviceFeeMapper() {
      return new menu.display2.ServiceFeeMapper(menuLogger());
    }

    private menu.display2.DeliveryInfoTextFormatter deliveryInfoTextFormatter() {
      return new menu.display2.DeliveryInfoTextFormatter(dependencies.getPriceFormatter(),
          dependencies.getContext());
    }

    private menu.display2.MenuOverrideDisplayMapper menuOverrideDisplayMapper() {
      // Four mappers, among them the temp-offline resolver and a delivery info text formatter
      // built from the price formatter and context.
      return new menu.display2.MenuOverrideDisplayMapper(tagMapper(),
          serviceFeeMapper(),
          tempOfflineServiceResolver(),
          deliveryInfoTextFormatter());
    }

    private menu.display2.OfferDiscountMapper offerDiscountMapper() {
      return new menu.display2.OfferDiscountMapper();
    }

    private menu.display2.DisplayMenuMapper displayMenuMapper() {
      // Shares getCategoryOfferMessageMap and the schedule mapper types with other mappers, each
      // built fresh.
      return new menu.display2.DisplayMenuMapper(menuOverrideDisplayMapper(),
          offerDiscountMapper(),
          getCategoryOfferMessageMap(),
          menuScheduleMapper(),
          menuOfferMessagesRedesignFeature());
    }

    private stampcard.config.StampCardPercentageConfig stampCardPercentageConfig() {
      return new stampcard.config.StampCardPercentageConfig();
    }

    private menu.display2.StampCardStatusMapper stampCardStatusMapper() {
      // Five inputs: the shared system clock, a MenuLogger, the crash logger, the feature flag
      // manager and a new percentage config.
      return new menu.display2.StampCardStatusMapper(app.di3.ClockProvider.INSTANCE.systemClock(),
          menuLogger(),
          dependencies.getCrashLogger(),
          dependencies.getFeatureFlagManager(),
          stampCardPercentageConfig());
    }

    private menu.display2.MenuOfferMapper menuOfferMapper() {
      return new menu.display2.MenuOfferMapper(stampCardStatusMapper());
    }

    private app.menu.display.MenuDisplayCombiner menuDisplayCombiner() {
      // Uses the grocery menu delegate type that the grocery display items wrapper also uses, as a
      // separate instance built from the grid view feature.
      return new app.menu.display.MenuDisplayCombiner(categoryTotalsCalculator(),
          displayMenuMapper(),
          menuOfferMapper(),
          dependencies.getEventLogger(),
          dependencies.getCrashLogger(),
          groceryMenuDelegate());
    }

    private menu.provider.DataProvider dataProvider() {
      return new menu.provider.DataProvider();
    }

    private menu.display2.DisplayDishMapper displayDishMapper() {
      return new menu.display2.DisplayDishMapper(dependencies.getEventLogger(),
          dependencies.getFeatureFlagManager(),
          alcoholLabelChecker(),
          basketItemsSummaryMapper());
    }

    private menu.usecase.MenuDishesUseCase menuDishesUseCase() {
      // Pairs a new DataProvider with the dish mapper. getDishesUseCase builds another
      // MenuDishesUseCase, so menuViewModelFactory holds two.
      return new menu.usecase.MenuDishesUseCase(dataProvider(),
          displayDishMapper());
    }

    private menu.display2.GetDisplayItemSelectorItemOfferMessage getDisplayItemSelectorItemOfferMessage() {
      return new menu.display2.GetDisplayItemSelectorItemOfferMessage(getCategoryOfferMessageMap(),
          discountedItemNameResolver());
    }

    private menu.display2.VariationOfferMapper variationOfferMapper() {
      return new menu.display2.VariationOfferMapper();
    }

    private app.browser.ReportProblemUrlGenerator reportProblemUrlGenerator() {
      // The base URL is read from app configuration each time this runs, and the suffix is joined
      // with plain string concatenation, with no separator added between them.
      return new app.browser.ReportProblemUrlGenerator(dependencies.getAppConfiguration().getNetworkUrls().getBaseUrl() + "report-review");
    }

    private menu.display2.BaseSelectorItemBuilder baseSelectorItemBuilder() {
      // Ten inputs in common with selectorItemBuilder, including a report URL generator built from
      // the configuration at this moment.
      return new menu.display2.BaseSelectorItemBuilder(menuLogger(),
          displayCategoryOfferMapper(),
          getDisplayItemSelectorItemOfferMessage(),
          variationOfferMapper(),
          categoryResolver(),
          offerNotificationFilter(),
          categoryItemPriceCalculator(),
          getCategoryOfferMessageMap(),
          menuOfferMessagesRedesignFeature(),
          menuPricesProcessingRedesignFeature(),
          reportProblemUrlGenerator());
    }

    private menu.display2.ComplexFreeItemChecker complexFreeItemChecker() {
      return new menu.display2.ComplexFreeItemChecker();
    }

    private menu.display2.SelectorItemBuilder selectorItemBuilder() {
      // Same inputs as baseSelectorItemBuilder, with ComplexFreeItemChecker added in the seventh
      // position. Argument order differs between the two, so compare positions when editing either
      // one.
      return new menu.display2.SelectorItemBuilder(menuLogger(),
          displayCategoryOfferMapper(),
          getDisplayItemSelectorItemOfferMessage(),
          variationOfferMapper(),
          categoryResolver(),
          offerNotificationFilter(),
          complexFreeItemChecker(),
          categoryItemPriceCalculator(),
          getCategoryOfferMessageMap(),
          menuOfferMessagesRedesignFeature(),
          menuPricesProcessingRedesignFeature(),
          reportProblemUrlGenerator());
    }

    private menu.usecase.ItemSelectorHandler itemSelectorHandler() {
      // Holds both selector item builders plus the crash logger. Each builder has its own
      // MenuLogger and URL generator.
      return new menu.usecase.ItemSelectorHandler(baseSelectorItemBuilder(),
          selectorItemBuilder(),
          dependencies.getCrashLogger());
    }

    private deeplink.DeepLinkRestaurantVisitedUseCase deepLinkRestaurantVisitedUseCase() {
      return new deeplink.DeepLinkRestaurantVisitedUseCase();
    }

    private menu.display2.CheckoutDataMapper checkoutDataMapper() {
      return new menu.display2.CheckoutDataMapper();
    }

    private app.menu.feature.MenuNavigationHandler menuNavigationHandler() {
      return new app.menu.feature.MenuNavigationHandler(checkoutDataMapper(),
          dependencies.getFeatureFlagManager());
    }

    private app.menu.feature.AllergenNavigator allergenNavigator() {
      return new app.menu.feature.AllergenNavigator(dependencies.getFeatureFlagManager());
    }

    private app.freeitems.resolver.FreeItemNameResolver freeItemNameResolver() {
      return new app.freeitems.resolver.FreeItemNameResolver();
    }

    private app.freeitems.FreeItemMapper freeItemMapper() {
      return new app.freeitems.FreeItemMapper(freeItemNameResolver());
    }

    private menu.freeitem.domain.ResolveFreeDomainItem resolveFreeDomainItem() {
      return new menu.freeitem.domain.ResolveFreeDomainItem();
    }

    private menu.freeitem.domain.WasFreeItemDeclinedForLastBasket wasFreeItemDeclinedForLastBasket() {
      // Receives dependencies.getPrefs(). saveFreeItemStateAndBasketId receives the same getter's
      // result, fetched again.
      return new menu.freeitem.domain.WasFreeItemDeclinedForLastBasket(dependencies.getPrefs());
    }

    private app.analytics.basket.FreeItemEligibilityChecker freeItemEligibilityChecker() {
      return new app.analytics.basket.FreeItemEligibilityChecker();
    }

    private app.analytics.basket.FreeItemPromotionTracker freeItemPromotionTracker() {
      return new app.analytics.basket.FreeItemPromotionTracker(dependencies.getEventLogger(),
          freeItemEligibilityChecker());
    }

    private menu.freeitem.FreeItemLogger freeItemLogger() {
      return new menu.freeitem.FreeItemLogger(menuLogger());
    }

    private menu.freeitem.OfferMessageResolver offerMessageResolver() {
      return new menu.freeitem.OfferMessageResolver();
    }

    private menu.freeitem.SetupFreeItemDataUpdateDelegate setupFreeItemDataUpdateDelegate() {
      // Six inputs. The free item UI handler takes the same tracker, logger and resolver types,
      // each as a separate instance.
      return new menu.freeitem.SetupFreeItemDataUpdateDelegate(freeItemMapper(),
          resolveFreeDomainItem(),
          wasFreeItemDeclinedForLastBasket(),
          freeItemPromotionTracker(),
          freeItemLogger(),
          offerMessageResolver());
    }

    private app.freeitems.MapFreeItemToBasketChanges mapFreeItemToBasketChanges() {
      return new app.freeitems.MapFreeItemToBasketChanges();
    }

    private freeitemstate.SaveFreeItemStateAndBasketId saveFreeItemStateAndBasketId() {
      return new freeitemstate.SaveFreeItemStateAndBasketId(dependencies.getPrefs());
    }

    private menu.freeitem.FreeItemUiHandler freeItemUiHandler() {
      return new menu.freeitem.FreeItemUiHandler(mapFreeItemToBasketChanges(),
          saveFreeItemStateAndBasketId(),
          freeItemPromotionTracker(),
          freeItemLogger(),
          offerMessageResolver());
    }

    private menu.usecase.GetDishesUseCase getDishesUseCase() {
      return new menu.usecase.GetDishesUseCase(recommendationsRepository(),
          menuDishesUseCase(),
          dependencies.getFeatureFlagManager());
    }

    private app.crosssell.ServiceTypeHintMapper serviceTypeHintMapper() {
      return new app.crosssell.ServiceTypeHintMapper();
    }

    private app.menu.helpers.ServiceTypeResolver serviceTypeResolver() {
      // The third and fifth arguments are the literal empty string and null. Only the restaurant
      // name comes from the link, read once when this resolver is built. The storage is the shared
      // one.
      return new app.menu.helpers.ServiceTypeResolver(basketStorage(),
          serviceTypeHintMapper(),
          "",
          restaurantSeoName(),
          null);
    }

    private menu.usecase.GetBasketUseCase2 getBasketUseCase2() {
      return new menu.usecase.GetBasketUseCase2(basketRepository(),
          basketStorage());
    }

    private app.menu.viewmodel.BasketLoader basketLoader() {
      // Reaches the shared storage twice, through GetBasketUseCase2 and directly, and the
      // repository inside that use case holds it too, so all three references point to one object.
      return new app.menu.viewmodel.BasketLoader(getBasketUseCase2(),
          serviceTypeMapper(),
          basketStorage());
    }

    private app.menu.feature.MenuItemActionHandler menuItemActionHandler() {
      return new app.menu.feature.MenuItemActionHandler();
    }

    private app.menu.feature.BasketErrorPresenter basketErrorPresenter() {
      return new app.menu.feature.BasketErrorPresenter(errorStateMapper());
    }

    private location.search.migration.GetMostRecentSearchUseCase getMostRecentSearchUseCase() {
      return new location.search.migration.GetMostRecentSearchUseCase(dependencies.getRecentSearchStore());
    }

    private menu.usecase.UpdateLocationUseCase updateLocationUseCase() {
      return new menu.usecase.UpdateLocationUseCase(getMostRecentSearchUseCase(),
          locationSearchTypeMapper(),
          menuLogger());
    }

    private tellenia.repository.StampCardStatusRepository stampCardStatusRepository() {
      // The stamp card API service is created here through TelleNiaApiFactory, and
      // StampCardDiscountToggleRepository creates its own separately. The subscription check and
      // status use cases each build their own status repository.
      return new tellenia.repository.StampCardStatusRepository(TelleNiaApiFactory.INSTANCE.createService(dependencies.getDispatchers(), dependencies.getAppConfiguration()),
          dependencies.getCountry(),
          dependencies.getCoroutineContexts());
    }

    private stampcardwidget.MenuStampCardWidgetFeature menuStampCardWidgetFeature() {
      return new stampcardwidget.MenuStampCardWidgetFeature(dependencies.getFeatureFactory());
    }

    private app.menu.tellenia.StampCardSubscriptionCheckUseCase stampCardSubscriptionCheckUseCase() {
      // Depends on auth state, the feature flag manager and the stamp card widget feature, on top
      // of its own repository.
      return new app.menu.tellenia.StampCardSubscriptionCheckUseCase(stampCardStatusRepository(),
          dependencies.authStateProvider(),
          dependencies.getFeatureFlagManager(),
          menuStampCardWidgetFeature());
    }

    private app.menu.tellenia.StampCardStatusUseCase stampCardStatusUseCase() {
      return new app.menu.tellenia.StampCardStatusUseCase(stampCardStatusRepository(),
          dependencies.authStateProvider(),
          menuStampCardWidgetFeature());
    }

    private app.menu.features.StampCardDiscountToggleFlag stampCardDiscountToggleFlag() {
      return new app.menu.features.StampCardDiscountToggleFlag(dependencies.getFeatureFactory());
    }

    private tellenia.repository.StampCardDiscountToggleRepository stampCardDiscountToggleRepository() {
      return new tellenia.repository.StampCardDiscountToggleRepository(TelleNiaApiFactory.INSTANCE.createService(dependencies.getDispatchers(), dependencies.getAppConfiguration()),
          dependencies.getCoroutineContexts());
    }

    private menu.stampcard.StampCardDiscountToggleStateUseCase stampCardDiscountToggleStateUseCase() {
      // Reads the toggle through its own repository. The invert use case builds a separate toggle
      // repository, so state read and state change go through different repository instances.
      return new menu.stampcard.StampCardDiscountToggleStateUseCase(stampCardDiscountToggleFlag(),
          dependencies.authStateProvider(),
          stampCardDiscountToggleRepository(),
          dependencies.getLogger());
    }

    private menu.stampcard.StampCardDiscountToggleInvertUseCase stampCardDiscountToggleInvertUseCase() {
      return new menu.stampcard.StampCardDiscountToggleInvertUseCase(stampCardDiscountToggleRepository(),
          dependencies.getLogger());
    }

    private menu.usecase.GetMenuOverrideUseCase getMenuOverrideUseCase() {
      return new menu.usecase.GetMenuOverrideUseCase(menuRepository(),
          timerWrapper());
    }

    private app.menu.mapping.MenuSummaryMapper menuSummaryMapper() {
      return new app.menu.mapping.MenuSummaryMapper();
    }

    private menu.usecase.ServiceAvailabilityResolver serviceAvailabilityResolver() {
      return new menu.usecase.ServiceAvailabilityResolver(tempOfflineServiceResolver());
    }

    private menu.usecase.SwitchServiceTypeForTempOfflineUseCase switchServiceTypeForTempOfflineUseCase() {
      return new menu.usecase.SwitchServiceTypeForTempOfflineUseCase(serviceAvailabilityResolver());
    }

    private app.carousel2.CarouselTracker carouselTracker() {
      return new app.carousel2.CarouselTracker();
    }

    private app.analytics.basket.FavouritesEventTracker favouritesEventTracker() {
      return new app.analytics.basket.FavouritesEventTracker(dependencies.getEventLogger());
    }

    private app.group.ParticipantRoleMapper participantRoleMapper() {
      return new app.group.ParticipantRoleMapper();
    }

    private app.group.CyneZaUiMapper cyneZaUiMapper() {
      // Eight inputs, six of them also found in the basket summary and participant role mapping.
      // It is built fresh for each menuViewModelFactory.
      return new app.group.CyneZaUiMapper(dependencies.getContext(),
          dependencies.getPriceFormatter(),
          initialProductInfoFormatter(),
          participantRoleMapper(),
          amountFormatter(),
          depositInfoTextProvider(),
          serviceFeeInfoFlag(),
          dsaFeeTransparencyFlag());
    }

    private menu.usecase.LoadBasketForRoleUseCase loadBasketForRoleUseCase() {
      return new menu.usecase.LoadBasketForRoleUseCase(basketRepository());
    }

    private menu.usecase.GetCategoryDisplayItemsUseCase getCategoryDisplayItemsUseCase() {
      return new menu.usecase.GetCategoryDisplayItemsUseCase();
    }

    private menu.usecase.BasketItemChangedUseCase basketItemChangedUseCase() {
      return new menu.usecase.BasketItemChangedUseCase(displayItemMapper());
    }

    private menu.display2.GridViewEligibility gridViewEligibility2() {
      // This is the menu.display2 GridViewEligibility. The app.menu.viewmodel class of the same
      // simple name wraps it, so the fully qualified names distinguish the two.
      return new menu.display2.GridViewEligibility(menuGridViewFeature());
    }

    private app.menu.viewmodel.GridViewEligibility gridViewEligibility() {
      // Combines the allow-list flag with the inner eligibility check. The grid view feature is
      // read inside the inner one.
      return new app.menu.viewmodel.GridViewEligibility(enableAllowListFlag(),
          gridViewEligibility2());
    }

    private app.menu.display.GridViewEnabledForRestaurantMediator gridViewEnabledForRestaurantMediator() {
      return new app.menu.display.GridViewEnabledForRestaurantMediator();
    }

    private app.menu.viewmodel.MenuViewModelFactory menuViewModelFactory() {
      // 55 positional inputs, and every one is built anew on each call. Ten screens call this
      // during injection, so each gets its own factory and object tree, but all six
      // BasketRepository instances in each tree hold the one shared storage. The utm campaign and
      // restaurant name are captured at this moment.
      return new app.menu.viewmodel.MenuViewModelFactory(menuRepository(),
          getMenuManifestUseCase(),
          addToBasketUseCase(),
          updateBasketUseCase(),
          removeFromBasketUseCase(),
          switchServiceTypeUseCase(),
          menuQueryServiceTypeUpdater(),
          fetchCrossSellRecommendationsUseCase(),
          basketTrayViewStateMapper(),
          displayBasketMapper(),
          menuDetailsMapper(),
          errorStateMapper(),
          dependencies.getCrashLogger(),
          dependencies.getEventLogger(),
          favouriteMapper(),
          timerWrapper(),
          dependencies.getCarouselEventTracker(),
          displayItemsCombiner(),
          displaySearchMediatorFactory(),
          displayItemMapper(),
          updateOfferNotificationsDelegate(),
          getItemAndCategoryOfferMessagesDelegate(),
          menuDisplayCombiner(),
          menuDishesUseCase(),
          itemSelectorHandler(),
          deepLinkRestaurantVisitedUseCase(),
          menuNavigationHandler(),
          allergenNavigator(),
          setupFreeItemDataUpdateDelegate(),
          freeItemUiHandler(),
          getDishesUseCase(),
          app.di3.ClockProvider.INSTANCE.systemClock(),
          menuOfferMessagesRedesignFeature(),
          utmCampaign(),
          serviceTypeResolver(),
          basketLoader(),
          menuItemActionHandler(),
          basketErrorPresenter(),
          updateLocationUseCase(),
          stampCardSubscriptionCheckUseCase(),
          stampCardStatusUseCase(),
          stampCardDiscountToggleStateUseCase(),
          stampCardDiscountToggleInvertUseCase(),
          getMenuOverrideUseCase(),
          menuSummaryMapper(),
          switchServiceTypeForTempOfflineUseCase(),
          carouselTracker(),
          favouritesEventTracker(),
          cyneZaUiMapper(),
          loadBasketForRoleUseCase(),
          getCategoryDisplayItemsUseCase(),
          basketItemChangedUseCase(),
          gridViewEligibility(),
          dependencies.authStateProvider(),
          gridViewEnabledForRestaurantMediator());
    }

    private app.util.CountryContactProvider countryContactProvider() {
      // Depends on the country only. The landing page receives it in its date helper slot.
      return new app.util.CountryContactProvider(dependencies.getCountry());
    }

    private app.util.PostcodeMatcher postcodeMatcher() {
      // Two regular expressions are passed as string literals. The doubled backslashes are Java
      // escapes, so each \\d in the source reaches the regex engine as \d.
      return new app.util.PostcodeMatcher("^[\\d]{4,5}$|^([\\w][\\d][\\w] ?[\\d])[\\w][\\d]$|^([\\w][\\w]?[\\d][\\d]? ?[\\d])[\\w][\\w]$",
          "^[\\d]{4,5}$|^([\\w][\\d][\\w]) ?[\\d][\\w][\\d]$|^((([\\w][\\d][\\d]?)|(([\\w][\\w][\\d][\\d]?)|(([\\w][\\d][\\w])|([\\w][\\w][\\d][\\w]))))[ ]?[\\d][\\w]{2})$");
    }

    private tracking2.DiscountToggleTracker discountToggleTracker() {
      // Given only to the basket fragment, in its loyalty helper slot.
      return new tracking2.DiscountToggleTracker(dependencies.getEventLogger());
    }

    /**
     * Three injections. As in the other inject methods, the value passed is what the screen
     * receives, whatever the helper's name says: here injectPreferences gets the event logger.
     */
    private MenuActivity injectMenuActivity2(MenuActivity menuActivity) {
      MenuActivityInjector.injectTracker(menuActivity, dependencies.getCrashLogger());
      MenuActivityInjector.injectPreferences(menuActivity, dependencies.getEventLogger());
      MenuActivityInjector.injectNavigator(menuActivity, locationSearchTypeMapper());
      return menuActivity;
    }

    private MenuLandingPageFragment injectMenuLandingPageFragment2(MenuLandingPageFragment menuLandingPageFragment) {
      // The view model factory is built first, and that first call creates the shared basket
      // storage if no earlier injection did.
      MenuLandingPageFragmentInjector.injectPresenter(menuLandingPageFragment, menuViewModelFactory());
      // The fragment receives the price formatter in this slot. Later calls likewise pass the
      // image cache to injectBasketRepository and the carousel event tracker to
      // injectFeatureFlags.
      MenuLandingPageFragmentInjector.injectStringProvider(menuLandingPageFragment, dependencies.getPriceFormatter());
      MenuLandingPageFragmentInjector.injectNavigator(menuLandingPageFragment, dependencies.getNavigator());
      MenuLandingPageFragmentInjector.injectLandingHelper(menuLandingPageFragment, freeDeliveryOfferFormatter());
      MenuLandingPageFragmentInjector.injectImagePicasso(menuLandingPageFragment, dependencies.picasso());
      MenuLandingPageFragmentInjector.injectLandingViewModel(menuLandingPageFragment, postcodeMatcher());
      MenuLandingPageFragmentInjector.injectLandingMapper(menuLandingPageFragment, categoryOfferFormatter());
      MenuLandingPageFragmentInjector.injectBannerAdapter(menuLandingPageFragment, serviceInfoBinder());
      MenuLandingPageFragmentInjector.injectHeaderAdapter(menuLandingPageFragment, serviceInfoToggleBinder());
      MenuLandingPageFragmentInjector.injectLoyaltyHelper(menuLandingPageFragment, menuTelleNiaTracker());
      MenuLandingPageFragmentInjector.injectOfferHelper(menuLandingPageFragment, allowedGridRestaurantsUpdater());
      // The picker gets a one-element list holding the app's label, taken from the activity's
      // ApplicationInfo through the PackageManager and turned into a String.
      // Collections.singletonList is immutable, so the list cannot be added to later.
      MenuLandingPageFragmentInjector.injectDateFormatter(menuLandingPageFragment, new app.variantstring.VariantStringPicker(java.util.Collections.singletonList(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())));
      MenuLandingPageFragmentInjector.injectMenuLoader(menuLandingPageFragment, categorySectionPresenter());
      MenuLandingPageFragmentInjector.injectReviewHelper(menuLandingPageFragment, colophonFeature());
      MenuLandingPageFragmentInjector.injectCategoryHelper(menuLandingPageFragment, dependencies.getCountry());
      MenuLandingPageFragmentInjector.injectTracker(menuLandingPageFragment, dependencies.getCrashLogger());
      MenuLandingPageFragmentInjector.injectCuisinesPresenter(menuLandingPageFragment, cuisinesPresenter());
      MenuLandingPageFragmentInjector.injectItemAdapter(menuLandingPageFragment, dishItemPresenter());
      MenuLandingPageFragmentInjector.injectSectionAdapter(menuLandingPageFragment, dishListPresenter());
      MenuLandingPageFragmentInjector.injectPreferences(menuLandingPageFragment, dependencies.getEventLogger());
      MenuLandingPageFragmentInjector.injectFeatureFlags(menuLandingPageFragment, dependencies.getCarouselEventTracker());
      MenuLandingPageFragmentInjector.injectNavigator2(menuLandingPageFragment, dependencies.getFeatureFlagManager());
      MenuLandingPageFragmentInjector.injectMenuHeaderBinder(menuLandingPageFragment, menuHeaderBinder());
      MenuLandingPageFragmentInjector.injectImageLoader(menuLandingPageFragment, dependencies.imageLoader());
      MenuLandingPageFragmentInjector.injectBasketRepository(menuLandingPageFragment, dependencies.getImageCache());
      MenuLandingPageFragmentInjector.injectDateHelper(menuLandingPageFragment, countryContactProvider());
      MenuLandingPageFragmentInjector.injectMenuAdapter(menuLandingPageFragment, categoryItemPresenter());
      MenuLandingPageFragmentInjector.injectHeaderViewModel(menuLandingPageFragment, categoryOfferPresenter());
      MenuLandingPageFragmentInjector.injectFooterAdapter(menuLandingPageFragment, categoryPresenter());
      MenuLandingPageFragmentInjector.injectRatingHelper(menuLandingPageFragment, busyBannerFeature());
      MenuLandingPageFragmentInjector.injectMenuFormatter(menuLandingPageFragment, cardPriceBelowTitleFlag());
      MenuLandingPageFragmentInjector.injectMenuMapper(menuLandingPageFragment, menuEtasFeature());
      MenuLandingPageFragmentInjector.injectPriceFormatter(menuLandingPageFragment, menuFulfillmentToggleFeature());
      MenuLandingPageFragmentInjector.injectDialogHelper(menuLandingPageFragment, menuLogger());
      MenuLandingPageFragmentInjector.injectErrorMapper(menuLandingPageFragment, menuOneAppHeaderFeature());
      MenuLandingPageFragmentInjector.injectSearchHelper(menuLandingPageFragment, menuOneAppQuickAddFeature());
      // Two plain setters follow the injector calls. Neither depends on an earlier step, so the
      // order only decides which objects are constructed first.
      menuLandingPageFragment.setLaunchInDefaultBrowser(launchInDefaultBrowser());
      menuLandingPageFragment.setMenuOneAppQuickAddHighlightsFeature(menuOneAppQuickAddHighlightsFeature());
      return menuLandingPageFragment;
    }

    /**
     * Eighteen injections, many of them the same types the landing page gets, all built as new
     * instances for this fragment.
     */
    private MenuCategoryFragment injectMenuCategoryFragment2(MenuCategoryFragment menuCategoryFragment) {
      MenuCategoryFragmentInjector.injectCategoryHelper(menuCategoryFragment, dependencies.getCountry());
      MenuCategoryFragmentInjector.injectTracker(menuCategoryFragment, dependencies.getCrashLogger());
      MenuCategoryFragmentInjector.injectPreferences(menuCategoryFragment, dependencies.getEventLogger());
      MenuCategoryFragmentInjector.injectNavigator(menuCategoryFragment, dependencies.getFeatureFlagManager());
      MenuCategoryFragmentInjector.injectCategoryRepository(menuCategoryFragment, productGridPresenter());
      MenuCategoryFragmentInjector.injectCategoryAdapter(menuCategoryFragment, groceryProductBinder());
      MenuCategoryFragmentInjector.injectImageLoader(menuCategoryFragment, dependencies.imageLoader());
      MenuCategoryFragmentInjector.injectBasketRepository(menuCategoryFragment, dependencies.getImageCache());
      MenuCategoryFragmentInjector.injectMenuAdapter(menuCategoryFragment, categoryItemPresenter());
      MenuCategoryFragmentInjector.injectFilterHelper(menuCategoryFragment, calorieMessageProvider());
      MenuCategoryFragmentInjector.injectMenuFormatter(menuCategoryFragment, cardPriceBelowTitleFlag());
      MenuCategoryFragmentInjector.injectCategoryViewModel(menuCategoryFragment, displayAllergenInfoButtonFlag());
      MenuCategoryFragmentInjector.injectDialogHelper(menuCategoryFragment, menuLogger());
      MenuCategoryFragmentInjector.injectPriceFormatter(menuCategoryFragment, menuOneAppQuickAddFeature());
      MenuCategoryFragmentInjector.injectPresenter(menuCategoryFragment, menuViewModelFactory());
      MenuCategoryFragmentInjector.injectStringProvider(menuCategoryFragment, dependencies.getPriceFormatter());
      MenuCategoryFragmentInjector.injectResourceProvider(menuCategoryFragment, dependencies.getNavigator());
      MenuCategoryFragmentInjector.injectCategoryMapper(menuCategoryFragment, categoryOfferFormatter());
      return menuCategoryFragment;
    }

    /**
     * A subset of the category fragment's inputs, including the product grid presenter and grocery
     * binder, with its own menuViewModelFactory.
     */
    private MenuSearchFragment injectMenuSearchFragment2(MenuSearchFragment menuSearchFragment) {
      MenuSearchFragmentInjector.injectPreferences(menuSearchFragment, dependencies.getEventLogger());
      MenuSearchFragmentInjector.injectSearchRepository(menuSearchFragment, productGridPresenter());
      MenuSearchFragmentInjector.injectSearchAdapter(menuSearchFragment, groceryProductBinder());
      MenuSearchFragmentInjector.injectImageLoader(menuSearchFragment, dependencies.imageLoader());
      MenuSearchFragmentInjector.injectBasketRepository(menuSearchFragment, dependencies.getImageCache());
      MenuSearchFragmentInjector.injectSearchViewModel(menuSearchFragment, categoryItemPresenter());
      MenuSearchFragmentInjector.injectMenuFormatter(menuSearchFragment, cardPriceBelowTitleFlag());
      MenuSearchFragmentInjector.injectPriceFormatter(menuSearchFragment, menuOneAppQuickAddFeature());
      MenuSearchFragmentInjector.injectMenuPresenter(menuSearchFragment, menuViewModelFactory());
      return menuSearchFragment;
    }

    /**
     * The item selector receives two large trees: the composed item selector binder and the
     * display view model factory. Together with menuViewModelFactory they make up most of the
     * objects built here.
     */
    private ItemSelector injectItemSelector2(ItemSelector itemSelector) {
      ItemSelectorInjector.injectAnalytics(itemSelector, itemSelectorButtonsBinder());
      ItemSelectorInjector.injectPreferences(itemSelector, dependencies.getEventLogger());
      ItemSelectorInjector.injectImageLoader(itemSelector, dependencies.imageLoader());
      ItemSelectorInjector.injectBasketRepository(itemSelector, dependencies.getImageCache());
      // The slot named for a menu tracker receives the composed binder built by
      // itemSelectorBinder2().
      ItemSelectorInjector.injectMenuTracker(itemSelector, itemSelectorBinder2());
      ItemSelectorInjector.injectStringProvider(itemSelector, launchInDefaultBrowser());
      ItemSelectorInjector.injectMenuPresenter(itemSelector, menuViewModelFactory());
      ItemSelectorInjector.injectItemMapper(itemSelector, displayItemSelectorViewModelFactory());
      return itemSelector;
    }

    /**
     * The basket fragment receives both BasketSummaryPresenter classes, both cross-sell presenters
     * and a discount toggle tracker. The stepper flag goes into the slot named for a price
     * formatter.
     */
    private BasketFragment injectBasketFragment2(BasketFragment basketFragment) {
      BasketFragmentInjector.injectBasketAdapter(basketFragment, priceSummaryBinder());
      BasketFragmentInjector.injectBasketPresenter(basketFragment, basketLinePresenter());
      BasketFragmentInjector.injectBasketRepository(basketFragment, basketSyncPresenter());
      BasketFragmentInjector.injectItemMapper(basketFragment, basketSummaryPresenter());
      BasketFragmentInjector.injectBasketViewModel(basketFragment, basketSummaryPresenter2());
      BasketFragmentInjector.injectBasketFormatter(basketFragment, crossSellPresenter());
      BasketFragmentInjector.injectCountry(basketFragment, dependencies.getCountry());
      BasketFragmentInjector.injectTracker(basketFragment, dependencies.getCrashLogger());
      BasketFragmentInjector.injectBasketNavigator(basketFragment, crossSellItemsPresenter());
      BasketFragmentInjector.injectPreferences(basketFragment, dependencies.getEventLogger());
      BasketFragmentInjector.injectFeatureFlags(basketFragment, dependencies.getCarouselEventTracker());
      BasketFragmentInjector.injectImageLoader(basketFragment, dependencies.imageLoader());
      BasketFragmentInjector.injectPriceFormatter(basketFragment, basketWithStepperFlag());
      BasketFragmentInjector.injectDialogHelper(basketFragment, menuLogger());
      BasketFragmentInjector.injectPresenter(basketFragment, menuViewModelFactory());
      BasketFragmentInjector.injectStringProvider(basketFragment, dependencies.getPriceFormatter());
      BasketFragmentInjector.injectResourceProvider(basketFragment, dependencies.getNavigator());
      BasketFragmentInjector.injectMenuAdapter(basketFragment, basketHeaderBinder());
      BasketFragmentInjector.injectLoyaltyHelper(basketFragment, discountToggleTracker());
      return basketFragment;
    }

    private AllCategoriesBottomSheetFragment injectAllCategoriesBottomSheetFragment2(AllCategoriesBottomSheetFragment allCategoriesBottomSheetFragment) {
      // The only input is its own menu view model factory.
      AllCategoriesBottomSheetInjector.injectPresenter(allCategoriesBottomSheetFragment, menuViewModelFactory());
      return allCategoriesBottomSheetFragment;
    }

    private DeliveryFeeInfoBottomSheetFragment injectDeliveryFeeInfoBottomSheetFragment2(DeliveryFeeInfoBottomSheetFragment deliveryFeeInfoBottomSheetFragment) {
      // The same three-injection pattern as fees and charges, without the service fee message
      // presenter.
      DeliveryFeeInfoInjector.injectNavigator(deliveryFeeInfoBottomSheetFragment, dependencies.getFeatureFlagManager());
      DeliveryFeeInfoInjector.injectFeeFormatter(deliveryFeeInfoBottomSheetFragment, displayDepositFlag());
      DeliveryFeeInfoInjector.injectStringProvider(deliveryFeeInfoBottomSheetFragment, dependencies.getPriceFormatter());
      return deliveryFeeInfoBottomSheetFragment;
    }

    private ServiceFeeInfoBottomSheetFragment injectServiceFeeInfoBottomSheetFragment2(ServiceFeeInfoBottomSheetFragment serviceFeeInfoBottomSheetFragment) {
      ServiceFeeInfoInjector.injectPresenter(serviceFeeInfoBottomSheetFragment, serviceFeeMessageProvider());
      return serviceFeeInfoBottomSheetFragment;
    }

    private FeesAndChargesBottomSheetFragment injectFeesAndChargesBottomSheetFragment2(FeesAndChargesBottomSheetFragment feesAndChargesBottomSheetFragment) {
      // The delivery fee pattern plus a ServiceFeeMessageProvider built from the country.
      FeesAndChargesInjector.injectNavigator(feesAndChargesBottomSheetFragment, dependencies.getFeatureFlagManager());
      FeesAndChargesInjector.injectFeeFormatter(feesAndChargesBottomSheetFragment, displayDepositFlag());
      FeesAndChargesInjector.injectStringProvider(feesAndChargesBottomSheetFragment, dependencies.getPriceFormatter());
      FeesAndChargesInjector.injectPresenter(feesAndChargesBottomSheetFragment, serviceFeeMessageProvider());
      return feesAndChargesBottomSheetFragment;
    }

    private DepositInfoBottomSheetFragment injectDepositInfoBottomSheetFragment2(DepositInfoBottomSheetFragment depositInfoBottomSheetFragment) {
      DepositInfoInjector.injectPresenter(depositInfoBottomSheetFragment, depositInfoTextProvider());
      return depositInfoBottomSheetFragment;
    }

    private DeliveryFeeInfoDialog injectDeliveryFeeInfoDialog2(DeliveryFeeInfoDialog deliveryFeeInfoDialog) {
      // Set through a plain setter on the dialog, not through an Injector helper.
      deliveryFeeInfoDialog.setMoneyFormatter(dependencies.getPriceFormatter());
      return deliveryFeeInfoDialog;
    }

    private MenuAgeVerificationFragment injectMenuAgeVerificationFragment2(MenuAgeVerificationFragment menuAgeVerificationFragment) {
      MenuAgeVerificationInjector.injectPreferences(menuAgeVerificationFragment, dependencies.getEventLogger());
      MenuAgeVerificationInjector.injectPresenter(menuAgeVerificationFragment, menuViewModelFactory());
      return menuAgeVerificationFragment;
    }

    private MenuAlcoholLicenseFragment injectMenuAlcoholLicenseFragment2(MenuAlcoholLicenseFragment menuAlcoholLicenseFragment) {
      // Only loggers. It gets no view model factory, unlike the age verification fragment.
      MenuAlcoholLicenseInjector.injectTracker(menuAlcoholLicenseFragment, dependencies.getCrashLogger());
      MenuAlcoholLicenseInjector.injectPreferences(menuAlcoholLicenseFragment, dependencies.getEventLogger());
      return menuAlcoholLicenseFragment;
    }

    private ProductInfoFragment injectProductInfoFragment2(ProductInfoFragment productInfoFragment) {
      productInfoFragment.setNavigator(dependencies.getNavigator());
      productInfoFragment.setMenuDsaContentReportFeature(menuDsaContentReportFeature());
      productInfoFragment.setLaunchInDefaultBrowser(launchInDefaultBrowser());
      // Builds a nested chain inline: a product info service from ProductInfoServiceProvider, a
      // repository over it, and a factory combining that repository with a new display mapper. A
      // fresh chain is created for every injection.
      productInfoFragment.setViewModelFactory(new app.productinfo.viewmodel.ProductInfoViewModelFactory(new app.productinfo.repository.ProductInfoRepository(menu.productinfo.ProductInfoServiceProvider.INSTANCE.createProductInfoService(dependencies.getDispatchers(), dependencies.getAppConfiguration())), new app.productinfo.mapper.DisplayProductInfoMapper()));
      return productInfoFragment;
    }

    private FreeItemFragment injectFreeItemFragment2(FreeItemFragment freeItemFragment) {
      // The free item fragment gets a no-argument view model factory plus its own menu view model
      // factory. The image cache goes into the slot named for an image loader.
      freeItemFragment.setViewModelFactory(new viewmodel.FreeItemViewModelFactory());
      freeItemFragment.setMenuViewModelFactory(menuViewModelFactory());
      freeItemFragment.setImageLoader(dependencies.getImageCache());
      return freeItemFragment;
    }

    private OffersDetailsBottomSheetFragment injectOffersDetailsBottomSheetFragment2(OffersDetailsBottomSheetFragment offersDetailsBottomSheetFragment) {
      // The offer builder is a free delivery formatter, the same type the landing page gets in its
      // landing helper slot.
      offersDetailsBottomSheetFragment.setOfferBuilder(freeDeliveryOfferFormatter());
      offersDetailsBottomSheetFragment.setMenuViewModelFactory(menuViewModelFactory());
      return offersDetailsBottomSheetFragment;
    }

    private TelleNiaMoreInfoFragment injectTelleNiaMoreInfoFragment2(TelleNiaMoreInfoFragment telleNiaMoreInfoFragment) {
      telleNiaMoreInfoFragment.setNavigator(dependencies.getNavigator());
      // The analytics and network configuration objects are constructed inline from the event
      // logger and the device info, once per injection.
      telleNiaMoreInfoFragment.setAnalytics(new w20.Analytics(dependencies.getEventLogger()));
      telleNiaMoreInfoFragment.setCrashLogger(dependencies.getCrashLogger());
      telleNiaMoreInfoFragment.setNetworkConfiguration(new rr.NetworkConfiguration(dependencies.getDeviceInfo()));
      // Built from the app configuration read at injection time.
      telleNiaMoreInfoFragment.setUrls(new config.HowItWorksConfig(dependencies.getAppConfiguration()));
      return telleNiaMoreInfoFragment;
    }

    /**
     * Mixes plain setters with deferred factories. The group-order view models below are created
     * only when the fragment asks for them.
     */
    private ValviVanFragment injectValviVanFragment2(ValviVanFragment valviVanFragment) {
      valviVanFragment.setMenuViewModelFactory(menuViewModelFactory());
      valviVanFragment.setNavigator(dependencies.getNavigator());
      valviVanFragment.setImageProvider(dependencies.getImageDataSource());
      valviVanFragment.setEventLogger(dependencies.getEventLogger());
      valviVanFragment.setCrashLogger(dependencies.getCrashLogger());
      // The ordering config setter receives the carousel event tracker from the AppComponent.
      valviVanFragment.setOrderingConfig(dependencies.getCarouselEventTracker());
      valviVanFragment.setCountryCode(dependencies.getCountry());
      // The lambda captures this component. basketRepository() and basketStorage() therefore run
      // each time the factory is invoked, giving a new repository and use case per call, still
      // over the one shared storage.
      valviVanFragment.setCreateGroupOrderViewModelFactory(params -> new com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel(
          new app.group.GroupInviteFactory(),
          new menu.usecase.CreateCyneZaUseCase(basketRepository(), basketStorage(), MENU_ORIGIN),
          params));
      // Same deferred pattern. Each invocation builds a new mapper, load use case and repository,
      // and reads the auth state provider at that moment.
      valviVanFragment.setJoinGroupOrderViewModelFactory(params -> new com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel(
          new app.group.JoinRestaurantUiMapper(new app.group.RestaurantUiModelFactory()),
          new menu.usecase.LoadBasketUseCase(basketRepository()),
          dependencies.authStateProvider(),
          params));
      // A fresh map per injection, keyed by view model class. Each value is a Provider whose get()
      // constructs a new view model instead of returning a cached one.
      java.util.Map<Class<?>, javax.inject.Provider<?>> viewModels = new java.util.HashMap<>();
      // The cast fixes each lambda's Provider type to the view model class it builds, since the
      // map's value type is only Provider<?>.
      viewModels.put(menu.valvivan.GroupOrderCompletedViewModel.class, (javax.inject.Provider<menu.valvivan.GroupOrderCompletedViewModel>) () -> new menu.valvivan.GroupOrderCompletedViewModel(new app.group.GroupInfoFactory()));
      // One get() builds four BasketRepository instances: three through the basket use cases and
      // one inside getBasketUseCase2. All of them hold the shared basket storage.
      viewModels.put(menu.valvivan.ValviVanBasketViewModel.class, (javax.inject.Provider<menu.valvivan.ValviVanBasketViewModel>) () -> new menu.valvivan.ValviVanBasketViewModel(
          new menu.usecase.GetParticipantBasketUseCase(basketRepository()),
          getBasketUseCase2(),
          new menu.usecase.LoadBasketSummaryUseCase(basketRepository()),
          dependencies.getPriceFormatter(),
          new menu.usecase.GetBasketUseCase(basketRepository()),
          new app.group.JoinErrorMapper()));
      // The map is handed over as built. The component keeps no reference to it afterwards.
      valviVanFragment.setViewModelFactory(new viewmodel.ViewModelFactory(viewModels));
      return valviVanFragment;
    }

    /**
     * Each public inject method forwards to its private counterpart and drops the returned
     * instance, which is the same object that was passed in.
     */
    @Override
    public void injectMenuActivity(MenuActivity menuActivity) {
      // The activity gets only three collaborators. None of them reaches the basket storage.
      injectMenuActivity2(menuActivity);
    }

    @Override
    public void injectMenuLandingPageFragment(MenuLandingPageFragment menuLandingPageFragment) {
      // This single call builds a full MenuViewModelFactory tree plus about three dozen
      // presenters, binders and flags.
      injectMenuLandingPageFragment2(menuLandingPageFragment);
    }

    @Override
    public void injectMenuCategoryFragment(MenuCategoryFragment menuCategoryFragment) {
      injectMenuCategoryFragment2(menuCategoryFragment);
    }

    @Override
    public void injectMenuSearchFragment(MenuSearchFragment menuSearchFragment) {
      injectMenuSearchFragment2(menuSearchFragment);
    }

    @Override
    public void injectItemSelector(ItemSelector itemSelector) {
      injectItemSelector2(itemSelector);
    }

    @Override
    public void injectBasketFragment(BasketFragment basketFragment) {
      injectBasketFragment2(basketFragment);
    }

    @Override
    public void injectAllCategoriesBottomSheetFragment(AllCategoriesBottomSheetFragment allCategoriesBottomSheetFragment) {
      injectAllCategoriesBottomSheetFragment2(allCategoriesBottomSheetFragment);
    }

    @Override
    public void injectDeliveryFeeInfoBottomSheetFragment(DeliveryFeeInfoBottomSheetFragment deliveryFeeInfoBottomSheetFragment) {
      injectDeliveryFeeInfoBottomSheetFragment2(deliveryFeeInfoBottomSheetFragment);
    }

    @Override
    public void injectServiceFeeInfoBottomSheetFragment(ServiceFeeInfoBottomSheetFragment serviceFeeInfoBottomSheetFragment) {
      injectServiceFeeInfoBottomSheetFragment2(serviceFeeInfoBottomSheetFragment);
    }

    @Override
    public void injectFeesAndChargesBottomSheetFragment(FeesAndChargesBottomSheetFragment feesAndChargesBottomSheetFragment) {
      injectFeesAndChargesBottomSheetFragment2(feesAndChargesBottomSheetFragment);
    }

    @Override
    public void injectDepositInfoBottomSheetFragment(DepositInfoBottomSheetFragment depositInfoBottomSheetFragment) {
      injectDepositInfoBottomSheetFragment2(depositInfoBottomSheetFragment);
    }

    @Override
    public void injectDeliveryFeeInfoDialog(DeliveryFeeInfoDialog deliveryFeeInfoDialog) {
      injectDeliveryFeeInfoDialog2(deliveryFeeInfoDialog);
    }

    @Override
    public void injectMenuAgeVerificationFragment(MenuAgeVerificationFragment menuAgeVerificationFragment) {
      injectMenuAgeVerificationFragment2(menuAgeVerificationFragment);
    }

    @Override
    public void injectMenuAlcoholLicenseFragment(MenuAlcoholLicenseFragment menuAlcoholLicenseFragment) {
      injectMenuAlcoholLicenseFragment2(menuAlcoholLicenseFragment);
    }

    @Override
    public void injectProductInfoFragment(ProductInfoFragment productInfoFragment) {
      injectProductInfoFragment2(productInfoFragment);
    }

    @Override
    public void injectValviVanFragment(ValviVanFragment valviVanFragment) {
      // Unlike the other screens, some of this fragment's objects are built later, whenever its
      // stored lambdas and providers run.
      injectValviVanFragment2(valviVanFragment);
    }

    @Override
    public void injectFreeItemFragment(FreeItemFragment freeItemFragment) {
      injectFreeItemFragment2(freeItemFragment);
    }

    @Override
    public void injectOffersDetailsBottomSheetFragment(OffersDetailsBottomSheetFragment offersDetailsBottomSheetFragment) {
      injectOffersDetailsBottomSheetFragment2(offersDetailsBottomSheetFragment);
    }

    @Override
    public void injectTelleNiaMoreInfoFragment(TelleNiaMoreInfoFragment telleNiaMoreInfoFragment) {
      // Everything this fragment receives is built from AppComponent getters alone. None of it
      // touches the basket storage.
      injectTelleNiaMoreInfoFragment2(telleNiaMoreInfoFragment);
    }
  }
}
