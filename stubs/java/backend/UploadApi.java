/*
 * Stand-in backend (see BackendServer): the upload service, /clouderp-upload-rest/api/upload/.
 */
package backend;

import java.io.OutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UploadApi {

    private static final String BASE = "/clouderp-upload-rest/api/upload/";
    /** where the uploaded files are served back */
    private static final String FILES = "/clouderp-upload-rest/files/";

    static void register(BackendServer server) {
        final Store store = server.store;

        // every photo upload: fileStr is the file in Base64, fileType its extension; the
        // reply's data is the file's path relative to the server (the app prefixes APP_URL), where
        // a GET serves the file back
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.route(BASE + "upload", call -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(call.require("fileStr", "请选择图片"));
            } catch (IllegalArgumentException e) {
                throw new BackendServer.ApiException("100", "图片格式错误");
            }
            String type = call.param("type").matches("\\w+") ? call.param("type") : "file";
            String ext = call.param("fileType").matches("\\w+") ? call.param("fileType") : "png";
            String path = FILES + type + "/" + store.newId() + "." + ext;
            files.put(path, bytes);
            return path.substring(1);
        });

        server.context(FILES, ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] file = "GET".equals(ex.getRequestMethod()) ? files.get(path) : null;
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "image/" + path.substring(path.lastIndexOf('.') + 1));
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
        });
    }
}
