package stubserver;

/** The study tab: courses, records, collections, handouts, trial classes. */
class Study {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
