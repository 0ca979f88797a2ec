package net.lanterio.edu;

import java.lang.reflect.Field;
import java.time.Duration;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lanterio.edu.model.RxJavaDataImp;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.SystemPrefs;
import phone.Device;
import stubserver.ApiServer;

/**
 * A phone for one test: a fresh stand-in server, the app pointed at it, and the app's process-wide
 * state cleared (Robolectric runs every test in one process, a phone starts each run afresh).
 */
public class TestPhone {
    public final ApiServer server;
    public final Device device = new Device();

    public TestPhone() throws Exception {
        clear(AppPrefs.class, "instance", null);
        clear(SystemPrefs.class, "instance", null);
        clear(ClickUtil.class, "lastClickTime", 0L);
        clear(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        clear(com.umeng.message.PushAgent.class, "instance", null);
        // the folders of each FileProvider authority, which are this test's own
        clear(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        server = ApiServer.start();
        System.setProperty(RxJavaDataImp.BASE_PROPERTY, server.baseUrl());
    }

    private static void clear(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A user's pause between two actions. */
    public void pause() {
        device.waitFor(Duration.ofSeconds(1));
    }

    /** Starts the app and goes through the guide, the consent and the welcome screen to the login screen. */
    public void toLoginScreen() {
        device.launch();
        device.tap("iv_launch_jump");
        device.tap("login_Dialog_consent_btn");
        device.waitFor(Duration.ofSeconds(2));
    }

    /** From the start, signs the seed student in with the password and comes to the home tabs. */
    public void toHomeScreen() {
        toLoginScreen();
        device.type("et_login_phone", server.store().seedPhone());
        device.tap("cb_login_xieyi");
        device.type("et_login_codepwd", server.store().seedPassword());
        pause();
        device.tap("tv_login_commit");
        device.waitFor(Duration.ofSeconds(2));
    }

    /** Signs in and opens the study tab. */
    public void toStudyTab() {
        toHomeScreen();
        device.row("tb_home", 2);
        pause();
    }

    /** Signs in and opens the My tab. */
    public void toMyTab() {
        toHomeScreen();
        device.row("tb_home", 4);
    }

    /** The text the view NAME shows. */
    public String text(String name) {
        return ((TextView) device.find(name)).getText().toString();
    }

    /** The number of rows of the list NAME. */
    public int rows(String name) {
        return ((RecyclerView) device.find(name)).getAdapter().getItemCount();
    }

    public void close() {
        server.stop();
    }
}
