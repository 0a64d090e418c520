// Stand-in for the app's own REST backend.
package com.renvalio.stub.backend;

final class RestaurantApi {
    private final Store store;

    RestaurantApi(Store store) { this.store = store; }

    void register(BackendStub s) { }
}
