/*
 * Stand-in backend (see BackendServer): the shop service, /clouderp-shop-rest/api/.
 */
package backend;

class ShopApi {

    private static final String BASE = "/clouderp-shop-rest/api/";

    static void register(BackendServer server) {
        final Store store = server.store;
    }
}
