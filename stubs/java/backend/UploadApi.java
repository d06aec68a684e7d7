/*
 * Stand-in backend (see BackendServer): the upload service, /clouderp-upload-rest/api/upload/.
 */
package backend;

class UploadApi {

    private static final String BASE = "/clouderp-upload-rest/api/upload/";

    static void register(BackendServer server) {
        final Store store = server.store;
    }
}
