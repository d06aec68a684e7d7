/*
 * Stand-in backend (see BackendServer): the cigarette order and delivery service, /clouderp-cgt-order-rest/api/cgt/.
 */
package backend;

class OrderApi {

    private static final String BASE = "/clouderp-cgt-order-rest/api/cgt/";

    static void register(BackendServer server) {
        final Store store = server.store;
    }
}
