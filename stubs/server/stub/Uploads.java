package stub;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static stub.Store.obj;
import static stub.Store.str;

/**
 * Routes of the replacement server for uploaded files: /File/Upload takes a file as base64 chunks
 * (Chunk 0..Chunks-1 under one IDName, each put in its place by its number, in whatever order they come);
 * after the last one the reply carries the file's URL, which this server then serves under /Upload/.
 */
class Uploads {
    static final String URL = "http://files.example/Upload/";

    static void register(StubServer server) {
        Store db = server.store;
        Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();
        server.route("/File/Upload", r -> {
            String name = str(r, "IDName") + "." + str(r, "ExName");
            TreeMap<Integer, byte[]> parts = chunks.computeIfAbsent(name, n -> new TreeMap<>());
            parts.put(Integer.parseInt(str(r, "Chunk")), Base64.getMimeDecoder().decode(str(r, "File")));
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            parts.values().forEach(file::writeBytes);
            db.files.put(name, file);
            boolean last = Integer.parseInt(str(r, "Chunk")) + 1 >= Integer.parseInt(str(r, "Chunks"));
            return obj("Success", "1", "Message", "", "Chunk", str(r, "Chunk"), "Chunks", str(r, "Chunks"),
                    "IDName", str(r, "IDName"), "URL", last ? URL + name : null);
        });
    }
}
