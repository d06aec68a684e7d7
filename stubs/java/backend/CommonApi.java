/*
 * Stand-in backend (see BackendServer): the common service (contacts, groups, links, feedback), /clouderp-common-rest/api/.
 */
package backend;

class CommonApi {

    private static final String BASE = "/clouderp-common-rest/api/";

    static void register(BackendServer server) {
        final Store store = server.store;
    }
}
