/*
 * Exercises the address book reached from the My tab: listing, editing, deleting, adding with the
 * region picker, and turning pasted text into the form. It also checks the return to login when
 * the token has expired. start opens the My tab and taps its address entry, so most tests begin on
 * MyAddressActivity with two seeded addresses. rows counts the list's adapter items, and the store
 * is checked for what the server saved.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toMyTab();
        phone.device.tap("address_lin");
    }

    @After
    public void stop() {
        phone.close();
    }

    private int rows() {
        RecyclerView list = phone.device.top().findViewById(R.id.recy_address);
        // Counts adapter items rather than laid-out children, so rows off screen count too.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void editingAndDeletingChangeTheList() {
        assertEquals(2, rows());
        // bianji opens the edit form for the first address; only the detail changes, and the list
        // shows province, city, district and detail run together.
        phone.device.tap("bianji");
        phone.device.type("et_add_address_detail", "中关村大街2号");
        phone.device.tap("tv_add_address_commit");
        assertTrue(phone.device.top() instanceof MyAddressActivity);
        assertEquals("北京市北京市海淀区中关村大街2号", phone.text("address"));

        phone.device.tap("bianji");
        phone.device.tap("toolbar_right_test");
        // Tapping no_btn in the delete dialog completes the delete: the count drops to 1 and id 1
        // leaves the store.
        phone.device.tap("no_btn");
        assertEquals(1, rows());
        assertNull(phone.server.store().find("my_addresses", "id", 1));
    }

    @Test
    public void addingNeedsAnElevenDigitPhoneAndTakesThePickedRegion() {
        // On the list screen the same toolbar action opens a blank add form.
        phone.device.tap("toolbar_right_test");
        phone.device.type("et_add_address_name", "赵六");
        phone.device.type("et_add_address_phone", "1390000");
        phone.device.tap("sl_add_address_city");
        // Confirming the picker without scrolling takes its first region.
        phone.device.tap("tv_city_picker_confirm");
        assertEquals("北京市北京市东城区", phone.text("tv_setting_item_tip"));
        phone.device.type("et_add_address_detail", "东直门1号");
        // The seven-digit phone is refused and the form stays open.
        phone.device.tap("tv_add_address_commit");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.device.top() instanceof EditAddressActivity);

        phone.device.type("et_add_address_phone", "13900001111");
        phone.device.tap("tv_add_address_commit");
        assertEquals(3, rows());
        // The new address gets id 3, after the two seeded ones, and its district name is stored in
        // its own field.
        JsonObject added = phone.server.store().find("my_addresses", "id", 3);
        assertEquals("东城区", added.get("area_name").getAsString());
        assertEquals("13900001111", added.get("phone").getAsString());
    }

    @Test
    public void anExpiredSignInGoesBackToLogin() {
        // Back on the My tab, the token is replaced so the server refuses the next address
        // request.
        phone.device.back();
        AppPrefs.getInstance(phone.device.top()).putString(Constants.token, "expired");
        phone.pause();
        phone.device.tap("address_lin");
        assertTrue(phone.device.top() instanceof LoginActivity);
        // That refusal sends the user to login with an expiry toast.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastedTextIsRecognisedIntoTheForm() {
        // This button opens the add form, where text recognition is offered.
        phone.device.tap("tv_activity_my_address_submit");
        phone.device.tap("tv_recognize_address");
        // Recognising empty text only shows a toast.
        assertEquals("请输入识别内容", ShadowToast.getTextOfLatestToast());
        // One line with name, phone and address is split into four fields; the region reads
        // province, city and district, with the city repeated for Shanghai.
        phone.device.type("et_recognize_address", "张三 13912345678 上海市徐汇区漕溪北路100号");
        phone.device.tap("tv_recognize_address");
        assertEquals("张三", phone.text("et_add_address_name"));
        assertEquals("13912345678", phone.text("et_add_address_phone"));
        assertEquals("上海市上海市徐汇区", phone.text("tv_setting_item_tip"));
        assertEquals("漕溪北路100号", phone.text("et_add_address_detail"));
        // With every field filled, the commit button is enabled.
        assertTrue(phone.device.find("tv_add_address_commit").isEnabled());
    }
}
