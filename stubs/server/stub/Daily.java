package stub;

/**
 * Routes of the replacement server for a class's daily routine and behaviour, one child's routine and indicators, and the daily summary of a child.
 */
class Daily {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
