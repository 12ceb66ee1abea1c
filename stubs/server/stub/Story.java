package stub;

/**
 * Routes of the replacement server for learning stories and assigned tasks.
 */
class Story {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
