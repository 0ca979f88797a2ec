/*
 * Drives the invoice screens on a simulated phone under Robolectric, with a stub server behind it
 * that holds the order and invoice data. Every test starts on the pending-invoice list, reached by
 * choosing tab 4 of tb_home and tapping lin_my_fapiao. From there the test taps, types and reads
 * views by their id names or visible labels. Two helpers hold the repeated steps: toApplyScreen
 * selects every pending order and opens the apply form, and submitExpecting taps commit and checks
 * the one toast that follows. Tests also edit the server's store directly to set up a state, or
 * read it to see what a submit wrote.
 */
package net.lanterio.edu.activity.my.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Collections;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * A new phone is built in start and closed in stop, so screens and store edits do not carry
     * from one test to the next.
     */
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        phone.device.row("tb_home", 4);
        phone.device.tap("lin_my_fapiao");
    }

    @After
    public void stop() {
        phone.close();
    }

    private void toApplyScreen() {
        phone.device.tap("ll_select_invoice_slelct_all");
        phone.device.tap("tv_invoice_slelct_check_next");
        assertTrue(phone.device.top() instanceof ApplyInvoiceActivity);
        // Drops the toasts raised while reaching the form, so the exact one-item compare in
        // submitExpecting sees only the toast from its own submit.
        phone.device.takeToasts();
    }

    private void submitExpecting(String toast) {
        phone.device.tap("tv_apply_invoice_commit");
        // The pause lets the submit's server reply arrive before toasts are read. The compare then
        // needs exactly one toast, so an extra or a missing message fails the test.
        phone.pause();
        assertEquals(Collections.singletonList(toast), phone.device.takeToasts());
    }

    @Test
    public void applyingForTwoPaidOrdersListsThemAsApplied() {
        assertTrue(phone.device.top() instanceof PendingInvoiceActivity);
        assertEquals(2, phone.rows("rv_invoice_list"));
        // Selecting row 1 alone makes the counter read one selected order. Adding row 0 carries
        // both orders into the apply form, which then lists 2 rows.
        phone.device.row("rv_invoice_list", 1);
        assertEquals("共选中1个订单发票，系统将为您发送每笔订单的发票！", phone.text("tv_invoice_slelct_num"));
        phone.device.row("rv_invoice_list", 0);
        phone.device.tap("tv_invoice_slelct_check_next");
        assertEquals(2, phone.rows("rv_apply_invoice"));
        phone.device.type("et_apply_invoice_title", "李明");
        phone.device.type("et_apply_invoice_email", "liming@example.com");
        phone.device.takeToasts();
        submitExpecting("提交成功");
        assertTrue(phone.device.top() instanceof PendingInvoiceActivity);
        phone.pause();
        // After the successful submit, neither order is left to invoice, so the pending screen
        // shows its empty-state text.
        assertEquals("暂无可开票订单", phone.text("text_one"));
        phone.device.tap("toolbar_right_test");
        assertTrue(phone.device.top() instanceof InvoiceListActivity);
        assertEquals(4, phone.rows("rv_invoice_list"));
        phone.pause();
        assertEquals("申请中", phone.text("tv_pending_invoice_state"));
    }

    @Test
    public void selectAllTogglesTheWholeListAndTheNextButton() {
        phone.device.tap("ll_select_invoice_slelct_all");
        assertEquals("共选中2个订单发票，系统将为您发送每笔订单的发票！", phone.text("tv_invoice_slelct_num"));
        assertTrue(phone.device.find("tv_invoice_slelct_check_next").isEnabled());
        phone.device.tap("ll_select_invoice_slelct_all");
        assertEquals("共选中0个订单发票，系统将为您发送每笔订单的发票！", phone.text("tv_invoice_slelct_num"));
        assertFalse(phone.device.find("tv_invoice_slelct_check_next").isEnabled());
    }

    @Test
    public void eachMissingFieldIsNamedAndNothingIsSent() {
        toApplyScreen();
        // Each submit reports only the first unmet field. Filling that field moves the error on to
        // the next one, in this order: title, email, email format, tax number, address, phone,
        // bank, card.
        submitExpecting("请输入发票抬头");
        phone.device.type("et_apply_invoice_title", "某某科技有限公司");
        submitExpecting("请输入电子邮箱");
        phone.device.type("et_apply_invoice_email", "finance.example.com");
        submitExpecting("电子邮箱格式错误");
        phone.device.type("et_apply_invoice_email", "finance@example.com");
        // Choosing the ordinary enterprise kind makes the tax number required. The major kind
        // chosen next also requires the address, phone, bank and card fields.
        phone.device.tap("rb_apply_invoice_enterprise_ordinary");
        submitExpecting("请输入企业税号");
        phone.device.type("et_apply_invoice_code", "91310000MA1FL0000X");
        phone.device.tap("rb_apply_invoice_enterprise_major");
        submitExpecting("请输入单位地址");
        phone.device.type("et_apply_invoice_address", "上海市浦东新区");
        submitExpecting("请输入单位电话");
        phone.device.type("et_apply_invoice_phone", "021-55550000");
        submitExpecting("请输入开户银行");
        phone.device.type("et_apply_invoice_bank", "某银行上海分行");
        submitExpecting("请输入银行卡信息");
        // The record count is still 2 after every refused submit, which shows that none of them
        // added an invoice record.
        assertEquals(2, phone.server.store().list("order_invoices").size());
        phone.device.type("et_apply_invoice_card", "6222000000000000");
        submitExpecting("提交成功");
        // The accepted submit stores the major-enterprise choice as i_type "2" on the invoice
        // record of order 9002.
        assertEquals("2", phone.server.store().find("order_invoices", "order_id", 9002).get("i_type").getAsString());
    }

    @Test
    public void pullingTheInvoiceListShowsItsNewStates() {
        phone.device.tap("toolbar_right_test");
        assertEquals("开票中", phone.text("tv_pending_invoice_state"));
        // The state is changed only in the store, behind the screen, so the new text can appear
        // only once the list is fetched again by the refresh.
        phone.server.store().find("order_invoices", "order_id", 9005).addProperty("state", 3);
        phone.device.refresh("sr_invoice_list", false);
        phone.device.waitFor(Duration.ofSeconds(1));
        assertEquals("已开票", phone.text("tv_pending_invoice_state"));
    }

    @Test
    public void noPaidOrdersLeftShowsTheEmptyState() {
        // Replaces my_orders with an empty array. Backing out and re-entering then makes the
        // pending screen load again from the emptied store.
        phone.server.store().data().add("my_orders", new com.google.gson.JsonArray());
        phone.device.back();
        phone.device.tap("lin_my_fapiao");
        assertEquals("暂无可开票订单", phone.text("text_one"));
    }
}
