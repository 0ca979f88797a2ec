package stubserver;

/** Live classes, replays and open classes. */
class Live {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
