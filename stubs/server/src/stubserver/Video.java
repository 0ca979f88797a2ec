package stubserver;

/** The player, study records sent from the phone, downloads. */
class Video {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
