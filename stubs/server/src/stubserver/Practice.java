package stubserver;

/** The question bank and practice. */
class Practice {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
