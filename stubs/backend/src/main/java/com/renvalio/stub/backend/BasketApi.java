// Stand-in for the app's own REST backend.
package com.renvalio.stub.backend;

final class BasketApi {
    private final Store store;

    BasketApi(Store store) { this.store = store; }

    void register(BackendStub s) { }
}
