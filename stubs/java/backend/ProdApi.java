/*
 * Stand-in backend (see BackendServer): the product service, /clouderp-prod-rest/api/product/.
 */
package backend;

class ProdApi {

    private static final String BASE = "/clouderp-prod-rest/api/product/";

    static void register(BackendServer server) {
        final Store store = server.store;
    }
}
