package stubserver;

/** The My tab: profile, account, addresses, feedback, messages, notes, questions. */
class My {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
