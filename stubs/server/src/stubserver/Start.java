package stubserver;

/** Start and the home shell: WeChat sign-in, QR sign-in, contract and invoice prompts, web pages. */
class Start {
    private static final String PREFIX = "/stu-center/";

    static void register(ApiServer server) {
        Store store = server.store();
    }
}
