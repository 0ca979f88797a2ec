package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The My tab: orders, payment, contracts and invoices. Payment is billing: this server hands out
 * the parameters the pay SDKs start with and never marks an order paid.
 */
class Orders {
    private static final String PREFIX = "/stu-center/";
    private static final String CONTRACT = "/ca/student/";

    static void register(ApiServer server) {
        Store store = server.store();

        // state: 0 unpaid, 1 paid, 2 closed; an optional "state" asks for one state only
        server.route(PREFIX + "my_order/list_v2", req -> {
            String state = req.param("state", "");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : ordersOf(store, req.student())) {
                if (state.isEmpty() || state.equals(order.get("state").getAsString())) {
                    orders.add(order);
                }
            }
            return ApiServer.ok(orders);
        });

        server.route("/new_crm/pay/gen_qr_mobile_stu", req -> {
            JsonObject order = orderOf(store, req.student(), req.intParam("order_id", 0));
            if (order == null) {
                return ApiServer.fail(1, "订单不存在");
            }
            if (order.get("state").getAsInt() != 0) {
                return ApiServer.fail(1, "订单已支付或已关闭");
            }
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> data = new LinkedHashMap<>();
            switch (req.param("pay_type", "")) {
                case "1": // WeChat Pay: the fields of the app's PayReq
                    data.put("appid", "wx_lanterio_edu");
                    data.put("partnerid", "1900000109");
                    data.put("prepayid", "wx" + timestamp + order.get("order_id").getAsString());
                    data.put("noncestr", nonce);
                    data.put("timestamp", timestamp);
                    // The sign here is the upper-case hex of a Java hashCode of the other fields'
                    // map text, not the signature WeChat Pay computes over the fields with the
                    // merchant key, so it only has the shape of one.
                    data.put("sign", Integer.toHexString(data.toString().hashCode()).toUpperCase());
                    return ApiServer.ok(data);
                case "2": // Alipay: the order the app hands to the Alipay SDK
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("out_trade_no", order.get("order_num").getAsString());
                    content.put("total_amount", yuan(total(order)));
                    content.put("subject", className(order));
                    // Alipay's app pay order string carries sign and sign_type over these
                    // parameters, with biz_content as a JSON string. This reply has no signature,
                    // and biz_content is a nested object.
                    data.put("app_id", "2021000000000001");
                    data.put("method", "alipay.trade.app.pay");
                    data.put("timestamp", timestamp);
                    data.put("biz_content", content);
                    return ApiServer.ok(data);
                default:
                    return ApiServer.fail(1, "支付方式不正确");
            }
        });

        // contracts: sign_state 0 none, 1 unsigned, 2 signed, 3 cancelling, 4 cancelled, 5 signing, 7 refused
        server.route(CONTRACT + "template/preview", req -> {
            int classId = req.intParam("class_id", 0);
            for (JsonObject order : ordersOf(store, req.student())) {
                for (JsonElement sub : order.getAsJsonArray("sub_order_list")) {
                    if (sub.getAsJsonObject().get("real_class_id").getAsInt() == classId) {
                        return ApiServer.ok("/files/contract_template_" + classId + ".pdf");
                    }
                }
            }
            return ApiServer.fail(1, "暂无该班型的合同模板");
        });

        server.route(CONTRACT + "self/sign_state_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject contract : contractsOf(store, req.student())) {
                list.add(contract);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ApiServer.ok(data);
        });

        // the unsigned contracts of the phone go to signing; the answer is the signing page
        server.route(CONTRACT + "self/sign_url", req -> {
            String url = null;
            for (JsonObject contract : contractsOf(store, req.student())) {
                if (contract.get("sign_state").getAsInt() == 1 || contract.get("sign_state").getAsInt() == 5) {
                    contract.addProperty("sign_state", 5);
                    contract.addProperty("user_name", req.param("user_name", contract.get("user_name").getAsString()));
                    contract.addProperty("sign_url", "/files/contract_sign_" + contract.get("flow_id").getAsString() + ".html");
                    url = url != null ? url : contract.get("sign_url").getAsString();
                }
            }
            return url != null ? ApiServer.ok(url) : ApiServer.fail(1, "暂无待签署的合同");
        });

        server.route(CONTRACT + "self/query_file_url_by_fileid", req -> {
            for (JsonObject contract : contractsOf(store, req.student())) {
                if (contract.get("flow_id").getAsString().equals(req.param("sign_flow_id", ""))
                        && contract.get("filled_file_id").getAsString().equals(req.param("file_id", ""))
                        && contract.get("sign_state").getAsInt() == 2) {
                    return ApiServer.ok(contract.get("file_url").getAsString());
                }
            }
            return ApiServer.fail(1, "合同文件不存在");
        });

        // invoices: one a paid order; state 1 applied, 2 being issued, 3 issued
        server.route(PREFIX + "invoice/wait_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject order : ordersOf(store, req.student())) {
                if (invoiceable(store, order)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", order.get("order_id").getAsInt());
                    row.put("p_name", order.getAsJsonArray("sub_order_list").get(0).getAsJsonObject().get("project_name").getAsString());
                    row.put("class_name", className(order));
                    row.put("bill_no", order.get("order_num").getAsString());
                    row.put("real_price", yuan(total(order)));
                    list.add(row);
                }
            }
            return ApiServer.ok(list);
        });

        server.route(PREFIX + "invoice/add", req -> {
            JsonObject student = req.student();
            List<JsonObject> orders = new ArrayList<>();
            for (String id : req.param("order_total_ids", "").split(",")) {
                JsonObject order = id.trim().matches("\\d+") ? orderOf(store, student, Integer.parseInt(id.trim())) : null;
                if (order == null || !invoiceable(store, order)) {
                    return ApiServer.fail(1, "请选择可开票的订单");
                }
                orders.add(order);
            }
            if (req.param("rise", "").isEmpty()) {
                return ApiServer.fail(1, "请输入发票抬头");
            }
            if (!req.param("email", "").contains("@")) {
                return ApiServer.fail(1, "电子邮箱格式错误");
            }
            if ("2".equals(req.param("s_type")) && req.param("i_number", "").isEmpty()) {
                return ApiServer.fail(1, "请输入企业税号");
            }
            for (JsonObject order : orders) {
                JsonObject invoice = new JsonObject();
                invoice.addProperty("invoice_id", store.nextId("order_invoices", "invoice_id"));
                invoice.addProperty("stu_id", student.get("stu_id").getAsInt());
                invoice.addProperty("order_id", order.get("order_id").getAsInt());
                invoice.addProperty("bill_no", order.get("order_num").getAsString());
                invoice.addProperty("amount", yuan(total(order)));
                invoice.addProperty("add_time", System.currentTimeMillis() / 1000);
                invoice.addProperty("state", 1);
                for (String key : new String[] {"i_type", "s_type", "rise", "email", "i_number", "unit_address",
                        "unit_phone", "bank_name", "bank_account"}) {
                    invoice.addProperty(key, req.param(key, ""));
                }
                store.list("order_invoices").add(invoice);
            }
            return ApiServer.fail(0, "提交成功");
        });

        server.route(PREFIX + "invoice/list", req -> {
            int stuId = req.student().get("stu_id").getAsInt();
            JsonArray invoices = store.list("order_invoices");
            JsonArray newestFirst = new JsonArray();
            for (int i = invoices.size() - 1; i >= 0; i--) {
                if (invoices.get(i).getAsJsonObject().get("stu_id").getAsInt() == stuId) {
                    newestFirst.add(invoices.get(i));
                }
            }
            return ApiServer.ok(newestFirst);
        });
    }

    static List<JsonObject> ordersOf(Store store, JsonObject student) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("my_orders")) {
            if (e.getAsJsonObject().get("stu_id").getAsInt() == student.get("stu_id").getAsInt()) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    private static JsonObject orderOf(Store store, JsonObject student, int orderId) {
        for (JsonObject order : ordersOf(store, student)) {
            if (order.get("order_id").getAsInt() == orderId) {
                return order;
            }
        }
        return null;
    }

    /** The contracts of the student's phone. */
    private static List<JsonObject> contractsOf(Store store, JsonObject student) {
        List<JsonObject> contracts = new ArrayList<>();
        for (JsonElement e : store.list("contracts")) {
            if (e.getAsJsonObject().get("user_phone").getAsString().equals(student.get("stu_phone").getAsString())) {
                contracts.add(e.getAsJsonObject());
            }
        }
        return contracts;
    }

    /** Paid, with no invoice asked for yet. */
    static boolean invoiceable(Store store, JsonObject order) {
        return order.get("state").getAsInt() == 1 && store.find("order_invoices", "order_id", order.get("order_id").getAsInt()) == null;
    }

    private static int total(JsonObject order) {
        int cents = 0;
        for (JsonElement sub : order.getAsJsonArray("sub_order_list")) {
            cents += sub.getAsJsonObject().get("price").getAsInt();
        }
        return cents;
    }

    private static String className(JsonObject order) {
        List<String> names = new ArrayList<>();
        for (JsonElement sub : order.getAsJsonArray("sub_order_list")) {
            names.add(sub.getAsJsonObject().get("class_name").getAsString());
        }
        return String.join("、", names);
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
