package stub;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import static stub.Store.obj;
import static stub.Store.str;

/**
 * Routes of the replacement server for uploaded files: /File/Upload takes a file as base64 chunks
 * (Chunk 0..Chunks-1 under one IDName); after the last one the reply carries the file's URL, which this
 * server then serves under /Upload/.
 */
class Uploads {
    static final String URL = "http://files.example/Upload/";

    static void register(StubServer server) {
        Store db = server.store;
        server.route("/File/Upload", r -> {
            String name = str(r, "IDName") + "." + str(r, "ExName");
            ByteArrayOutputStream file = db.files.computeIfAbsent(name, n -> new ByteArrayOutputStream());
            file.writeBytes(Base64.getMimeDecoder().decode(str(r, "File")));
            boolean last = Integer.parseInt(str(r, "Chunk")) + 1 >= Integer.parseInt(str(r, "Chunks"));
            return obj("Success", "1", "Message", "", "Chunk", str(r, "Chunk"), "Chunks", str(r, "Chunks"),
                    "IDName", str(r, "IDName"), "URL", last ? URL + name : null);
        });
    }
}
