/*
 * Builds an OrderService by hand from an AppComponent. An order orchestrator service, made from
 * the component's dispatchers and app configuration, feeds an OrderDataSource whose results pass
 * through a tree of mapper objects. An OrdersRepositoryImpl then wraps that data source with
 * connectivity, auth state and crash logging. create() is the only entry point, while
 * orderMapper() and statusInfoMapper() assemble the mapper tree from new objects on every call.
 */
package injection;

import app.order.mapper.AddressInfoMapper;
import app.order.mapper.AdjustmentMapper;
import app.order.mapper.BasketInfoItemMapper;
import app.order.mapper.BasketInfoMapper;
import app.order.mapper.BasketSummaryItemMapper;
import app.order.mapper.BasketSummaryMapper;
import app.order.mapper.BulkDiscountItemMapper;
import app.order.mapper.CapabilitiesMapper;
import app.order.mapper.ConsumerInfoMapper;
import app.order.mapper.CuisineMapper;
import app.order.mapper.DateTimeRangeMapper;
import app.order.mapper.DineInInformationMapper;
import app.order.mapper.DiscountItemMapper;
import app.order.mapper.DiscountsMapper;
import app.order.mapper.DriverTrackingMapper;
import app.order.mapper.FeesMapper;
import app.order.mapper.GeoPositionMapper;
import app.order.mapper.ImageResponseMapper;
import app.order.mapper.MealAccessoryMapper;
import app.order.mapper.MealPartMapper;
import app.order.mapper.NotesMapper;
import app.order.mapper.NotificationsInfoMapper;
import app.order.mapper.OfferMapper;
import app.order.mapper.OrderHistoryMapper;
import app.order.mapper.OrderInformationMapper;
import app.order.mapper.OrderMapper;
import app.order.mapper.OrderRouteActivityMapper;
import app.order.mapper.OrderRouteMapper;
import app.order.mapper.OrderStatusMapper;
import app.order.mapper.PaymentAdjustmentMapper;
import app.order.mapper.PaymentInfoMapper;
import app.order.mapper.PaymentItemMapper;
import app.order.mapper.RefundDetailsMapper;
import app.order.mapper.RestaurantImagesMapper;
import app.order.mapper.RestaurantInfoMapper;
import app.order.mapper.ReviewInfoMapper;
import app.order.mapper.ScoresMapper;
import app.order.mapper.StatusHistoryItemMapper;
import app.order.mapper.StatusInfoMapper;
import app.order.mapper.StatusUpcomingItemMapper;
import app.order.mapper.TaxItemMapper;
import app.order.mapper.TipItemMapper;
import app.order.mapper.TotalsMapper;
import app.order.mapper.TrackingInfoMapper;
import app.orders.reviews.ConsumerReviewRequestFactory;
import app.orders.reviews.ScoresRequestBodyFactory;
import order.data.OrderDataSource;
import orders.di.OrdersModule;
import orders.repository.OrdersRepositoryImpl;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import dagger.internal.Preconditions;
import order.OrderService;

/**
 * The customer's orders for the help screens (the help centre's order card, the article's order
 * id): the order orchestrator of the app's Retrofit, its answers mapped to the order model. Built
 * anew on each call from the values of the AppComponent.
 */
final class HelpOrderServiceFactory {

    /**
     * Private, so the class only serves its static methods.
     */
    private HelpOrderServiceFactory() {
    }

    /**
     * Each Preconditions.checkNotNullFromComponent throws a NullPointerException when the
     * AppComponent returns null for that value, so a missing binding fails here rather than inside
     * the repository.
     */
    static OrderService create(final AppComponent container) {
        // The contexts and the country are read once and handed to the data source. The crash
        // logger, by contrast, is read twice: once for the data source and once for the
        // repository.
        CoroutineContexts coroutineContexts = Preconditions.checkNotNullFromComponent(container.getCoroutineContexts());
        Country country = Preconditions.checkNotNullFromComponent(container.getCountry());
        // orderMapper() is called twice, so the history mapper and the data source hold separate
        // OrderMapper trees. statusInfoMapper() is made once inside each of those trees and once
        // more for OrderStatusMapper, giving three StatusInfoMapper objects in all.
        OrderDataSource dataSource = new OrderDataSource(
                OrdersModule.INSTANCE.createOrderOrchestratorService(
                        Preconditions.checkNotNullFromComponent(container.getDispatchers()),
                        Preconditions.checkNotNullFromComponent(container.getAppConfiguration())),
                Preconditions.checkNotNullFromComponent(container.getCrashLogger()),
                coroutineContexts,
                country,
                new OrderHistoryMapper(orderMapper()),
                orderMapper(),
                new OrderStatusMapper(statusInfoMapper()),
                new OrderRouteMapper(new OrderRouteActivityMapper()),
                new ConsumerReviewRequestFactory(new ScoresRequestBodyFactory()));
        // The repository is returned as OrderService, so callers see only that interface.
        return new OrdersRepositoryImpl(dataSource,
                Preconditions.checkNotNullFromComponent(container.getConnectivityChecker()),
                Preconditions.checkNotNullFromComponent(container.authStateProvider()),
                Preconditions.checkNotNullFromComponent(container.getCrashLogger()));
    }

    /**
     * One MealAccessoryMapper is shared by the meal part, basket item and basket summary mappers,
     * and one AddressInfoMapper by the restaurant and consumer mappers. FeesMapper, by contrast,
     * is made twice: once for the basket and once for the payment info.
     */
    private static OrderMapper orderMapper() {
        MealAccessoryMapper mealAccessoryMapper = new MealAccessoryMapper();
        CapabilitiesMapper capabilitiesMapper = new CapabilitiesMapper(new DriverTrackingMapper());
        AddressInfoMapper addressInfoMapper = new AddressInfoMapper(new GeoPositionMapper());
        // The argument order must match OrderMapper's constructor: order information, basket,
        // restaurant, review, status, consumer and payment mappers.
        return new OrderMapper(
                new OrderInformationMapper(new NotesMapper(), new DineInInformationMapper()),
                new BasketInfoMapper(new DiscountsMapper(), new FeesMapper(),
                        new BasketInfoItemMapper(new MealPartMapper(mealAccessoryMapper), mealAccessoryMapper,
                                new DiscountItemMapper(), new BulkDiscountItemMapper()),
                        new OfferMapper(), new TipItemMapper(),
                        new BasketSummaryMapper(new BasketSummaryItemMapper(mealAccessoryMapper)),
                        new AdjustmentMapper(), new RefundDetailsMapper()),
                new RestaurantInfoMapper(new RestaurantImagesMapper(new ImageResponseMapper()), addressInfoMapper,
                        capabilitiesMapper, new CuisineMapper()),
                new ReviewInfoMapper(new ScoresMapper()),
                statusInfoMapper(),
                new ConsumerInfoMapper(addressInfoMapper),
                new PaymentInfoMapper(new TotalsMapper(), new PaymentItemMapper(), new FeesMapper(),
                        new TaxItemMapper(), new PaymentAdjustmentMapper()));
    }

    /**
     * Returns a new StatusInfoMapper with new child mappers on every call.
     */
    private static StatusInfoMapper statusInfoMapper() {
        return new StatusInfoMapper(new DateTimeRangeMapper(), new TrackingInfoMapper(), new StatusHistoryItemMapper(),
                new StatusUpcomingItemMapper(), new NotificationsInfoMapper());
    }
}
