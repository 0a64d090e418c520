// Stand-in for the app's own REST backend.
package com.renvalio.stub.backend;

final class OrderApi {
    private final Store store;

    OrderApi(Store store) { this.store = store; }

    void register(BackendStub s) { }
}
