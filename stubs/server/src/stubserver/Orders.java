package stubserver;

/** The My tab: orders, payment, contracts and invoices. */
class Orders {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
