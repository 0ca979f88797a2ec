/*
 * Robolectric tests of the notes list opened from the My tab, backed by the store's video_notes
 * list. One test empties that list and reopens the screen to see the empty text. The other edits
 * the first note through its dialog and deletes it by a long press, then checks both the list rows
 * and the store.
 */
package net.lanterio.edu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lanterio.edu.R;
import net.lanterio.edu.TestPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private TestPhone phone;

    @Before
    public void start() throws Exception {
        phone = new TestPhone();
        phone.toMyTab();
        phone.device.tap("ll_my_note");
    }

    @After
    public void stop() {
        phone.close();
    }

    /**
     * Counts the adapter items of rv_class in the top activity.
     */
    private int rows() {
        return ((RecyclerView) phone.device.top().findViewById(R.id.rv_class)).getAdapter().getItemCount();
    }

    @Test
    public void noNotesShowTheEmptyState() {
        // Leaves the screen first, so that reopening it after the store change loads the emptied
        // list.
        phone.device.back();
        // Three removals at index 0 clear the three notes that the other test counts.
        phone.server.store().list("video_notes").remove(0);
        phone.server.store().list("video_notes").remove(0);
        phone.server.store().list("video_notes").remove(0);
        phone.pause();
        phone.device.tap("ll_my_note");
        assertEquals("暂无数据", ((TextView) phone.device.find("text_one")).getText().toString());
    }

    @Test
    public void notesAreEditedAndDeleted() {
        assertEquals(3, rows());
        // The first row belongs to the note with id 1, which the edit and delete below act on.
        assertEquals("第1讲 民法总则", ((TextView) phone.device.find("tv_notes_list_item_names")).getText().toString());
        phone.device.row("rv_class", 0);
        phone.device.type("et_course_note", "");
        phone.device.tap("bt_course_note");
        // empty text sends nothing and keeps the dialog
        assertEquals("民事权利能力始于出生", phone.server.store().find("video_notes", "id", 1).get("desc").getAsString());
        phone.device.type("et_course_note", "诉讼时效为三年，特殊情形除外");
        phone.device.tap("bt_course_note");
        // After a non-empty save, the row shows the new text.
        assertEquals("诉讼时效为三年，特殊情形除外", ((TextView) phone.device.find("tv_notes_list_item_content")).getText().toString());

        // A long press on the note text opens the delete confirm, and the sure button deletes the
        // note.
        phone.device.hold("tv_notes_list_item_content");
        phone.device.tap("tv_dialog_timer_pause_sure");
        assertEquals(2, rows());
        // Deleting removes the note from the store as well as from the list, leaving 2 rows.
        assertNull(phone.server.store().find("video_notes", "id", 1));
    }
}
