package stub;

/**
 * Routes of the replacement server for leave requests, medicine plans, children of a class, reading records, home-study tasks and indicator assessments.
 */
class Focus {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
