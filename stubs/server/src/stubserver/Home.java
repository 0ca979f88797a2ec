package stubserver;

/** The home tab, the Q&A tab, classes, teachers and the pickers. */
class Home {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
