package net.lanterio.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
    }

    @After
    public void stop() {
        phone.close();
    }

    @Test
    public void launcherShowsTheGuidePages() {
        Activity main = phone.device.launch();
        assertTrue(main instanceof MainActivity);
        ViewPager guide = main.findViewById(R.id.vp_main);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
    }
}
