package stub;

/**
 * Routes of the replacement server for course plans in nine steps, their audit by the director, theme activities and the reference lists that plans pick from.
 */
class Course {
    static void register(StubServer server) {
        Store db = server.store;
    }
}
