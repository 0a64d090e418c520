// Stand-in for the app's own REST backend.
package com.renvalio.stub.backend;

final class AccountApi {
    private final Store store;

    AccountApi(Store store) { this.store = store; }

    void register(BackendStub s) { }
}
