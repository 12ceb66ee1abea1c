package stub;

/**
 * Routes of the replacement server for daily plans, and the records, tagged children, evaluations and reflections of courses in progress and finished.
 */
class Teaching {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
