/*
 * Robolectric tests of the contract list, which is reached from the fourth home tab and backed by
 * the test server's stored contracts. Each test builds a fresh TestPhone in start and closes it in
 * stop, so store edits made in one test do not carry into the next. The first test counts the rows
 * and checks that a signed contract opens ShowPdfActivity with its file URL. The other two change
 * the store first, either to an empty contracts array or to a new sign_state, then check the empty
 * text or the failure toast.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toHomeScreen();
        // Row 4 of tb_home is the tab that holds the contract and order entries, so every test
        // starts there.
        phone.device.row("tb_home", 4);
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void contractsAreListedAndASignedOneOpensAsPdf() {
        phone.device.tap("lin_my_contarct");
        // Lets the list's answer be bound before the adapter is counted.
        phone.pause();
        assertTrue(phone.device.top() instanceof ContractActivity);
        // the contract in state 0 is left out
        assertEquals(3, ((RecyclerView) phone.device.find("rv_u_contract")).getAdapter().getItemCount());
        assertEquals("已签署", phone.text("tv_class_state"));
        phone.device.tap("tv_see_agree");
        assertTrue(phone.device.top() instanceof ShowPdfActivity);
        assertEquals("初级会计精讲班", phone.text("toolbar"));
        assertTrue(phone.device.top().getIntent().getStringExtra("url").endsWith("/files/contract_flow-9002.pdf"));
    }

    @Test
    public void noContractsShowsTheEmptyState() {
        // JsonObject.add replaces the existing contracts member, so the screen loads an empty
        // array.
        phone.server.store().data().add("contracts", new com.google.gson.JsonArray());
        phone.device.tap("lin_my_contarct");
        phone.pause();
        assertEquals("暂无合同", phone.text("text_one"));
    }

    @Test
    public void aContractWhoseFileIsGoneSaysSo() {
        phone.device.tap("lin_my_contarct");
        phone.pause();
        // The state changes only after the list has loaded, so the row still shows, and only what
        // the later tap triggers sees sign_state 4.
        phone.server.store().find("contracts", "flow_id", "flow-9002").addProperty("sign_state", 4);
        // Drains earlier toasts so that the assertion below sees only the one caused by this tap.
        phone.device.takeToasts();
        phone.device.tap("tv_see_agree");
        phone.pause();
        assertTrue(phone.device.top() instanceof ContractActivity);
        assertEquals(Collections.singletonList("获取失败合同文件不存在"), phone.device.takeToasts());
    }
}
