package app.menu.di;

import android.app.Activity;
import android.app.Application;

import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.menu.valvivan.CyneZaSession;
import com.renvalio.menu.valvivan.CyneZaSessionFactoryImpl;
import com.renvalio.menu.valvivan.ValviVanFragment;
import com.renvalio.menu.valvivan.ValviVanFragment_MembersInjector;
import com.renvalio.menu.valvivan.ValviVanSession;
import com.renvalio.menu.valvivan.ValviVanSessionFactoryImpl;
import com.renvalio.menu.network.api.MenuSearchService;
import com.renvalio.menu.network.api.MenuService;
import com.renvalio.menu.network.api.OfferNotificationsService;
import com.renvalio.menu.network.api.RecommendationsService;
import com.renvalio.menu.productinfo.network.api.ProductInfoService;
import com.renvalio.menu.productinfo.ui.ProductInfoFragment;
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment;
import com.renvalio.menu.ui.BasketFragment;
import com.renvalio.menu.ui.DeliveryFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.DepositInfoBottomSheetFragment;
import com.renvalio.menu.ui.FavouritesFragment;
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

import app.basket.BasketLocalDataSource;
import app.basket.BasketLocalDataSource_Factory;
import app.basket5.BasketRepository;
import app.basket.BasketRepository_Factory;
import app.basket.BasketResponseMapper;
import app.basket.BasketResponseMapper_Factory;
import app.basket.BasketSessionStore;
import app.basket.BasketSessionStore_Factory;
import app.basket.model.BasketItemFactory;
import app.basket5.BasketServiceFactory;
import app.basket.storage.BasketItemMapper;
import app.basket.storage.BasketItemMapper_Factory;
import app.basket.storage.BasketStore;
import app.basket.sync.BasketSyncTracker;
import app.basket.sync.BasketSyncTracker_Factory;

import app.basket.ui.AllCategoriesBottomSheetInjector;
import app.basket.ui.BasketFragmentInjector;
import app.basket.ui.DeliveryFeeInfoInjector;
import app.basket.ui.DepositInfoInjector;
import app.basket.ui.FavouritesFragmentInjector;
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
import app.core.config.AppConfig;
import app.core.dates.DatePatternProvider;
import app.core.dates.DateRangeFormatter;
import app.core.links.LinkBuilder;
import app.core.locale.CountryFormatter;
import app.core.locale.CountryFormatter_Factory;
import app.core.location.CountryRepository;
import app.core.navigation.CountryLinkResolver;
import app.core.navigation.ExternalNavigator;
import app.core.platform.DeepLinkHandler;
import app.core.platform.DeviceInfo;
import app.core.platform.ShareIntentBuilder;
import app.core.prefs.TipsPreferences;
import app.menu.di.ResourceProvider;
import app.core.resources.TextFormatter;
import app.core.reviews.ReviewsPresenter;
import app.core.reviews.ReviewsUrlBuilder;
import app.core.session.SessionManager;
import app.core.share.ShareLauncher;
import app.core.tracking.EventPublisher;
import app.core.util.UuidGenerator;
import viewmodel.ViewModelFactory;
import app.core.viewmodel.ViewModelFactory_Factory;

import app.featureflags.BusyBannerFeature;
import app.featureflags.ColophonFeature;
import app.featureflags.FeatureFlag;
import app.featureflags.ItemListFeature;
import app.featureflags.LoyaltyFeature;
import app.featureflags.MenuDsaContentReportFeature;
import app.featureflags.MenuValviVanFeature;
import app.featureflags.MenuHeaderFeature;
import app.featureflags.MenuMultiLanguageFeature;
import app.featureflags.MenuMultiLanguageFeature_Factory;
import app.featureflags.MenuRestaurantReviewsLimitFeature;

import app.loyalty.LoyaltyStateProvider;
import app.loyalty.data.LoyaltyRepository;
import app.loyalty.data.LoyaltyStatusUseCase;

import app.menu.analytics.FavouritesTracker;
import app.menu.analytics.OfferEventMapper;
import app.menu.analytics.OffersTracker;
import app.menu.basket.mapping.CheckoutErrorMapper;
import app.menu.basket.messages.BagFeeMessageProvider;
import app.menu.basket.messages.BasketMessagesProvider;
import app.menu.basket.messages.ConnectivityMessageProvider;
import app.menu.basket.messages.DeliveryFeeMessageProvider;
import app.menu.basket.messages.FeesAndChargesMessageProvider;
import app.menu.basket.messages.MinimumOrderMessageProvider;
import app.menu.dialogs2.ServiceFeeMessageProvider;
import app.menu.basket.messages.SmallOrderFeeMessageProvider;
import app.menu.basket.usecase.BasketDeliveryCalculator;
import app.menu.basket.usecase.BasketDiscountCalculator;
import app.menu.basket.usecase.BasketLineCalculator;
import app.menu.basket.usecase.BasketTotalsCalculator;
import app.menu.cache.StateCache;
import app.menu.recommendations.MenuRepository;
import app.menu.recommendations.MenuSearchRepository;
import app.menu.recommendations.OfferNotificationsRepository;
import app.menu.recommendations.RecommendationsRepository;
import app.menu.dates.ScheduleFormatter;
import app.menu.deposit.DepositInfoProvider;
import app.menu.domain.mapper.BasketItemRequestMapper;
import app.menu.domain.mapper.ImageSizeMapper;
import app.menu.domain.mapper.LoyaltyStatusMapper;
import app.menu.domain.mapper.MenuRequestMapper;
import app.menu.domain.mapper.MenuResponseMapper;
import app.format.PriceFormatter;
import app.menu.domain.mapper.RecommendationRequestMapper;
import app.menu.domain.mapper.SearchRequestMapper;
import app.menu.domain.mapper.SelectedModifiersMapper;
import app.menu.domain.mapper.ShareTextMapper;

import app.menu.features.BagFeeMessageFeature;
import app.menu.features.BasketCheckoutFeature;
import app.menu.features.BasketRecommendationsFeature;
import app.menu.features.BasketUpsellFeature;
import app.menu.features.DeliveryEtaFeature;
import app.menu.features.DeliveryFeeMessageFeature;
import app.menu.features.DishImagesFeature;
import app.menu.features.FeesAndChargesFeature;
import app.menu.features.FulfillmentToggleFeature;
import app.menu.features.ItemDiscountBadgeFeature;
import app.menu.features.ItemNotesFeature;
import app.menu.features.ItemPriceFeature;
import app.menu.features.ItemQuantityFeature;
import app.menu.features.ItemSelectorInfoIconFeature;
import app.menu.features.ItemSelectorStepperFeature;
import app.menu.features.ItemTagsFeature;
import app.menu.features.ItemVariantsFeature;
import app.menu.features.LandingBannerFeature;
import app.menu.features.LandingHeaderFeature;
import app.menu.features.LandingQuickAddFeature;
import app.menu.features.MenuEtasFeature;
import app.menu.features.MenuListFeature;
import app.menu.features.MenuScheduleFeature;
import app.menu.features.MenuSearchFeature;
import app.menu.features.MinimumOrderMessageFeature;
import app.menu.features.PreorderFeature;
import app.menu.features.RestaurantHeaderFeature;
import app.menu.features.SearchSuggestionsFeature;
import app.menu.features.ServiceFeeMessageFeature;
import app.menu.features.SmallOrderFeeMessageFeature;
import app.menu.features.TelleNiaProgressFeature;

import app.menu.valvivan.domain.GroupInviteLinkBuilder_Factory;
import app.menu.valvivan.domain.GroupOrderBasketHandler;
import app.menu.valvivan.domain.GroupOrderClock_Factory;
import app.menu.valvivan.domain.GroupOrderErrorMapper;
import app.menu.valvivan.domain.GroupOrderIdGenerator_Factory;
import app.menu.valvivan.domain.GroupOrderMapper_Factory;
import app.menu.valvivan.domain.GroupOrderTimer;
import app.menu.valvivan.domain.GroupOrderTimer_Factory;
import app.menu.valvivan.viewmodel.CyneZaSessionFactory;
import app.menu.valvivan.viewmodel.ValviVanInviteViewModel;
import app.menu.valvivan.viewmodel.ValviVanInviteViewModel_Factory;
import app.menu.valvivan.viewmodel.ValviVanMenuViewModel;
import app.menu.valvivan.viewmodel.ValviVanMenuViewModel_Factory;
import app.menu.valvivan.viewmodel.ValviVanSessionFactory;

import app.menu.items.ItemDetailsPresenter;
import app.menu.items.ItemIdParser;
import app.menu.items.ItemKeyFactory;
import app.menu.items.ItemNotesFormatter;
import app.menu.items.ItemNotesMapper;
import app.menu.items.SearchItemsMapper;

import app.menu.itemselector.AddToBasketBinder;
import app.menu.itemselector.BasketMessageBinder;
import app.menu.itemselector.ContentReportBinder;
import app.menu.itemselector.InfoIconBinder;
import app.menu.itemselector.ItemSelectorBasketBinder;
import app.menu.itemselector.ItemSelectorBinderRegistry;
import app.menu.itemselector.ItemSelectorDiffer;
import app.menu.itemselector.ItemSelectorHeaderBinder;
import app.menu.itemselector.ItemSelectorLayoutHelper;
import app.menu.itemselector.KeyboardHelper;
import app.menu.itemselector.ModifierGroupBinder;
import app.menu.itemselector.MultiChoiceBinder;
import app.menu.itemselector.NotesBinder;
import app.menu.itemselector.OptionalChoiceBinder;
import app.menu.itemselector.QuantityLimitBinder;
import app.menu.itemselector.QuantityStepperBinder;
import app.menu.itemselector.SingleChoiceBinder;

import app.menu.list.builder.CategoryListBuilder;
import app.menu.list.builder.CategoryRowBuilder;
import app.menu.list.builder.CategorySectionBuilder;
import app.menu.list.builder.FooterRowBuilder;
import app.menu.list.builder.HeaderRowBuilder;
import app.menu.list.builder.ItemListBuilder;
import app.menu.list.builder.ItemRowBuilder;
import app.menu.list.builder.ItemSectionBuilder;
import app.menu.list.builder.RowIdGenerator;
import app.menu.list.builder.SectionDividerFactory;
import app.menu.list.builder.SectionSpacingResolver;
import app.menu.list.sections.DeliveryTimesSection;
import app.menu.list.sections.MenuSectionsBuilder;
import app.menu.list.sections.OpeningTimesSection;
import app.menu.list.sections.ScheduleSection;
import app.menu.list.sections.SectionTitleMapper;

import app.menu.mapper.AllergenMapper;
import app.menu.mapper.AvailabilityMapper;
import app.menu.mapper.BadgeMapper;
import app.menu.mapper.CategoryMapper;
import app.menu.mapper.CategoryNameMapper;
import app.menu.mapper.CategoryPageMapper;
import app.menu.mapper.DayOfWeekMapper;
import app.menu.mapper.DescriptionMapper;
import app.menu.mapper.DietaryMapper;
import app.menu.mapper.DishImageMapper;
import app.menu.mapper.HeaderImageMapper;
import app.menu.mapper.ImageUrlMapper;
import app.menu.mapper.ItemAccessibilityMapper;
import app.menu.mapper.ItemDetailsLoader;
import app.menu.mapper.ItemDetailsMapper;
import app.menu.mapper.ItemDetailsUseCase;
import app.menu.mapper.ItemFlagsMapper;
import app.menu.mapper.ItemListMapper;
import app.menu.mapper.ItemNameMapper;
import app.menu.mapper.ItemPriceMapper;
import app.menu.mapper.ItemSummaryMapper;
import app.menu.mapper.LoyaltyBadgeMapper;
import app.menu.mapper.LoyaltyMapper;
import app.menu.mapper.MenuEventMapper;
import app.menu.mapper.MenuHeaderMapper;
import app.menu.mapper.MenuListSectionMapper;
import app.menu.mapper.MenuMapper;
import app.menu.mapper.MenuSessionMapper;
import app.menu.mapper.ModifierGroupListMapper;
import app.menu.mapper.ModifierGroupMapper;
import app.menu.mapper.ModifierListMapper;
import app.menu.mapper.ModifierMapper;
import app.menu.mapper.OfferLabelMapper;
import app.menu.mapper.PreorderMapper;
import app.menu.mapper.PriceMapper;
import app.mapping.ProductMapper;
import app.menu.mapper.RecommendationMapper;
import app.menu.mapper.RestaurantContextMapper;
import app.menu.mapper.SearchEventMapper;
import app.menu.mapper.SearchItemMapper;
import app.menu.mapper.SearchResultMapper;
import app.menu.mapper.TimeRangeMapper;
import app.menu.mapper.VariationMapper;

import app.menu.model.ItemSelection;
import app.menu.network.module.MenuSearchServiceFactory;
import app.menu.network.module.MenuServiceFactory;
import app.menu.network.module.OfferNotificationsServiceFactory;
import app.menu.network.module.RecommendationsServiceFactory;
import app.menu.offers.OfferDisplayMapper;
import app.menu.offers.OfferEligibilityChecker;
import app.menu.offers.OfferRequestFactory;
import app.menu.offers.OffersLoader;
import app.menu.offers.OffersRefresher;
import app.menu.offers.banner.OfferBannerFilter;
import app.menu.offers.banner.OfferBannerProvider;
import app.menu.offers.banner.OfferBannerSorter;
import app.menu.offers.banner.OfferCarouselProvider;
import app.menu.offers.data.OffersLocalSource;
import app.menu.offers.data.OffersRemoteSource;
import app.menu.offers.mapper.OfferBannerMapper;
import app.menu.offers.mapper.OfferTextMapper;
import app.menu.productinfo.di.ProductInfoFragmentInjector;
import app.menu.productinfo.mapper.ProductInfoMapper;
import app.menu.productinfo.network.ProductInfoServiceFactory;
import app.menu.productinfo.presenter.ProductInfoPresenter;
import app.menu.productinfo.repository.ProductInfoRepository;
import app.menu.reorder.ReorderRepository;
import app.menu.reorder.ReorderUseCase;
import app.menu.restaurant.RestaurantInfoProvider;
import app.menu.search.LocalSearchSourceFactory;
import app.menu.search.MenuSearcher;
import app.menu.search.RemoteSearchSourceFactory;
import app.menu.search.SearchResultsSource;
import app.menu.session.MenuSession;
import app.menu.sharing.MenuShareProvider;
import app.menu.tellenia.TelleNiaBannerProvider;
import app.menu.tellenia.TelleNiaProgressProvider;
import app.menu.tellenia.usecase.GetTelleNiaUseCase;
import app.menu.tellenia.usecase.ObserveTelleNiaUseCase;
import app.menu.time.MenuCachePolicy;
import app.menu.time.MenuFetchPolicy;
import app.menu.time.RecommendationsFetchPolicy;
import app.menu.time.RequestClock;
import app.menu.tracking.ConnectivityTracker;
import app.menu.tracking.MenuImpressionTracker;
import app.menu.tracking.ScrollTracker;
import app.menu.tracking.SearchTracker;

import app.menu.ui.binding.BasketDividerBinder;
import app.menu.ui.binding.BasketErrorBinder;
import app.menu.basket2.BasketHeaderBinder;
import app.menu.ui.binding.ErrorStateBinder;
import app.menu.ui.binding.FavouritesEmptyBinder;
import app.menu.ui.binding.FavouritesItemBinder;
import app.menu.ui.binding.ValviVanBannerBinder;
import app.menu.ui.binding.LandingHeaderBinder;
import app.menu.ui.binding.PriceTextBinder;
import app.menu.ui.binding.QuickAddBinder;
import app.menu.ui.binding.RestaurantInfoBinder;
import app.menu.ui.dialogs.ItemDialogLauncher;
import app.menu.ui.handlers.AllergyInfoHandler;
import app.menu.ui.handlers.BasketCheckoutHandler;
import app.menu.ui.handlers.BasketEmptyStateHandler;
import app.menu.ui.handlers.BasketErrorMapper;
import app.menu.ui.handlers.BasketItemsHandler;
import app.menu.ui.handlers.BasketNotesHandler;
import app.menu.ui.handlers.BasketSummaryHandler;
import app.menu.ui.handlers.CategoryHeaderHandler;
import app.menu.ui.handlers.CategoryItemHandler;
import app.menu.ui.handlers.CheckoutNavigator;
import app.menu.ui.handlers.DeliveryEtaHandler;
import app.menu.ui.handlers.DeliveryInfoHandler;
import app.menu.ui.handlers.ItemClickHandler;
import app.menu.ui.handlers.LandingBannerHandler;
import app.menu.ui.handlers.LandingInfoHandler;
import app.menu.ui.handlers.LandingScrollHandler;
import app.menu.ui.handlers.LandingSectionsHandler;
import app.menu.ui.handlers.LandingTabsHandler;
import app.menu.ui.handlers.LandingToolbarHandler;
import app.menu.ui.handlers.MenuItemHandler;
import app.menu.ui.handlers.RestaurantHeaderHandler;
import app.menu.ui.handlers.ReviewsHandler;
import app.menu.ui.handlers.ReviewsSectionHandler;
import app.menu.ui.handlers.TelleNiaBannerHandler;
import app.menu.ui.handlers.TelleNiaBannerMapper;
import app.menu.ui.handlers.ToastHandler;
import app.menu.ui.navigation.AllergyInfoNavigator;
import app.menu.ui.navigation.BasketNavigator;
import app.menu.ui.navigation.FeesInfoNavigator;
import app.menu.ui.navigation.MenuActivityRouter;
import app.menu.ui.navigation.MenuTimeFormatter;
import app.menu.ui.widget.di.DeliveryFeeInfoDialogInjector;

import menu.usecase.AddToBasketUseCase;
import app.menu.usecase.ApplyModifiersUseCase;
import app.menu.usecase.BasketSummaryUseCase;
import app.menu.usecase.BuildMenuUseCase;
import app.menu.usecase.CalculatePriceUseCase;
import app.menu.usecase.ClearBasketUseCase;
import app.menu.usecase.ClearBasketUseCase_Factory;
import app.menu.usecase.CreateBasketUseCase;
import app.menu.usecase.CreateBasketUseCase_Factory;
import app.menu.usecase.FormatPriceUseCase;
import app.menu.usecase.GetBasketForRestaurantUseCase;
import app.menu.usecase.GetBasketForRestaurantUseCase_Factory;
import app.menu.usecase.GetBasketTotalUseCase;
import app.menu.usecase.GetBasketTotalUseCase_Factory;
import app.menu.usecase.GetCyneZaUseCase;
import app.menu.usecase.GetCyneZaUseCase_Factory;
import app.menu.usecase.GetItemPriceUseCase;
import app.menu.usecase.GetOfferNotificationsUseCase;
import app.menu.usecase.GetRecommendationsUseCase;
import app.menu.usecase.ItemIdGenerator;
import app.menu.usecase.ItemSelectionUseCase;
import app.menu.usecase.LoadMenuUseCase;
import app.menu.usecase.LoadRecommendedItemsUseCase;
import app.menu.usecase.ObserveBasketUseCase;
import app.menu.usecase.ObserveBasketUseCase_Factory;
import app.menu.usecase.RefreshMenuUseCase;
import app.menu.usecase.RemoveBasketItemUseCase;
import app.menu.usecase.ShouldShowMenuTipsUseCase;
import app.menu.usecase.SyncBasketUseCase;
import menu.usecase.UpdateBasketUseCase;
import app.menu.util.MenuItemComparator;
import app.menu.viewmodel.BasketStateReducer;
import app.menu.viewmodel.ItemSelectorPresenter;
import app.menu.viewmodel.ItemSelectorTracker;
import app.menu.viewmodel.MenuListBuilder;
import app.menu.viewmodel.MenuListPresenter;
import app.menu.viewmodel.MenuPresenter;
import app.menu.viewmodel.OfferNotificationsPresenter;
import app.menu.viewmodel.PreorderPresenter;

import app.network.ApiEnvironment;

import app.tellenia.analytics.TelleNiaAnalytics;
import app.tellenia.feature.TelleNiaFeature;
import app.tellenia.flags.TelleNiaBasketFlag;
import app.tellenia.flags.TelleNiaMenuFlag;
import app.tellenia.TelleNiaServiceFactory;
import app.tellenia.repository.TelleNiaProgressRepository;
import app.tellenia.repository.TelleNiaRepository;
import app.tellenia.tracking.TelleNiaTracker;

import retrofit2.Retrofit;

/**
 * Builds the menu screen's object graph from exactly two inputs, one Activity and one
 * AppComponent. Every other object in the component is made from these two, from static factories,
 * or from providers set up in initialize.
 */
public final class DaggerMenuComponent {
  /**
   * Returns a new Builder on each call, so nothing carries over between components. A new
   * builder's activity and dependencies fields start out null.
   */
  public static MenuComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs that MenuComponentImpl needs. Nothing is handed over until build()
   * runs, so calling a setter after build() has no effect on a component that already exists.
   */
  private static final class Builder implements MenuComponent.Builder {
    private Activity activity;

    private AppComponent dependencies;

    /**
     * build() may be called more than once. Each call makes a separate MenuComponentImpl with its
     * own providers from initialize, but all of them share the same Activity and AppComponent.
     */
    @Override
    public MenuComponent build() {
      // Both inputs go through the same check, together with their class, before the component is
      // constructed. No MenuComponentImpl is created without first passing these two calls.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      // Passes dependencies first and activity second, which is the order the MenuComponentImpl
      // constructor expects.
      return new MenuComponentImpl(dependencies, activity);
    }

    /**
     * Returns this so the two setters can be chained before build(). The order in which they are
     * called does not matter.
     */
    @Override
    public Builder setActivity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Same chaining contract as setActivity.
     */
    @Override
    public Builder setDependencies(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * Holds the graph for one activity. Apart from the provider fields filled in by initialize,
   * every private method below constructs a new object on each call. Two collaborators therefore
   * share an instance only when it comes from dependencies, a provider field, or a static factory.
   */
  private static final class MenuComponentImpl implements MenuComponent {
    /**
     * The xp0.i_2 fields stay null until initialize has run. Only the constructor calls
     * initialize, so they are all set by the time any inject method runs.
     */
    private dagger.internal.Provider<ValviVanMenuViewModel> valviVanMenuViewModelProvider;

    private dagger.internal.Provider<ValviVanInviteViewModel> valviVanInviteViewModelProvider;

    private dagger.internal.Provider viewModelMapProvider;

    /**
     * Only ValviVanFragment receives this factory. It is the only route to the two view
     * models registered in viewModelMapProvider.
     */
    private dagger.internal.Provider<ViewModelFactory> viewModelFactoryProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    /**
     * Derived from activityProvider, so the restaurant id used by group ordering comes from the
     * same Activity as restaurantId().
     */
    private dagger.internal.Provider<String> restaurantIdProvider;

    private dagger.internal.Provider<GetBasketForRestaurantUseCase> getBasketForRestaurantUseCaseProvider;

    /**
     * Read only inside initialize, where it is wrapped to build
     * valviVanSessionFactoryProvider.
     */
    private ValviVanSessionFactory valviVanSessionFactory;

    private dagger.internal.Provider<ValviVanSession.Factory> valviVanSessionFactoryProvider;

    private dagger.internal.Provider<GroupOrderTimer> groupOrderTimerProvider;

    private dagger.internal.Provider<GetCyneZaUseCase> getCyneZaUseCaseProvider;

    private dagger.internal.Provider<EventPublisher> eventPublisherProvider;

    /**
     * Read only inside initialize, where it is wrapped to build cyneZaSessionFactoryProvider.
     */
    private CyneZaSessionFactory cyneZaSessionFactory;

    private dagger.internal.Provider<CyneZaSession.Factory> cyneZaSessionFactoryProvider;

    private dagger.internal.Provider<Retrofit> retrofitProvider;

    private dagger.internal.Provider<ApiEnvironment> apiEnvironmentProvider;

    private dagger.internal.Provider<RecommendationsService> recommendationsServiceProvider;

    /**
     * The single cache source for ItemSelection. itemSelectionUseCase() reads this field instead
     * of building a cache, so every ItemSelectionUseCase in this component draws from the same
     * provider object.
     */
    private dagger.internal.Provider<StateCache<ItemSelection>> itemSelectionCacheProvider;

    private dagger.internal.Provider<BasketService> basketServiceProvider;

    private dagger.internal.Provider<Application> applicationProvider;

    private dagger.internal.Provider<BasketStore> basketStoreProvider;

    private dagger.internal.Provider<BasketLocalDataSource> basketLocalDataSourceProvider;

    private dagger.internal.Provider<AppConfig> appConfigProvider;

    private dagger.internal.Provider<SessionManager> sessionManagerProvider;

    private dagger.internal.Provider<BasketSessionStore> basketSessionStoreProvider;

    private dagger.internal.Provider<DeviceInfo> deviceInfoProvider;

    private dagger.internal.Provider<BasketSyncTracker> basketSyncTrackerProvider;

    private dagger.internal.Provider<FeatureFlag.Evaluator> featureEvaluatorProvider;

    private dagger.internal.Provider<MenuMultiLanguageFeature> menuMultiLanguageFeatureProvider;

    private dagger.internal.Provider<CountryRepository> countryRepositoryProvider;

    private dagger.internal.Provider<CountryFormatter> countryFormatterProvider;

    private dagger.internal.Provider<BasketRepository> basketRepositoryProvider;

    private dagger.internal.Provider<ObserveBasketUseCase> observeBasketUseCaseProvider;

    private dagger.internal.Provider<GetBasketTotalUseCase> getBasketTotalUseCaseProvider;

    private dagger.internal.Provider<ClearBasketUseCase> clearBasketUseCaseProvider;

    private dagger.internal.Provider<ResourceProvider> resourcesProvider;

    private dagger.internal.Provider<CreateBasketUseCase> createBasketUseCaseProvider;

    private final MenuComponentImpl component = this;

    /**
     * Fixed at construction. Every dependencies.xxx() lookup below goes through this one
     * AppComponent.
     */
    private final AppComponent dependencies;

    /**
     * The Activity given to the builder. It is passed straight to many handlers and binders, and
     * restaurantId(), restaurantSeoName() and menuSource() are also read from it.
     */
    private final Activity activity;

    private MenuImpressionTracker menuImpressionTracker() {
      return new MenuImpressionTracker(headerImageMapper());
    }

    /**
     * The loader gets its own menuSession() and telleNiaAnalytics(). Neither is shared with the
     * ItemDetailsPresenter or the MenuPresenter that end up holding this loader.
     */
    private ItemDetailsLoader itemDetailsLoader() {
      return new ItemDetailsLoader(CoroutineDispatcherFactory.provide(), menuSession(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()),
          telleNiaAnalytics());
    }

    /**
     * The dialog receives only the resource provider and nothing else from this component.
     */
    private DeliveryFeeInfoDialog injectDeliveryFeeInfoDialog2(DeliveryFeeInfoDialog dialog) {
      DeliveryFeeInfoDialogInjector.injectResourceProvider(dialog, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      return dialog;
    }

    /**
     * Each feature wrapper like this one is a new object on every call, built around
     * dependencies.featureEvaluator(). Two holders of the same feature type get different wrapper
     * instances over the same evaluator.
     */
    private RestaurantHeaderFeature restaurantHeaderFeature() {
      return new RestaurantHeaderFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Asks the factory for a new ProductInfoService on every call. The recommendations service, by
     * contrast, is held in a provider field.
     */
    private ProductInfoService productInfoService() {
      return ProductInfoServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    /**
     * This CheckoutErrorMapper is built here and is not shared with basketErrorBinder(), which
     * builds its own BasketErrorMapper.
     */
    private BasketCheckoutHandler basketCheckoutHandler() {
      return new BasketCheckoutHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), checkoutNavigator(),
          new CheckoutErrorMapper(), toastHandler());
    }

    /**
     * Rebuilt on each call, together with its loyaltyBadgeMapper(). That badge mapper in turn
     * builds a LoyaltyStateProvider, which holds two LoyaltyRepository instances.
     */
    private LoyaltyStatusMapper loyaltyStatusMapper() {
      return new LoyaltyStatusMapper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), loyaltyBadgeMapper());
    }

    private DepositInfoBottomSheetFragment injectDepositInfoBottomSheetFragment2(
        DepositInfoBottomSheetFragment fragment) {
      DepositInfoInjector.injectDepositInfoProvider(fragment, depositInfoProvider());
      return fragment;
    }

    private MenuScheduleFeature menuScheduleFeature() {
      return new MenuScheduleFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Each ProductInfoFragment gets its own presenter, repository and service chain.
     */
    private ProductInfoPresenter productInfoPresenter() {
      return new ProductInfoPresenter(productInfoRepository(), new ProductInfoMapper());
    }

    private ApplyModifiersUseCase applyModifiersUseCase() {
      return new ApplyModifiersUseCase(basketItemRequestMapper());
    }

    private RecommendationRequestMapper recommendationRequestMapper() {
      return new RecommendationRequestMapper(loyaltyStatusMapper(), menuSession());
    }

    /**
     * Favourites gets its own menuPresenter(), separate from the presenter given to any other
     * fragment of the same activity.
     */
    private FavouritesFragment injectFavouritesFragment2(FavouritesFragment fragment) {
      FavouritesFragmentInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      FavouritesFragmentInjector.injectMenuPresenter(fragment, menuPresenter());
      FavouritesFragmentInjector.injectFavouritesEmptyBinder(fragment, favouritesEmptyBinder());
      FavouritesFragmentInjector.injectFavouritesTracker(fragment, favouritesTracker());
      FavouritesFragmentInjector.injectFavouritesItemBinder(fragment, favouritesItemBinder());
      return fragment;
    }

    private PreorderFeature preorderFeature() {
      return new PreorderFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Counterpart of countryFormatterProvider in initialize; both wrap
     * dependencies.countryRepository(). This method builds a new formatter on each call.
     */
    private CountryFormatter countryFormatter() {
      return new CountryFormatter(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.countryRepository()));
    }

    private BasketEmptyStateHandler basketEmptyStateHandler() {
      return new BasketEmptyStateHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private MenuRequestMapper menuRequestMapper() {
      return new MenuRequestMapper(menuSession());
    }

    private FeesAndChargesBottomSheetFragment injectFeesAndChargesBottomSheetFragment2(
        FeesAndChargesBottomSheetFragment fragment) {
      FeesAndChargesInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      FeesAndChargesInjector.injectFeesAndChargesFeature(fragment, feesAndChargesFeature());
      FeesAndChargesInjector.injectConnectivityChecker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
      FeesAndChargesInjector.injectFeesInfoNavigator(fragment, feesInfoNavigator());
      return fragment;
    }

    private LandingHeaderFeature landingHeaderFeature() {
      return new LandingHeaderFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ReviewsHandler reviewsHandler() {
      return new ReviewsHandler(activity, menuRestaurantReviewsLimitFeature());
    }

    /**
     * The reducer gets a BasketLocalDataSource built directly here. It also gets a second one
     * inside getBasketTotalUseCase(), where the BasketRepository holds a third.
     */
    private BasketStateReducer basketStateReducer() {
      return new BasketStateReducer(getBasketTotalUseCase(), new PriceFormatter(), basketLocalDataSource());
    }

    private OfferBannerMapper offerBannerMapper() {
      return new OfferBannerMapper(new OfferDisplayMapper());
    }

    /**
     * The first three members come from provider fields filled in by initialize. The rest are
     * built or looked up per call. This method is only reached through
     * injectValviVanFragment, after construction has finished.
     */
    private ValviVanFragment injectValviVanFragment2(ValviVanFragment instance) {
      ValviVanFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ValviVanFragment_MembersInjector.injectValviVanSessionFactory(instance,
          valviVanSessionFactoryProvider.get());
      ValviVanFragment_MembersInjector.injectCyneZaSessionFactory(instance,
          cyneZaSessionFactoryProvider.get());
      ValviVanFragment_MembersInjector.injectMenuPresenter(instance, menuPresenter());
      ValviVanFragment_MembersInjector.injectImageLoader(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      ValviVanFragment_MembersInjector.injectMoneyFormatter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.moneyFormatter()));
      ValviVanFragment_MembersInjector.injectMenuAnalytics(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      ValviVanFragment_MembersInjector.injectMenuNavigator(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      ValviVanFragment_MembersInjector.injectAccountManager(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.accountManager()));
      ValviVanFragment_MembersInjector.injectAnalyticsTracker(instance,
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
      return instance;
    }

    private LandingQuickAddFeature landingQuickAddFeature() {
      return new LandingQuickAddFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * The service comes from recommendationsServiceProvider.get(), not from a factory call here.
     * All RecommendationsRepository instances in this component therefore ask the same provider
     * object.
     */
    private RecommendationsRepository recommendationsRepository() {
      return new RecommendationsRepository(recommendationsServiceProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          recommendationsFetchPolicy(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), recommendationRequestMapper());
    }

    /**
     * Counterpart of basketSessionStoreProvider in initialize; both are built from
     * dependencies.sessionManager().
     */
    private BasketSessionStore basketSessionStore() {
      return new BasketSessionStore(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.sessionManager()));
    }

    /**
     * Gets its own MenuSession, separate from the one in menuRequestMapper() and the one passed
     * directly to menuRepository(). One MenuRepository therefore holds three MenuSession instances
     * built from the same inputs.
     */
    private MenuResponseMapper menuResponseMapper() {
      return new MenuResponseMapper(menuFetchPolicy(), menuCachePolicy(), CoroutineDispatcherFactory.provide(),
          new PriceFormatter(), menuSession());
    }

    /**
     * The selector's presenter and MenuPresenter are new here and are not shared with the fragment
     * that shows the selector.
     */
    private ItemSelector injectItemSelector2(ItemSelector selector) {
      ItemSelectorInjector.injectItemSelectorPresenter(selector, itemSelectorPresenter());
      ItemSelectorInjector.injectMenuPresenter(selector, menuPresenter());
      ItemSelectorInjector.injectItemSelectorBinderRegistry(selector, itemSelectorBinderRegistry());
      ItemSelectorInjector.injectInfoIconBinder(selector, infoIconBinder());
      ItemSelectorInjector.injectMenuAnalytics(selector, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      ItemSelectorInjector.injectScreenSizeProvider(selector, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.screenSizeProvider()));
      ItemSelectorInjector.injectCurrencyFormatter(selector, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()));
      ItemSelectorInjector.injectExternalNavigator(selector, externalNavigator());
      return selector;
    }

    private MenuValviVanFeature menuValviVanFeature() {
      return new MenuValviVanFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Gets its own RequestClock. The menu fetch policy and the menu cache policy each build
     * another one, so none of the three policies shares a clock.
     */
    private RecommendationsFetchPolicy recommendationsFetchPolicy() {
      return new RecommendationsFetchPolicy(requestClock());
    }

    /**
     * Must stay in step with basketRepositoryProvider in initialize. Both pass the same eleven
     * arguments in the same order: service, local source, config, dispatcher, item mapper, session
     * store, sync tracker, store, multi-language feature, country formatter, response mapper. A
     * change to the constructor has to be made in both places.
     */
    private BasketRepository basketRepository() {
      return new BasketRepository(basketService(), basketLocalDataSource(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          CoroutineDispatcherFactory.provide(), new BasketItemMapper(), basketSessionStore(), basketSyncTracker(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.basketStore()), menuMultiLanguageFeature(), countryFormatter(),
          new BasketResponseMapper());
    }

    /**
     * Counterpart of basketSyncTrackerProvider; both wrap dependencies.deviceInfo().
     */
    private BasketSyncTracker basketSyncTracker() {
      return new BasketSyncTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.deviceInfo()));
    }

    private MenuActivity injectMenuActivity2(MenuActivity activity) {
      MenuActivityInjector.injectMenuNavigator(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      MenuActivityInjector.injectMenuActivityRouter(activity, menuActivityRouter());
      MenuActivityInjector.injectMenuAnalytics(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      return activity;
    }

    private MenuListFeature menuListFeature() {
      return new MenuListFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * The use case's BasketLocalDataSource is separate from the one inside its own
     * BasketRepository.
     */
    private UpdateBasketUseCase updateBasketUseCase() {
      return new UpdateBasketUseCase(basketRepository(), basketLocalDataSource());
    }

    /**
     * Counterpart of basketServiceProvider. This method calls BasketServiceFactory.provide for a
     * new service on every call, while the provider path is built with
     * BasketServiceFactory.create.
     */
    private BasketService basketService() {
      return BasketServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    /**
     * Calls loyaltyRepository() twice, once directly and once through loyaltyStatusUseCase(). This
     * provider and its status use case therefore hold two different LoyaltyRepository instances.
     * The only object those two repositories have in common is dependencies.eventPublisher(); each
     * one also gets its own LoyaltyFeature wrapper.
     */
    private LoyaltyStateProvider loyaltyStateProvider() {
      return new LoyaltyStateProvider(loyaltyRepository(), loyaltyStatusUseCase());
    }

    private MenuAgeVerificationFragment injectMenuAgeVerificationFragment2(MenuAgeVerificationFragment fragment) {
      MenuAgeVerificationInjector.injectMenuPresenter(fragment, menuPresenter());
      MenuAgeVerificationInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      return fragment;
    }

    private ItemSelectorStepperFeature itemSelectorStepperFeature() {
      return new ItemSelectorStepperFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private CountryLinkResolver countryLinkResolver() {
      return new CountryLinkResolver(linkBuilder(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.countryRepository()));
    }

    private BasketSummaryHandler basketSummaryHandler() {
      return new BasketSummaryHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()), new TextFormatter(), depositInfoProvider(),
          basketCheckoutFeature(), basketUpsellFeature());
    }

    private SectionSpacingResolver sectionSpacingResolver() {
      return new SectionSpacingResolver(menuListFeature());
    }

    private MenuAlcoholLicenseFragment injectMenuAlcoholLicenseFragment2(MenuAlcoholLicenseFragment fragment) {
      MenuAlcoholLicenseInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      MenuAlcoholLicenseInjector.injectMenuNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      return fragment;
    }

    private ItemSelectorInfoIconFeature itemSelectorInfoIconFeature() {
      return new ItemSelectorInfoIconFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ItemClickHandler itemClickHandler() {
      return new ItemClickHandler(itemDialogLauncher(), priceTextBinder(), restaurantInfoProvider());
    }

    private BasketErrorBinder basketErrorBinder() {
      return new BasketErrorBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), new BasketErrorMapper());
    }

    private FavouritesEmptyBinder favouritesEmptyBinder() {
      return new FavouritesEmptyBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private MenuCategoryFragment injectMenuCategoryFragment2(MenuCategoryFragment fragment) {
      MenuCategoryFragmentInjector.injectConnectivityChecker(fragment,
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
      MenuCategoryFragmentInjector.injectMenuPresenter(fragment, menuPresenter());
      MenuCategoryFragmentInjector.injectMenuItemHandler(fragment, menuItemHandler());
      MenuCategoryFragmentInjector.injectCategoryHeaderHandler(fragment, categoryHeaderHandler());
      MenuCategoryFragmentInjector.injectCategoryItemHandler(fragment, categoryItemHandler());
      MenuCategoryFragmentInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      MenuCategoryFragmentInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      MenuCategoryFragmentInjector.injectMenuNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      MenuCategoryFragmentInjector.injectImageLoader(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      MenuCategoryFragmentInjector.injectScreenSizeProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.screenSizeProvider()));
      MenuCategoryFragmentInjector.injectAnalyticsTracker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
      MenuCategoryFragmentInjector.injectBasketNavigator(fragment, basketNavigator());
      MenuCategoryFragmentInjector.injectMenuSession(fragment, menuSession());
      MenuCategoryFragmentInjector.injectCurrencyFormatter(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()));
      MenuCategoryFragmentInjector.injectRestaurantInfoBinder(fragment, restaurantInfoBinder());
      MenuCategoryFragmentInjector.injectMenuEtasFeature(fragment, menuEtasFeature());
      MenuCategoryFragmentInjector.injectItemQuantityFeature(fragment, itemQuantityFeature());
      MenuCategoryFragmentInjector.injectItemDiscountBadgeFeature(fragment, itemDiscountBadgeFeature());
      return fragment;
    }

    /**
     * Takes two String arguments, the SEO name and then the id. Swapping them would still compile.
     * menuShareProvider() passes the same two values in the opposite order.
     */
    private MenuSession menuSession() {
      return new MenuSession(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.sessionManager()), restaurantSeoName(), restaurantId());
    }

    /**
     * A new binder on every call. Injecting MenuLandingPageFragment builds three of them: one
     * passed directly, one inside landingToolbarHandler() and one inside landingInfoHandler().
     */
    private RestaurantInfoBinder restaurantInfoBinder() {
      return new RestaurantInfoBinder(priceTextBinder(), activity, restaurantInfoProvider());
    }

    private BasketItemsHandler basketItemsHandler() {
      return new BasketItemsHandler(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessagesProvider(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.moneyFormatter()));
    }

    private FavouritesTracker favouritesTracker() {
      return new FavouritesTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
    }

    /**
     * The largest injection in this component. Besides its own menuPresenter(), it calls
     * menuSession(), menuItemHandler() and restaurantInfoBinder() directly, and each of those
     * builds further separate instances.
     */
    private MenuLandingPageFragment injectMenuLandingPageFragment2(MenuLandingPageFragment fragment) {
      MenuLandingPageFragmentInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      MenuLandingPageFragmentInjector.injectAccountManager(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.accountManager()));
      MenuLandingPageFragmentInjector.injectMenuNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      MenuLandingPageFragmentInjector.injectImageLoader(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      MenuLandingPageFragmentInjector.injectLandingBannerHandler(fragment, landingBannerHandler());
      MenuLandingPageFragmentInjector.injectLandingSectionsHandler(fragment, landingSectionsHandler());
      MenuLandingPageFragmentInjector.injectLandingHeaderBinder(fragment, landingHeaderBinder());
      MenuLandingPageFragmentInjector.injectQuickAddBinder(fragment, quickAddBinder());
      // Takes no arguments and is built inline; each landing page gets a new one.
      MenuLandingPageFragmentInjector.injectLandingScrollHandler(fragment, new LandingScrollHandler());
      MenuLandingPageFragmentInjector.injectLandingToolbarHandler(fragment, landingToolbarHandler());
      // Same as LandingScrollHandler: built inline with no arguments.
      MenuLandingPageFragmentInjector.injectLandingTabsHandler(fragment, new LandingTabsHandler());
      MenuLandingPageFragmentInjector.injectErrorStateBinder(fragment, errorStateBinder());
      MenuLandingPageFragmentInjector.injectMenuItemHandler(fragment, menuItemHandler());
      MenuLandingPageFragmentInjector.injectRestaurantRating(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.restaurantRating()));
      MenuLandingPageFragmentInjector.injectScreenSizeProvider(fragment,
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.screenSizeProvider()));
      MenuLandingPageFragmentInjector.injectMenuPresenter(fragment, menuPresenter());
      MenuLandingPageFragmentInjector.injectAllergyInfoNavigator(fragment, allergyInfoNavigator());
      MenuLandingPageFragmentInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      MenuLandingPageFragmentInjector.injectBusyBannerFeature(fragment, busyBannerFeature());
      MenuLandingPageFragmentInjector.injectConnectivityChecker(fragment,
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
      MenuLandingPageFragmentInjector.injectAnalyticsTracker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
      MenuLandingPageFragmentInjector.injectLandingHeaderFeature(fragment, landingHeaderFeature());
      MenuLandingPageFragmentInjector.injectRestaurantHeaderFeature(fragment, restaurantHeaderFeature());
      MenuLandingPageFragmentInjector.injectMenuSession(fragment, menuSession());
      MenuLandingPageFragmentInjector.injectShareIntentBuilder(fragment, shareIntentBuilder());
      MenuLandingPageFragmentInjector.injectRestaurantInfoBinder(fragment, restaurantInfoBinder());
      MenuLandingPageFragmentInjector.injectFulfillmentToggleFeature(fragment, fulfillmentToggleFeature());
      MenuLandingPageFragmentInjector.injectLandingQuickAddFeature(fragment, landingQuickAddFeature());
      MenuLandingPageFragmentInjector.injectColophonFeature(fragment, colophonFeature());
      MenuLandingPageFragmentInjector.injectMenuEtasFeature(fragment, menuEtasFeature());
      MenuLandingPageFragmentInjector.injectLandingBannerFeature(fragment, landingBannerFeature());
      MenuLandingPageFragmentInjector.injectMenuSource(fragment, menuSource());
      MenuLandingPageFragmentInjector.injectCurrencyFormatter(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()));
      MenuLandingPageFragmentInjector.injectTelleNiaMenuFlag(fragment, telleNiaMenuFlag());
      MenuLandingPageFragmentInjector.injectLandingInfoHandler(fragment, landingInfoHandler());
      MenuLandingPageFragmentInjector.injectItemDiscountBadgeFeature(fragment, itemDiscountBadgeFeature());
      MenuLandingPageFragmentInjector.injectExternalNavigator(fragment, externalNavigator());
      MenuLandingPageFragmentInjector.injectReviewsPresenter(fragment, reviewsPresenter());
      MenuLandingPageFragmentInjector.injectDeepLinkHandler(fragment, deepLinkHandler());
      MenuLandingPageFragmentInjector.injectScheduleFormatter(fragment, scheduleFormatter());
      return fragment;
    }

    /**
     * Counterpart of menuMultiLanguageFeatureProvider. basketRepository() and loadMenuUseCase()
     * each receive their own instance of this wrapper.
     */
    private MenuMultiLanguageFeature menuMultiLanguageFeature() {
      return new MenuMultiLanguageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ToastHandler toastHandler() {
      return new ToastHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity);
    }

    private InfoIconBinder infoIconBinder() {
      return new InfoIconBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), itemSelectorInfoIconFeature());
    }

    private FavouritesItemBinder favouritesItemBinder() {
      return new FavouritesItemBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessagesProvider());
    }

    /**
     * The search history is the only member this fragment takes that no other fragment here
     * receives.
     */
    private MenuSearchFragment injectMenuSearchFragment2(MenuSearchFragment fragment) {
      MenuSearchFragmentInjector.injectConnectivityChecker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
      MenuSearchFragmentInjector.injectMenuPresenter(fragment, menuPresenter());
      MenuSearchFragmentInjector.injectSearchHistory(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.searchHistory()));
      MenuSearchFragmentInjector.injectMenuItemHandler(fragment, menuItemHandler());
      MenuSearchFragmentInjector.injectCategoryHeaderHandler(fragment, categoryHeaderHandler());
      MenuSearchFragmentInjector.injectCategoryItemHandler(fragment, categoryItemHandler());
      MenuSearchFragmentInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      MenuSearchFragmentInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      MenuSearchFragmentInjector.injectMenuNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      MenuSearchFragmentInjector.injectScreenSizeProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.screenSizeProvider()));
      MenuSearchFragmentInjector.injectImageLoader(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      MenuSearchFragmentInjector.injectMenuSession(fragment, menuSession());
      MenuSearchFragmentInjector.injectMenuSearchFeature(fragment, menuSearchFeature());
      MenuSearchFragmentInjector.injectMenuEtasFeature(fragment, menuEtasFeature());
      MenuSearchFragmentInjector.injectCurrencyFormatter(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()));
      MenuSearchFragmentInjector.injectItemDiscountBadgeFeature(fragment, itemDiscountBadgeFeature());
      return fragment;
    }

    private FulfillmentToggleFeature fulfillmentToggleFeature() {
      return new FulfillmentToggleFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Built from the same two sources as offersRefresher(). Both sources wrap
     * dependencies.offersRepository(), and each call builds new source objects.
     */
    private OffersLoader offersLoader() {
      return new OffersLoader(offersRemoteSource(), offersLocalSource());
    }

    private SmallOrderFeeMessageProvider smallOrderFeeMessageProvider() {
      return new SmallOrderFeeMessageProvider(smallOrderFeeMessageFeature(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private ItemNotesMapper itemNotesMapper() {
      return new ItemNotesMapper(itemNotesFormatter());
    }

    private ProductInfoFragment injectProductInfoFragment2(ProductInfoFragment fragment) {
      ProductInfoFragmentInjector.injectProductInfoPresenter(fragment, productInfoPresenter());
      ProductInfoFragmentInjector.injectImageLoader(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      ProductInfoFragmentInjector.injectMenuDsaContentReportFeature(fragment, menuDsaContentReportFeature());
      ProductInfoFragmentInjector.injectExternalNavigator(fragment, externalNavigator());
      return fragment;
    }

    private MenuEtasFeature menuEtasFeature() {
      return new MenuEtasFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Built again wherever it is needed. shouldShowMenuTipsUseCase() and injectMenuActivity each
     * get their own router and MenuHeaderFeature.
     */
    private MenuActivityRouter menuActivityRouter() {
      return new MenuActivityRouter(menuHeaderFeature());
    }

    /**
     * Same mapper pair as deliveryTimesSection(). Each call builds new TimeRangeMapper and
     * DayOfWeekMapper objects.
     */
    private OpeningTimesSection openingTimesSection() {
      return new OpeningTimesSection(new TimeRangeMapper(), new DayOfWeekMapper());
    }

    private PriceTextBinder priceTextBinder() {
      return new PriceTextBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private ServiceFeeInfoBottomSheetFragment injectServiceFeeInfoBottomSheetFragment2(
        ServiceFeeInfoBottomSheetFragment fragment) {
      ServiceFeeInfoInjector.injectFeesInfoNavigator(fragment, feesInfoNavigator());
      return fragment;
    }

    private LandingBannerFeature landingBannerFeature() {
      return new LandingBannerFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private FeesInfoNavigator feesInfoNavigator() {
      return new FeesInfoNavigator(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private DeliveryTimesSection deliveryTimesSection() {
      return new DeliveryTimesSection(new TimeRangeMapper(), new DayOfWeekMapper());
    }

    private OfferRequestFactory offerRequestFactory() {
      return new OfferRequestFactory(menuSession());
    }

    private ReviewsSectionHandler reviewsSectionHandler() {
      return new ReviewsSectionHandler(reviewsHandler(), errorStateBinder());
    }

    private ItemTagsFeature itemTagsFeature() {
      return new ItemTagsFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private QuickAddBinder quickAddBinder() {
      return new QuickAddBinder(landingQuickAddFeature());
    }

    private BasketNavigator basketNavigator() {
      return new BasketNavigator(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private OffersRemoteSource offersRemoteSource() {
      return new OffersRemoteSource(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.offersRepository()));
    }

    private LoyaltyRepository loyaltyRepository() {
      return new LoyaltyRepository(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher()), loyaltyFeature());
    }

    private ItemVariantsFeature itemVariantsFeature() {
      return new ItemVariantsFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private LandingHeaderBinder landingHeaderBinder() {
      return new LandingHeaderBinder(activity, landingHeaderFeature(), fulfillmentToggleFeature(),
          landingQuickAddFeature());
    }

    private ConnectivityMessageProvider connectivityMessageProvider() {
      return new ConnectivityMessageProvider(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private OffersLocalSource offersLocalSource() {
      return new OffersLocalSource(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.offersRepository()));
    }

    private LoyaltyBadgeMapper loyaltyBadgeMapper() {
      return new LoyaltyBadgeMapper(loyaltyStateProvider());
    }

    private MenuSearchFeature menuSearchFeature() {
      return new MenuSearchFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Passes restaurantId() before restaurantSeoName(), the reverse of MenuSession. Both are
     * Strings, so a swap would compile silently.
     */
    private MenuShareProvider menuShareProvider() {
      return new MenuShareProvider(basketLocalDataSource(), new ShareTextMapper(), restaurantId(),
          restaurantSeoName(), shareLauncher());
    }

    private ItemDialogLauncher itemDialogLauncher() {
      return new ItemDialogLauncher(activity);
    }

    private OffersTracker offersTracker() {
      return new OffersTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()), new OfferEventMapper());
    }

    private PreorderMapper preorderMapper() {
      return new PreorderMapper(preorderFeature());
    }

    /**
     * menuPresenter() ends up with three of these repositories: one passed directly, one inside
     * loadMenuUseCase() and one inside refreshMenuUseCase(). Each has its own service, mappers and
     * session.
     */
    private MenuRepository menuRepository() {
      return new MenuRepository(menuService(), menuResponseMapper(), menuRequestMapper(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.deviceInfo()), menuSession());
    }

    private BasketHeaderBinder basketHeaderBinder() {
      return new BasketHeaderBinder(landingHeaderFeature());
    }

    private SearchTracker searchTracker() {
      return new SearchTracker(new SearchEventMapper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private DateRangeFormatter dateRangeFormatter() {
      return new DateRangeFormatter(new DatePatternProvider(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.clock()));
    }

    private MenuItemHandler menuItemHandler() {
      return new MenuItemHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity, basketMessagesProvider(), toastHandler(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), itemClickHandler(), restaurantInfoProvider(),
          menuEtasFeature());
    }

    private MenuRestaurantReviewsLimitFeature menuRestaurantReviewsLimitFeature() {
      return new MenuRestaurantReviewsLimitFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Builds its own offersTracker() and offerBannerFilter(). offerCarouselProvider() builds
     * another pair, so banner and carousel never share a tracker or filter instance.
     */
    private OfferBannerProvider offerBannerProvider() {
      return new OfferBannerProvider(offerBannerMapper(), offerRequestFactory(), offersRefresher(), offersTracker(),
          offerBannerFilter(), new OfferBannerSorter());
    }

    private OfferCarouselProvider offerCarouselProvider() {
      return new OfferCarouselProvider(new OfferTextMapper(), offersLoader(), offersTracker(), offerBannerFilter(),
          new OfferBannerSorter());
    }

    private CalculatePriceUseCase calculatePriceUseCase() {
      return new CalculatePriceUseCase(itemPriceMapper());
    }

    private SelectedModifiersMapper selectedModifiersMapper() {
      return new SelectedModifiersMapper(new ModifierMapper());
    }

    private MenuFetchPolicy menuFetchPolicy() {
      return new MenuFetchPolicy(requestClock());
    }

    /**
     * Builds a new use case and loyaltyMapper() on each call, but the cache always comes from the
     * shared itemSelectionCacheProvider field. menuPresenter() ends up with two of these use
     * cases, one direct and one inside loadRecommendedItemsUseCase(), both reading that same
     * provider.
     */
    private ItemSelectionUseCase itemSelectionUseCase() {
      return new ItemSelectionUseCase(itemSelectionCacheProvider.get(), loyaltyMapper());
    }

    private ContentReportBinder contentReportBinder() {
      return new ContentReportBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), menuDsaContentReportFeature());
    }

    /**
     * Counterpart of getBasketTotalUseCaseProvider; both take a basket repository and a local data
     * source in that order.
     */
    private GetBasketTotalUseCase getBasketTotalUseCase() {
      return new GetBasketTotalUseCase(basketRepository(), basketLocalDataSource());
    }

    /**
     * Eleven positional arguments, in the order the constructor declares them. Every binder here
     * is built new for this registry.
     */
    private ItemSelectorBinderRegistry itemSelectorBinderRegistry() {
      return new ItemSelectorBinderRegistry(itemSelectorHeaderBinder(), notesBinder(), modifierGroupBinder(),
          optionalChoiceBinder(), multiChoiceBinder(), addToBasketBinder(), quantityStepperBinder(),
          singleChoiceBinder(), new ItemSelectorDiffer(), new ItemSelectorLayoutHelper(),
          itemSelectorBasketBinder());
    }

    private SearchSuggestionsFeature searchSuggestionsFeature() {
      return new SearchSuggestionsFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Gets its own categoryPageMapper() and menuMapper(). Each of these builds its own
     * MenuSession, itemListMapper(), categoryMapper(), availabilityMapper() and
     * countryLinkResolver().
     */
    private BuildMenuUseCase buildMenuUseCase() {
      return new BuildMenuUseCase(categoryPageMapper(), menuMapper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
    }

    private LinkBuilder linkBuilder() {
      return new LinkBuilder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private ItemListMapper itemListMapper() {
      return new ItemListMapper(new ItemNameMapper(), menuListFeature());
    }

    private KeyboardHelper keyboardHelper() {
      return new KeyboardHelper(activity);
    }

    private MenuSearchRepository menuSearchRepository() {
      return new MenuSearchRepository(new SearchRequestMapper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          menuSearchService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), loyaltyStateProvider());
    }

    private ItemSelectorBasketBinder itemSelectorBasketBinder() {
      return new ItemSelectorBasketBinder(activity, basketMessagesProvider(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private BasketNotesHandler basketNotesHandler() {
      return new BasketNotesHandler(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessagesProvider());
    }

    private AvailabilityMapper availabilityMapper() {
      return new AvailabilityMapper(menuListFeature(), new TimeRangeMapper(), new DayOfWeekMapper(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.clock()));
    }

    /**
     * The presenter gets its own basketItemRequestMapper() and selectedModifiersMapper(), each
     * with a fresh ModifierMapper, so it shares none of them with MenuPresenter.
     */
    private ItemSelectorPresenter itemSelectorPresenter() {
      return new ItemSelectorPresenter(modifierGroupListMapper(), itemSelectorTracker(), basketItemRequestMapper(),
          modifierListMapper(), new ModifierGroupMapper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()),
          new ItemIdParser(), new OfferEligibilityChecker(), selectedModifiersMapper());
    }

    private MenuSearchService menuSearchService() {
      return MenuSearchServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private TelleNiaTracker telleNiaTracker() {
      return new TelleNiaTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
    }

    private GetRecommendationsUseCase getRecommendationsUseCase() {
      return new GetRecommendationsUseCase(recommendationsRepository(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private ProductMapper productMapper() {
      return new ProductMapper(new ItemNameMapper(), menuListFeature());
    }

    private LandingToolbarHandler landingToolbarHandler() {
      return new LandingToolbarHandler(restaurantInfoBinder());
    }

    private MenuService menuService() {
      return MenuServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private TelleNiaBannerHandler telleNiaBannerHandler() {
      return new TelleNiaBannerHandler(telleNiaMenuFlag(), new TelleNiaBannerMapper());
    }

    private ErrorStateBinder errorStateBinder() {
      return new ErrorStateBinder(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    /**
     * Uses the same repository type as getRecommendationsUseCase(), but a separate instance. Both
     * still ask the shared recommendationsServiceProvider for their service.
     */
    private LoadRecommendedItemsUseCase loadRecommendedItemsUseCase() {
      return new LoadRecommendedItemsUseCase(recommendationsRepository(), itemSelectionUseCase(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private LandingSectionsHandler landingSectionsHandler() {
      return new LandingSectionsHandler(deliveryInfoHandler(), restaurantHeaderHandler(), reviewsSectionHandler(),
          allergyInfoHandler(), telleNiaBannerHandler(), deliveryEtaHandler(), errorStateBinder(),
          valviVanBannerBinder());
    }

    private BasketCheckoutFeature basketCheckoutFeature() {
      return new BasketCheckoutFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private TelleNiaBasketFlag telleNiaBasketFlag() {
      return new TelleNiaBasketFlag(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
    }

    private QuantityStepperBinder quantityStepperBinder() {
      return new QuantityStepperBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessageBinder(),
          quantityLimitBinder(), itemSelectorStepperFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private CategoryMapper categoryMapper() {
      return new CategoryMapper(productMapper(), new CategoryNameMapper());
    }

    private LandingInfoHandler landingInfoHandler() {
      return new LandingInfoHandler(restaurantInfoBinder(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private TelleNiaFeature telleNiaFeature() {
      return new TelleNiaFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private TelleNiaProgressFeature telleNiaProgressFeature() {
      return new TelleNiaProgressFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    /**
     * Takes the same argument list as optionalChoiceBinder() and quantityStepperBinder().
     * multiChoiceBinder() differs only by an extra activity argument.
     */
    private SingleChoiceBinder singleChoiceBinder() {
      return new SingleChoiceBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessageBinder(),
          quantityLimitBinder(), itemSelectorStepperFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private LoyaltyStatusUseCase loyaltyStatusUseCase() {
      return new LoyaltyStatusUseCase(loyaltyRepository());
    }

    private ExternalNavigator externalNavigator() {
      return new ExternalNavigator(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
    }

    private ItemPriceFeature itemPriceFeature() {
      return new ItemPriceFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private TelleNiaBannerProvider telleNiaBannerProvider() {
      // Gets its own telleNiaRepository(), separate from the one inside
      // telleNiaProgressProvider().
      return new TelleNiaBannerProvider(telleNiaRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.telleNiaConfig()));
    }

    private ReorderRepository reorderRepository() {
      // TimeSourceFactory.provide() is called here and again in reorderUseCase(), so the
      // repository and the use case that wraps it each receive their own result.
      return new ReorderRepository(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.offersRepository()), TimeSourceFactory.provide());
    }

    private MenuListBuilder menuListBuilder() {
      return new MenuListBuilder(itemListBuilder(), categoryListBuilder(), menuSectionsBuilder(),
          new SectionDividerFactory());
    }

    private RemoveBasketItemUseCase removeBasketItemUseCase() {
      return new RemoveBasketItemUseCase(basketRepository());
    }

    /**
     * Builds the whole use-case graph anew on every call. Nine injections call it: landing page,
     * category, search, basket, favourites, age verification, all-categories sheet, item selector
     * and group ordering. Each gets a separate presenter, and state held in one presenter is not
     * seen by the others.
     */
    private MenuPresenter menuPresenter() {
      // Within one presenter, six BasketRepository instances are built: in basketSummaryUseCase(),
      // syncBasketUseCase(), updateBasketUseCase(), addToBasketUseCase(),
      // removeBasketItemUseCase(), and in getBasketTotalUseCase() inside basketStateReducer().
      // Anything they must agree on can only come through objects from dependencies.
      return new MenuPresenter(menuRepository(), loadMenuUseCase(), basketSummaryUseCase(), syncBasketUseCase(),
          updateBasketUseCase(), addToBasketUseCase(), formatPriceUseCase(), getRecommendationsUseCase(),
          dishImageMapper(), menuHeaderMapper(), new MenuEventMapper(), headerImageMapper(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()), menuSessionMapper(),
          menuTimeFormatter(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.accountManager()), searchItemsMapper(), menuSearcher(),
          basketItemRequestMapper(), offerNotificationsPresenter(), menuListPresenter(), itemDetailsPresenter(),
          itemSelectionUseCase(), buildMenuUseCase(), reorderUseCase(), searchTracker(), connectivityTracker(),
          offerBannerProvider(), offerCarouselProvider(), loadRecommendedItemsUseCase(),
          CoroutineDispatcherFactory.provide(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.orderHistory()), menuSource(),
          menuShareProvider(), basketStateReducer(), new ScrollTracker(), menuImpressionTracker(),
          shouldShowMenuTipsUseCase(), observeTelleNiaUseCase(), getTelleNiaUseCase(),
          telleNiaProgressProvider(), telleNiaBannerProvider(), refreshMenuUseCase(), new MenuItemComparator(),
          getItemPriceUseCase(), new UuidGenerator(), favouritesTracker(), groupOrderBasketHandler(),
          removeBasketItemUseCase(), new ItemIdGenerator(), applyModifiersUseCase(), preorderPresenter(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher()), new ItemKeyFactory());
    }

    private TelleNiaRepository telleNiaRepository() {
      // telleNiaService() builds a new service each call. This repository and
      // TelleNiaProgressRepository never share one.
      return new TelleNiaRepository(telleNiaService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()));
    }

    private ReorderUseCase reorderUseCase() {
      return new ReorderUseCase(reorderRepository(), TimeSourceFactory.provide());
    }

    private MenuListPresenter menuListPresenter() {
      return new MenuListPresenter(itemVariantsFeature(), menuListBuilder(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.clock()));
    }

    private OfferBannerFilter offerBannerFilter() {
      return new OfferBannerFilter(menuSession());
    }

    private AddToBasketBinder addToBasketBinder() {
      return new AddToBasketBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity, basketMessagesProvider());
    }

    private TelleNiaProgressProvider telleNiaProgressProvider() {
      // Builds its own TelleNiaRepository. getTelleNiaUseCase() and observeTelleNiaUseCase()
      // each build their own TelleNiaProgressRepository, so one presenter holds four separate
      // stamp-card repositories.
      return new TelleNiaProgressProvider(telleNiaProgressFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher()),
          telleNiaRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.telleNiaConfig()));
    }

    private DeliveryEtaHandler deliveryEtaHandler() {
      return new DeliveryEtaHandler(deliveryEtaFeature());
    }

    private LoadMenuUseCase loadMenuUseCase() {
      return new LoadMenuUseCase(menuRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.countryRepository()), menuMultiLanguageFeature(), menuTimeFormatter());
    }

    /**
     * Takes only the SEO name, not the restaurant id.
     */
    private RestaurantInfoProvider restaurantInfoProvider() {
      return new RestaurantInfoProvider(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.sessionManager()), restaurantSeoName());
    }

    private MultiChoiceBinder multiChoiceBinder() {
      return new MultiChoiceBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessageBinder(), activity,
          quantityLimitBinder(), itemSelectorStepperFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private TelleNiaAnalytics telleNiaAnalytics() {
      return new TelleNiaAnalytics(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private FeesAndChargesMessageProvider feesAndChargesMessageProvider() {
      return new FeesAndChargesMessageProvider(feesAndChargesFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private RefreshMenuUseCase refreshMenuUseCase() {
      return new RefreshMenuUseCase(menuRepository(), menuTimeFormatter());
    }

    private ItemRowBuilder itemRowBuilder() {
      return new ItemRowBuilder(sectionSpacingResolver());
    }

    private OptionalChoiceBinder optionalChoiceBinder() {
      return new OptionalChoiceBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessageBinder(),
          quantityLimitBinder(), itemSelectorStepperFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private TelleNiaProgressRepository telleNiaProgressRepository() {
      return new TelleNiaProgressRepository(telleNiaService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), countryFormatter(), telleNiaTracker());
    }

    private DepositInfoProvider depositInfoProvider() {
      return new DepositInfoProvider(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private TipsPreferences tipsPreferences() {
      return new TipsPreferences(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.preferencesStore()));
    }

    private CategoryRowBuilder categoryRowBuilder() {
      return new CategoryRowBuilder(sectionSpacingResolver());
    }

    private QuantityLimitBinder quantityLimitBinder() {
      return new QuantityLimitBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), itemSelectorStepperFeature(),
          itemQuantityFeature());
    }

    /**
     * Shares nothing but dependencies.eventPublisher() with observeTelleNiaUseCase(). Each has
     * its own progress repository, service, tracker and TelleNiaFeature wrapper.
     */
    private GetTelleNiaUseCase getTelleNiaUseCase() {
      return new GetTelleNiaUseCase(telleNiaProgressRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher()),
          telleNiaFeature());
    }

    private LandingBannerHandler landingBannerHandler() {
      return new LandingBannerHandler(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessagesProvider(),
          landingBannerFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private CategorySectionBuilder categorySectionBuilder() {
      return new CategorySectionBuilder(new SectionDividerFactory(), categoryRowBuilder(), headerRowBuilder());
    }

    private HeaderRowBuilder headerRowBuilder() {
      return new HeaderRowBuilder(new CategoryNameMapper(), sectionSpacingResolver());
    }

    /**
     * Remote and local search sources each build their own searchItemMapper(). menuSearcher()
     * combines the two with a third object, a MenuSearchFeature.
     */
    private SearchResultsSource remoteSearchResultsSource() {
      return RemoteSearchSourceFactory.provide(searchItemMapper(), menuSearchRepository(), countryFormatter(),
          searchSuggestionsFeature());
    }

    private ObserveTelleNiaUseCase observeTelleNiaUseCase() {
      return new ObserveTelleNiaUseCase(telleNiaProgressRepository(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), telleNiaFeature());
    }

    private MenuHeaderMapper menuHeaderMapper() {
      return new MenuHeaderMapper(new PriceFormatter(), itemPriceMapper(), new BadgeMapper(),
          new DescriptionMapper(), menuListSectionMapper());
    }

    private ItemSectionBuilder itemSectionBuilder() {
      return new ItemSectionBuilder(new SectionDividerFactory(), itemRowBuilder(), headerRowBuilder(),
          footerRowBuilder());
    }

    private FooterRowBuilder footerRowBuilder() {
      return new FooterRowBuilder(sectionSpacingResolver());
    }

    private SearchResultsSource localSearchResultsSource() {
      return LocalSearchSourceFactory.provide(searchItemMapper());
    }

    private TelleNiaMenuFlag telleNiaMenuFlag() {
      return new TelleNiaMenuFlag(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
    }

    private DishImageMapper dishImageMapper() {
      return new DishImageMapper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), new ImageSizeMapper(),
          dishImagesFeature());
    }

    private ScheduleSection scheduleSection() {
      return new ScheduleSection(openingTimesSection(), new SectionTitleMapper());
    }

    private CategoryListBuilder categoryListBuilder() {
      return new CategoryListBuilder(categorySectionBuilder(), new RowIdGenerator(), new SectionDividerFactory());
    }

    private ShareLauncher shareLauncher() {
      // The only collaborator here that comes from a module companion function. It is given the
      // activity.
      return MenuActivityModule.Companion.provideShareLauncher(activity);
    }

    private TelleNiaService telleNiaService() {
      return TelleNiaServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private ItemAccessibilityMapper itemAccessibilityMapper() {
      return new ItemAccessibilityMapper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity);
    }

    private MenuHeaderFeature menuHeaderFeature() {
      return new MenuHeaderFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ItemListBuilder itemListBuilder() {
      return new ItemListBuilder(itemSectionBuilder(), new RowIdGenerator(), new SectionDividerFactory());
    }

    /**
     * Read from the activity on every call, and nothing in this class caches the result.
     * restaurantId() and menuSource() work the same way.
     */
    private String restaurantSeoName() {
      return RestaurantSeoNameFactory.provide(activity);
    }

    private FormatPriceUseCase formatPriceUseCase() {
      return new FormatPriceUseCase(new PriceFormatter());
    }

    private LoyaltyMapper loyaltyMapper() {
      return new LoyaltyMapper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()),
          loyaltyBadgeMapper(), new PriceMapper());
    }

    private PreorderPresenter preorderPresenter() {
      return new PreorderPresenter(menuScheduleFeature(), preorderMapper());
    }

    private MenuListSectionMapper menuListSectionMapper() {
      return new MenuListSectionMapper(menuListFeature());
    }

    /**
     * Read directly from the activity. restaurantIdProvider in initialize reaches the same
     * activity through activityProvider.
     */
    private String restaurantId() {
      return RestaurantIdFactory.provide(activity);
    }

    private GetItemPriceUseCase getItemPriceUseCase() {
      return new GetItemPriceUseCase(calculatePriceUseCase());
    }

    private RestaurantContextMapper restaurantContextMapper() {
      return new RestaurantContextMapper(menuSession());
    }

    private CategoryItemHandler categoryItemHandler() {
      return new CategoryItemHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity, itemClickHandler(),
          basketMessagesProvider(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private DishImagesFeature dishImagesFeature() {
      return new DishImagesFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private String menuSource() {
      return MenuSourceFactory.provide(activity);
    }

    private AddToBasketUseCase addToBasketUseCase() {
      return new AddToBasketUseCase(basketRepository(), new BasketItemFactory(), basketLocalDataSource());
    }

    private HeaderImageMapper headerImageMapper() {
      return new HeaderImageMapper(menuHeaderFeature());
    }

    private ItemNotesFeature itemNotesFeature() {
      return new ItemNotesFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private BasketRecommendationsFeature basketRecommendationsFeature() {
      return new BasketRecommendationsFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private DeliveryFeeMessageProvider deliveryFeeMessageProvider() {
      return new DeliveryFeeMessageProvider(deliveryFeeMessageFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private ItemPriceMapper itemPriceMapper() {
      return new ItemPriceMapper(new PriceFormatter(), itemPriceFeature());
    }

    private MenuSessionMapper menuSessionMapper() {
      return new MenuSessionMapper(menuSession());
    }

    private CategoryHeaderHandler categoryHeaderHandler() {
      return new CategoryHeaderHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity, itemClickHandler(),
          basketMessagesProvider(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private BusyBannerFeature busyBannerFeature() {
      return new BusyBannerFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private ServiceFeeMessageProvider serviceFeeMessageProvider() {
      return new ServiceFeeMessageProvider(serviceFeeMessageFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    /**
     * Each RequestClock receives its own result from CoroutineDispatcherFactory.provide().
     */
    private RequestClock requestClock() {
      return new RequestClock(CoroutineDispatcherFactory.provide());
    }

    private ModifierListMapper modifierListMapper() {
      return new ModifierListMapper(new ModifierMapper(), new ModifierGroupMapper());
    }

    private ItemNotesFormatter itemNotesFormatter() {
      return new ItemNotesFormatter(itemNotesFeature());
    }

    private ItemDiscountBadgeFeature itemDiscountBadgeFeature() {
      return new ItemDiscountBadgeFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private DeliveryInfoHandler deliveryInfoHandler() {
      return new DeliveryInfoHandler(activity, basketNavigator(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()),
          fulfillmentToggleFeature(), deliveryEtaFeature(), feesAndChargesFeature(), itemQuantityFeature());
    }

    private MenuTimeFormatter menuTimeFormatter() {
      return new MenuTimeFormatter(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.clock()));
    }

    private MenuMapper menuMapper() {
      return new MenuMapper(menuSession(), itemListMapper(), categoryMapper(), new ImageUrlMapper(),
          new AllergenMapper(), new DietaryMapper(), new OfferLabelMapper(), availabilityMapper(), productMapper(),
          itemVariantsFeature(), itemTagsFeature(), countryLinkResolver());
    }

    /**
     * Takes the same text formatter, deposit info, checkout feature and upsell feature as
     * basketSummaryHandler(), but its own instances of each.
     */
    private GroupOrderBasketHandler groupOrderBasketHandler() {
      return new GroupOrderBasketHandler(activity, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()),
          basketMessagesProvider(), new GroupOrderErrorMapper(), new TextFormatter(), depositInfoProvider(),
          basketCheckoutFeature(), basketUpsellFeature());
    }

    private ColophonFeature colophonFeature() {
      return new ColophonFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private AllergyInfoNavigator allergyInfoNavigator() {
      return new AllergyInfoNavigator(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private ScheduleFormatter scheduleFormatter() {
      return new ScheduleFormatter(dateRangeFormatter(), menuScheduleFeature());
    }

    /**
     * Same collaborators as menuMapper() except OfferLabelMapper, which only the menu mapper
     * receives. The other arguments are in the same order.
     */
    private CategoryPageMapper categoryPageMapper() {
      return new CategoryPageMapper(menuSession(), itemListMapper(), categoryMapper(), new ImageUrlMapper(),
          new AllergenMapper(), new DietaryMapper(), availabilityMapper(), productMapper(), itemVariantsFeature(),
          itemTagsFeature(), countryLinkResolver());
    }

    private ValviVanBannerBinder valviVanBannerBinder() {
      return new ValviVanBannerBinder(menuValviVanFeature());
    }

    private MinimumOrderMessageFeature minimumOrderMessageFeature() {
      return new MinimumOrderMessageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private OfferNotificationsRepository offerNotificationsRepository() {
      return new OfferNotificationsRepository(offerNotificationsService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()), countryFormatter());
    }

    /**
     * The delivery and discount calculators each get their own dispatcher. The discount calculator
     * also builds its own BasketLineCalculator.
     */
    private SyncBasketUseCase syncBasketUseCase() {
      return new SyncBasketUseCase(basketRepository(), basketDeliveryCalculator(), basketDiscountCalculator(),
          basketLocalDataSource());
    }

    private MinimumOrderMessageProvider minimumOrderMessageProvider() {
      return new MinimumOrderMessageProvider(minimumOrderMessageFeature(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private ItemSelectorTracker itemSelectorTracker() {
      return new ItemSelectorTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
    }

    private CheckoutNavigator checkoutNavigator() {
      return new CheckoutNavigator(activity);
    }

    private ItemQuantityFeature itemQuantityFeature() {
      return new ItemQuantityFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private OfferNotificationsService offerNotificationsService() {
      return OfferNotificationsServiceFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private BasketDiscountCalculator basketDiscountCalculator() {
      return new BasketDiscountCalculator(CoroutineDispatcherFactory.provide(), basketLineCalculator());
    }

    private BasketTotalsCalculator basketTotalsCalculator() {
      return new BasketTotalsCalculator(CoroutineDispatcherFactory.provide(), basketLineCalculator());
    }

    private ModifierGroupListMapper modifierGroupListMapper() {
      return new ModifierGroupListMapper(new ModifierGroupMapper());
    }

    private ItemSelectorHeaderBinder itemSelectorHeaderBinder() {
      return new ItemSelectorHeaderBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity,
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()), basketMessagesProvider(), toastHandler(), priceTextBinder(),
          quantityLimitBinder(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), itemListFeature(),
          restaurantInfoProvider(), contentReportBinder());
    }

    private SmallOrderFeeMessageFeature smallOrderFeeMessageFeature() {
      return new SmallOrderFeeMessageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private GetOfferNotificationsUseCase getOfferNotificationsUseCase() {
      return new GetOfferNotificationsUseCase(offerNotificationsRepository());
    }

    private ShouldShowMenuTipsUseCase shouldShowMenuTipsUseCase() {
      return new ShouldShowMenuTipsUseCase(tipsPreferences(), menuActivityRouter(), menuSession());
    }

    /**
     * Never shared. basketSummaryUseCase() passes one directly, and basketTotalsCalculator()
     * builds another, so one summary use case holds two line calculators.
     */
    private BasketLineCalculator basketLineCalculator() {
      return new BasketLineCalculator(CoroutineDispatcherFactory.provide());
    }

    private SearchItemMapper searchItemMapper() {
      return new SearchItemMapper(new SearchResultMapper(), itemListMapper(), productMapper(), availabilityMapper(),
          new AllergenMapper(), new DietaryMapper(), itemVariantsFeature(), itemPriceMapper(), itemTagsFeature(),
          loyaltyBadgeMapper(), new PriceMapper(), itemNotesMapper());
    }

    private DeepLinkHandler deepLinkHandler() {
      return new DeepLinkHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private FeesAndChargesFeature feesAndChargesFeature() {
      return new FeesAndChargesFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private AllergyInfoHandler allergyInfoHandler() {
      return new AllergyInfoHandler(activity, allergyInfoNavigator(), restaurantInfoProvider());
    }

    private OfferNotificationsPresenter offerNotificationsPresenter() {
      return new OfferNotificationsPresenter(getOfferNotificationsUseCase(), menuSession());
    }

    private BasketSummaryUseCase basketSummaryUseCase() {
      // The only basket use case given restaurantId() directly; the others get no restaurant id.
      return new BasketSummaryUseCase(basketRepository(), basketLineCalculator(), basketTotalsCalculator(),
          new BasketItemFactory(), basketLocalDataSource(), restaurantId());
    }

    private SearchItemsMapper searchItemsMapper() {
      return new SearchItemsMapper(searchItemMapper());
    }

    private BasketMessageBinder basketMessageBinder() {
      return new BasketMessageBinder(basketMessagesProvider(), activity);
    }

    private DeliveryFeeMessageFeature deliveryFeeMessageFeature() {
      return new DeliveryFeeMessageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private RestaurantHeaderHandler restaurantHeaderHandler() {
      return new RestaurantHeaderHandler(reviewsHandler(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()), restaurantHeaderFeature());
    }

    private BasketDeliveryCalculator basketDeliveryCalculator() {
      return new BasketDeliveryCalculator(CoroutineDispatcherFactory.provide());
    }

    private LoyaltyFeature loyaltyFeature() {
      return new LoyaltyFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ItemDetailsMapper itemDetailsMapper() {
      return new ItemDetailsMapper(itemSummaryMapper(), new VariationMapper(), productMapper(),
          new DescriptionMapper(), itemVariantsFeature());
    }

    /**
     * Aggregates seven message providers, each with its own feature wrapper, and builds all seven
     * again on every call. One ItemSelector injection builds eight of these inside the binder
     * registry alone: the header, add-to-basket and basket binders, plus five
     * basketMessageBinder() calls.
     */
    private BasketMessagesProvider basketMessagesProvider() {
      return new BasketMessagesProvider(minimumOrderMessageProvider(), deliveryFeeMessageProvider(),
          serviceFeeMessageProvider(), bagFeeMessageProvider(), connectivityMessageProvider(),
          smallOrderFeeMessageProvider(), feesAndChargesMessageProvider());
    }

    private ServiceFeeMessageFeature serviceFeeMessageFeature() {
      return new ServiceFeeMessageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ShareIntentBuilder shareIntentBuilder() {
      return ShareIntentBuilderFactory.provide(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.localeProvider()));
    }

    private ReviewsPresenter reviewsPresenter() {
      return new ReviewsPresenter(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.localeProvider()), reviewsUrlBuilder());
    }

    private ConnectivityTracker connectivityTracker() {
      return new ConnectivityTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private ItemDetailsPresenter itemDetailsPresenter() {
      return new ItemDetailsPresenter(new RecommendationMapper(), itemDetailsMapper(), itemDetailsUseCase(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()), itemNotesFormatter());
    }

    // Sets up the providers that are shared between the injection methods.
    private void initialize(AppComponent dependenciesParam, Activity activityParam) {
      // Each create call reads fields assigned on earlier lines. Java leaves unassigned fields
      // null, so moving a line above the one that sets its inputs passes null into that call. For
      // example, basketRepositoryProvider needs eight provider fields to be set before it.
      this.retrofitProvider = new RetrofitProvider(dependenciesParam);
      this.apiEnvironmentProvider = new ApiEnvironmentProvider(dependenciesParam);
      // The recommendations service and the item selection cache are passed through xp0.d_2.d.
      // basketServiceProvider is built the same way without that call.
      this.recommendationsServiceProvider = dagger.internal.DoubleCheck.provider(
          RecommendationsServiceFactory.create(retrofitProvider, apiEnvironmentProvider));
      this.itemSelectionCacheProvider = dagger.internal.DoubleCheck.provider(ItemSelectionCacheFactory.create());
      this.basketServiceProvider = BasketServiceFactory.create(retrofitProvider, apiEnvironmentProvider);
      this.applicationProvider = new ApplicationProvider(dependenciesParam);
      this.basketStoreProvider = new BasketStoreProvider(dependenciesParam);
      this.basketLocalDataSourceProvider = BasketLocalDataSource_Factory.create(applicationProvider,
          basketStoreProvider);
      this.appConfigProvider = new ConfigProvider(dependenciesParam);
      this.sessionManagerProvider = new SessionManagerProvider(dependenciesParam);
      this.basketSessionStoreProvider = BasketSessionStore_Factory.create(sessionManagerProvider);
      this.deviceInfoProvider = new DeviceInfoProvider(dependenciesParam);
      this.basketSyncTrackerProvider = BasketSyncTracker_Factory.create(deviceInfoProvider);
      this.featureEvaluatorProvider = new FeatureEvaluatorProvider(dependenciesParam);
      this.menuMultiLanguageFeatureProvider = MenuMultiLanguageFeature_Factory.create(featureEvaluatorProvider);
      this.countryRepositoryProvider = new CountryRepositoryProvider(dependenciesParam);
      this.countryFormatterProvider = CountryFormatter_Factory.create(countryRepositoryProvider);
      // Same eleven arguments, in the same order, as basketRepository(). Keep the two in step.
      this.basketRepositoryProvider = BasketRepository_Factory.create(basketServiceProvider,
          basketLocalDataSourceProvider, appConfigProvider, CoroutineDispatcherFactory.create(),
          BasketItemMapper_Factory.create(), basketSessionStoreProvider, basketSyncTrackerProvider,
          basketStoreProvider, menuMultiLanguageFeatureProvider, countryFormatterProvider,
          BasketResponseMapper_Factory.create());
      this.observeBasketUseCaseProvider = ObserveBasketUseCase_Factory.create(basketRepositoryProvider);
      this.getBasketTotalUseCaseProvider = GetBasketTotalUseCase_Factory.create(basketRepositoryProvider,
          basketLocalDataSourceProvider);
      this.clearBasketUseCaseProvider = ClearBasketUseCase_Factory.create(basketRepositoryProvider);
      this.resourcesProvider = new ResourcesProvider(dependenciesParam);
      this.createBasketUseCaseProvider = CreateBasketUseCase_Factory.create(basketRepositoryProvider);
      // Needs the four basket use-case providers and resourcesProvider, all assigned above.
      // GroupOrderIdGenerator comes from a static factory.
      this.valviVanMenuViewModelProvider = ValviVanMenuViewModel_Factory.create(
          observeBasketUseCaseProvider, getBasketTotalUseCaseProvider, clearBasketUseCaseProvider, resourcesProvider,
          createBasketUseCaseProvider, GroupOrderIdGenerator_Factory.create());
      this.valviVanInviteViewModelProvider = ValviVanInviteViewModel_Factory.create(
          GroupInviteLinkBuilder_Factory.create());
      // Map keyed by view-model class. The 2 equals the number of .c entries that follow.
      this.viewModelMapProvider = dagger.internal.MapProviderFactory.builder(2)
          .put(ValviVanMenuViewModel.class, valviVanMenuViewModelProvider)
          .put(ValviVanInviteViewModel.class, valviVanInviteViewModelProvider)
          .build();
      // Depends on viewModelMapProvider, so it must come after the map is built.
      this.viewModelFactoryProvider = dagger.internal.SingleCheck.provider(ViewModelFactory_Factory.create(viewModelMapProvider));
      // The activity enters the provider graph only here. restaurantIdProvider is the only field
      // built from it.
      this.activityProvider = dagger.internal.InstanceFactory.create(activityParam);
      this.restaurantIdProvider = RestaurantIdFactory.create(activityProvider);
      // Needs basketRepositoryProvider and restaurantIdProvider, both assigned earlier in this
      // method.
      this.getBasketForRestaurantUseCaseProvider = GetBasketForRestaurantUseCase_Factory.create(
          basketRepositoryProvider, basketLocalDataSourceProvider, restaurantIdProvider);
      this.valviVanSessionFactory = ValviVanSessionFactory.create(GroupOrderMapper_Factory.create(),
          getBasketForRestaurantUseCaseProvider);
      this.valviVanSessionFactoryProvider = ValviVanSessionFactoryImpl.create(valviVanSessionFactory);
      this.groupOrderTimerProvider = GroupOrderTimer_Factory.create(GroupOrderClock_Factory.create());
      this.getCyneZaUseCaseProvider = GetCyneZaUseCase_Factory.create(basketRepositoryProvider);
      // Only cyneZaSessionFactory uses this provider, so it only has to come before that
      // line.
      this.eventPublisherProvider = new EventPublisherProvider(dependenciesParam);
      this.cyneZaSessionFactory = CyneZaSessionFactory.create(groupOrderTimerProvider,
          getCyneZaUseCaseProvider, eventPublisherProvider);
      this.cyneZaSessionFactoryProvider = CyneZaSessionFactoryImpl.create(cyneZaSessionFactory);
    }

    /**
     * Wraps the evaluator like the other feature wrappers. bagFeeMessageProvider() gets a new one
     * on every call.
     */
    private BagFeeMessageFeature bagFeeMessageFeature() {
      return new BagFeeMessageFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private MenuCachePolicy menuCachePolicy() {
      return new MenuCachePolicy(requestClock());
    }

    private ReviewsUrlBuilder reviewsUrlBuilder() {
      return new ReviewsUrlBuilder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment()));
    }

    private ItemListFeature itemListFeature() {
      return new ItemListFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ItemSummaryMapper itemSummaryMapper() {
      return new ItemSummaryMapper(new ItemFlagsMapper(), restaurantContextMapper(), itemPriceMapper(),
          itemAccessibilityMapper());
    }

    /**
     * Receives only its own menuPresenter().
     */
    private AllCategoriesBottomSheetFragment injectAllCategoriesBottomSheetFragment2(
        AllCategoriesBottomSheetFragment fragment) {
      AllCategoriesBottomSheetInjector.injectMenuPresenter(fragment, menuPresenter());
      return fragment;
    }

    private MenuDsaContentReportFeature menuDsaContentReportFeature() {
      return new MenuDsaContentReportFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private BagFeeMessageProvider bagFeeMessageProvider() {
      return new BagFeeMessageProvider(bagFeeMessageFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
    }

    private ModifierGroupBinder modifierGroupBinder() {
      return new ModifierGroupBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), basketMessageBinder(),
          quantityLimitBinder(), toastHandler(), restaurantInfoProvider(), keyboardHelper(),
          itemSelectorStepperFeature(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
    }

    private BasketLocalDataSource basketLocalDataSource() {
      return new BasketLocalDataSource(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.application()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.basketStore()));
    }

    private ItemDetailsUseCase itemDetailsUseCase() {
      return new ItemDetailsUseCase(itemDetailsLoader());
    }

    /**
     * Receives nineteen members. Apart from menuPresenter(), most collaborators are built per
     * call, and menuSession() here is separate from the one inside that presenter.
     */
    private BasketFragment injectBasketFragment2(BasketFragment fragment) {
      BasketFragmentInjector.injectMenuPresenter(fragment, menuPresenter());
      BasketFragmentInjector.injectBasketHeaderBinder(fragment, basketHeaderBinder());
      BasketFragmentInjector.injectBasketSummaryHandler(fragment, basketSummaryHandler());
      BasketFragmentInjector.injectBasketCheckoutHandler(fragment, basketCheckoutHandler());
      BasketFragmentInjector.injectBasketNotesHandler(fragment, basketNotesHandler());
      BasketFragmentInjector.injectBasketItemsHandler(fragment, basketItemsHandler());
      BasketFragmentInjector.injectBasketErrorBinder(fragment, basketErrorBinder());
      BasketFragmentInjector.injectBasketDividerBinder(fragment, new BasketDividerBinder());
      BasketFragmentInjector.injectBasketEmptyStateHandler(fragment, basketEmptyStateHandler());
      BasketFragmentInjector.injectMenuAnalytics(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuAnalytics()));
      BasketFragmentInjector.injectMenuNavigator(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.menuNavigator()));
      BasketFragmentInjector.injectAccountManager(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.accountManager()));
      BasketFragmentInjector.injectAnalyticsTracker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
      BasketFragmentInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      BasketFragmentInjector.injectImageLoader(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
      BasketFragmentInjector.injectMenuSession(fragment, menuSession());
      BasketFragmentInjector.injectCurrencyFormatter(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.currencyFormatter()));
      BasketFragmentInjector.injectTelleNiaBasketFlag(fragment, telleNiaBasketFlag());
      BasketFragmentInjector.injectBasketRecommendationsFeature(fragment, basketRecommendationsFeature());
      return fragment;
    }

    private BasketUpsellFeature basketUpsellFeature() {
      return new BasketUpsellFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private MenuSectionsBuilder menuSectionsBuilder() {
      return new MenuSectionsBuilder(menuListFeature(), itemTagsFeature(), openingTimesSection(),
          deliveryTimesSection(), scheduleSection(), new SectionDividerFactory(), new SectionTitleMapper(),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.clock()));
    }

    private NotesBinder notesBinder() {
      return new NotesBinder(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()), activity);
    }

    private BasketItemRequestMapper basketItemRequestMapper() {
      return new BasketItemRequestMapper(new ModifierMapper(), menuSession());
    }

    private MenuSearcher menuSearcher() {
      return new MenuSearcher(remoteSearchResultsSource(), localSearchResultsSource(), menuSearchFeature());
    }

    private DeliveryFeeInfoBottomSheetFragment injectDeliveryFeeInfoBottomSheetFragment2(
        DeliveryFeeInfoBottomSheetFragment fragment) {
      DeliveryFeeInfoInjector.injectResourceProvider(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider()));
      DeliveryFeeInfoInjector.injectFeesAndChargesFeature(fragment, feesAndChargesFeature());
      DeliveryFeeInfoInjector.injectConnectivityChecker(fragment, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.connectivityChecker()));
      return fragment;
    }

    private DeliveryEtaFeature deliveryEtaFeature() {
      return new DeliveryEtaFeature(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator()));
    }

    private ProductInfoRepository productInfoRepository() {
      return new ProductInfoRepository(productInfoService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig()),
          dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.analyticsTracker()));
    }

    private OffersRefresher offersRefresher() {
      return new OffersRefresher(offersRemoteSource(), offersLocalSource());
    }

    /**
     * Each public inject method delegates to its counterpart and ignores the return value, which
     * is the same object that was passed in.
     */
    @Override
    public void injectDeliveryFeeInfoBottomSheetFragment(DeliveryFeeInfoBottomSheetFragment fragment) {
      injectDeliveryFeeInfoBottomSheetFragment2(fragment);
    }

    @Override
    public void injectMenuAlcoholLicenseFragment(MenuAlcoholLicenseFragment fragment) {
      injectMenuAlcoholLicenseFragment2(fragment);
    }

    @Override
    public void injectAllCategoriesBottomSheetFragment(AllCategoriesBottomSheetFragment fragment) {
      injectAllCategoriesBottomSheetFragment2(fragment);
    }

    @Override
    public void injectProductInfoFragment(ProductInfoFragment fragment) {
      injectProductInfoFragment2(fragment);
    }

    @Override
    public void injectMenuAgeVerificationFragment(MenuAgeVerificationFragment fragment) {
      injectMenuAgeVerificationFragment2(fragment);
    }

    @Override
    public void injectValviVanFragment(ValviVanFragment valviVanFragment) {
      injectValviVanFragment2(valviVanFragment);
    }

    @Override
    public void injectItemSelector(ItemSelector selector) {
      injectItemSelector2(selector);
    }

    @Override
    public void injectDeliveryFeeInfoDialog(DeliveryFeeInfoDialog dialog) {
      injectDeliveryFeeInfoDialog2(dialog);
    }

    @Override
    public void injectDepositInfoBottomSheetFragment(DepositInfoBottomSheetFragment fragment) {
      injectDepositInfoBottomSheetFragment2(fragment);
    }

    @Override
    public void injectMenuCategoryFragment(MenuCategoryFragment fragment) {
      injectMenuCategoryFragment2(fragment);
    }

    @Override
    public void injectBasketFragment(BasketFragment fragment) {
      injectBasketFragment2(fragment);
    }

    @Override
    public void injectMenuLandingPageFragment(MenuLandingPageFragment fragment) {
      injectMenuLandingPageFragment2(fragment);
    }

    @Override
    public void injectServiceFeeInfoBottomSheetFragment(ServiceFeeInfoBottomSheetFragment fragment) {
      injectServiceFeeInfoBottomSheetFragment2(fragment);
    }

    @Override
    public void injectFeesAndChargesBottomSheetFragment(FeesAndChargesBottomSheetFragment fragment) {
      injectFeesAndChargesBottomSheetFragment2(fragment);
    }

    @Override
    public void injectMenuSearchFragment(MenuSearchFragment fragment) {
      injectMenuSearchFragment2(fragment);
    }

    @Override
    public void injectMenuActivity(MenuActivity activity) {
      injectMenuActivity2(activity);
    }

    @Override
    public void injectFavouritesFragment(FavouritesFragment fragment) {
      injectFavouritesFragment2(fragment);
    }

    /**
     * The fields are final and are set before initialize runs. initialize reads only its
     * parameters, while the per-call methods read the fields.
     */
    private MenuComponentImpl(AppComponent dependenciesParam, Activity activityParam) {
      this.dependencies = dependenciesParam;
      this.activity = activityParam;
      initialize(dependenciesParam, activityParam);
    }

    /**
     * Adapter from an AppComponent accessor to xp0.i_2. get() calls the accessor again each time
     * and stores nothing, so any reuse of instances depends on the accessor. The other nested
     * providers below follow the same pattern.
     */
    private static final class RetrofitProvider implements dagger.internal.Provider<Retrofit> {
      private final AppComponent dependencies;

      RetrofitProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Retrofit get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.retrofit());
      }
    }

    private static final class ApiEnvironmentProvider implements dagger.internal.Provider<ApiEnvironment> {
      private final AppComponent dependencies;

      ApiEnvironmentProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ApiEnvironment get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.apiEnvironment());
      }
    }

    private static final class ApplicationProvider implements dagger.internal.Provider<Application> {
      private final AppComponent dependencies;

      ApplicationProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.application());
      }
    }

    private static final class BasketStoreProvider implements dagger.internal.Provider<BasketStore> {
      private final AppComponent dependencies;

      BasketStoreProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public BasketStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.basketStore());
      }
    }

    private static final class ConfigProvider implements dagger.internal.Provider<AppConfig> {
      private final AppComponent dependencies;

      ConfigProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appConfig());
      }
    }

    private static final class SessionManagerProvider implements dagger.internal.Provider<SessionManager> {
      private final AppComponent dependencies;

      SessionManagerProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SessionManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.sessionManager());
      }
    }

    private static final class DeviceInfoProvider implements dagger.internal.Provider<DeviceInfo> {
      private final AppComponent dependencies;

      DeviceInfoProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DeviceInfo get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.deviceInfo());
      }
    }

    private static final class FeatureEvaluatorProvider implements dagger.internal.Provider<FeatureFlag.Evaluator> {
      private final AppComponent dependencies;

      FeatureEvaluatorProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FeatureFlag.Evaluator get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.featureEvaluator());
      }
    }

    private static final class CountryRepositoryProvider implements dagger.internal.Provider<CountryRepository> {
      private final AppComponent dependencies;

      CountryRepositoryProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CountryRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.countryRepository());
      }
    }

    private static final class ResourcesProvider implements dagger.internal.Provider<ResourceProvider> {
      private final AppComponent dependencies;

      ResourcesProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ResourceProvider get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.resourceProvider());
      }
    }

    private static final class EventPublisherProvider implements dagger.internal.Provider<EventPublisher> {
      private final AppComponent dependencies;

      EventPublisherProvider(AppComponent dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public EventPublisher get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.eventPublisher());
      }
    }
  }
}
