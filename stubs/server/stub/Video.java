package stub;

/**
 * Routes of the replacement server for demonstration lessons, their comments, camera recordings and uploaded videos, and the camera cloud's live play.
 */
class Video {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
