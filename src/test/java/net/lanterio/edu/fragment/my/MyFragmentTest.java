/*
 * Opens the My tab for each test and checks the profile name and the hotline texts, and that
 * tapping each hotline starts a dial intent for its number.
 */
package net.lanterio.edu.fragment.my;

import static org.junit.Assert.assertEquals;
import android.widget.TextView;

import java.util.List;

import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        // Each test starts on the My tab.
        phone.toMyTab();
    }

    @After
    public void stop() {
        phone.close();
    }

    /**
     * takeStarted drains the started intents; the last one is the latest tap. With none started,
     * get throws.
     */
    private String dialled() {
        List<String> started = phone.device.takeStarted();
        return started.get(started.size() - 1);
    }

    @Test
    public void showsTheProfileAndDialsTheHotlines() {
        assertEquals("李明", ((TextView) phone.device.find("tv_my_name")).getText().toString());
        assertEquals("投诉电话:400-800-7799", ((TextView) phone.device.find("tv_my_tousu")).getText().toString());
        // The complaint line dials the number it shows.
        phone.device.tap("tv_my_tousu");
        assertEquals("(outside) android.intent.action.DIAL tel:400-800-7799", dialled());
        phone.device.tap("relation_lin");
        assertEquals("400-800-7799", ((TextView) phone.device.find("tou")).getText().toString());
        phone.device.tap("tou");
        assertEquals("(outside) android.intent.action.DIAL tel:400-800-7799", dialled());
        // The technical line dials a number of its own.
        phone.device.tap("jishu");
        assertEquals("(outside) android.intent.action.DIAL tel:400-800-6688", dialled());
    }
}
