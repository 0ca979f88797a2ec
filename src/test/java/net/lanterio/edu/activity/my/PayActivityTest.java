/*
 * Robolectric tests of the payment screen. It is reached either from the unpaid order in the list
 * or started directly with the intent payIntent builds. toPayScreen checks the amount, then drains
 * started activities and toasts so each test sees only what its own taps cause. WeChat and Alipay
 * cancellations leave order 9001 in state 0, and a bill number shorter than 20 characters is
 * refused before anything is started. Order 9004 is answered with the server's message.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.Collections;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.WXPayFailActivity;
import phone.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
    }

    @After
    public void stop() {
        phone.close();
    }

    private void toPayScreen() {
        phone.device.row("tb_home", 4);
        phone.device.tap("order_lin");
        phone.pause();
        phone.device.tap("tv_order_pay_submit");
        assertTrue(phone.device.top() instanceof PayActivity);
        // The order list passes 3479 as a double, shown as 3479.0.
        assertEquals("3479.0", ((TextView) phone.device.find("money")).getText().toString());
        phone.device.takeStarted();
        phone.device.takeToasts();
    }

    private int orderState(int orderId) {
        return phone.server.store().find("my_orders", "order_id", orderId).get("state").getAsInt();
    }

    @Test
    public void weChatPayCancelledShowsTheFailScreenAndTheOrderStaysUnpaid() throws Exception {
        toPayScreen();
        phone.device.tap("tv_activity_pay_submit");
        phone.pause();
        // The WeChat pay screen is started outside the app, and the "wechat pay" step then plays
        // its answer back.
        assertTrue(phone.device.takeStarted().contains("(outside) com.tencent.mm.plugin.base.stub.WXPayEntryActivity"));
        Steps.run(phone.device, phone.server, "wechat pay");
        assertTrue(phone.device.top() instanceof WXPayFailActivity);
        assertEquals(0, orderState(9001));
    }

    @Test
    public void alipayCancelledSaysSoAndTheOrderStaysUnpaid() {
        toPayScreen();
        // Selects the Alipay option before submitting.
        phone.device.tap("lin_zhi");
        phone.device.tap("tv_activity_pay_submit");
        phone.pause();
        assertEquals(Collections.singletonList("您已取消支付"), phone.device.takeToasts());
        assertTrue(phone.device.top() instanceof PayActivity);
        assertEquals(0, orderState(9001));
    }

    @Test
    public void anOrderNumberShorterThan20IsRefusedWithoutARequest() {
        // "LT2026" has 6 characters, under 20, so the submit toasts and starts nothing.
        phone.device.startFromOutside(payIntent("9001", "LT2026"));
        phone.device.takeStarted();
        phone.device.tap("tv_activity_pay_submit");
        assertEquals(Collections.singletonList("订单号不正确"), phone.device.takeToasts());
        assertEquals(Collections.emptyList(), phone.device.takeStarted());
    }

    @Test
    public void aClosedOrderShowsTheServersMessage() {
        // This bill number has 21 characters, so it passes the length check and the request
        // reaches the server.
        phone.device.startFromOutside(payIntent("9004", "LT2026091200000009004"));
        phone.device.takeToasts();
        phone.device.tap("tv_activity_pay_submit");
        phone.pause();
        assertEquals(Collections.singletonList("订单已支付或已关闭"), phone.device.takeToasts());
        // After the refusal the store still holds state 2 for order 9004.
        assertEquals(2, orderState(9004));
    }

    @Test
    public void aFailedPayRequestIsReported() {
        toPayScreen();
        // The server stops only after the pay screen has loaded, so only the pay request fails.
        phone.server.stop();
        phone.device.tap("tv_activity_pay_submit");
        // Only the number of toasts is checked, since its text comes from the failed request.
        assertEquals(1, phone.device.takeToasts().size());
        assertTrue(phone.device.top() instanceof PayActivity);
    }

    /** The intent the order list sends. */
    private static Intent payIntent(String orderId, String billNo) {
        // The price is fixed at 1299.0 whatever order id is passed.
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderid", orderId).putExtra("price", 1299.0).putExtra("bill_no", billNo);
    }
}
