/*
 * Robolectric tests of the order list opened from the fourth home tab. They cover row contents and
 * the pay button, the empty and failed-load states, and previewing a contract template. The open
 * helper taps and then pauses, so each check runs after the screen's request has come back. Each
 * test gets its own TestPhone, so stopping the server or emptying my_orders affects only that
 * test.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.device.row("tb_home", 4);
    }

    @After
    public void stop() {
        phone.close();
    }

    /** Taps and lets the server's answer arrive. */
    private void open(String name) {
        phone.device.tap(name);
        phone.pause();
    }

    @Test
    public void ordersShowTheirStateAndOnlyUnpaidOnesCanBePaid() {
        open("order_lin");
        assertTrue(phone.device.top() instanceof OrderActivity);
        RecyclerView list = (RecyclerView) phone.device.find("rv_order");
        // Row 0 is the unpaid order, whose amount shows as the sum still to pay.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("订单编号:LT2026120100000009001", phone.text("order_id"));
        assertEquals("需支付： 3479.00", phone.text("tv_order_pay_money"));
        // Binds row 1 into a new holder directly, so the paid order's row can be read without
        // scrolling it into view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        View paid = row.itemView;
        assertEquals("支付金额： 990.00", ((TextView) paid.findViewById(R.id.tv_order_pay_money)).getText().toString());
        // A paid order's pay button is hidden.
        assertEquals(View.GONE, paid.findViewById(R.id.view_order_pay_submit).getVisibility());
    }

    @Test
    public void noOrdersShowsTheEmptyState() {
        // JsonObject.add replaces the stored my_orders with an empty array.
        phone.server.store().data().add("my_orders", new com.google.gson.JsonArray());
        open("order_lin");
        assertEquals("暂无订单", phone.text("text_one"));
        // In the empty state the list is absent from the view tree.
        assertNull(phone.device.find("rv_order"));
    }

    @Test
    public void aFailedLoadOffersRetry() {
        // Stopping the server makes the list request fail, which shows the failure text and the
        // retry view.
        phone.server.stop();
        open("order_lin");
        assertEquals("数据加载失败", phone.text("text_one"));
        assertEquals(View.VISIBLE, phone.device.find("retry").getVisibility());
    }

    @Test
    public void previewingAContractShowsItsTemplatePdf() {
        open("order_lin");
        open("tv_list_order_look");
        assertTrue(phone.device.top() instanceof ShowPdfActivity);
        assertEquals("预览合同", phone.text("toolbar"));
        assertTrue(phone.device.top().getIntent().getStringExtra("url").endsWith("/files/contract_template_301.pdf"));
        // Finding this text checks the viewer's file name and page label for a one-page document.
        assertNotNull(phone.device.find("temp.pdf\n第 1 / 1 页"));
    }
}
