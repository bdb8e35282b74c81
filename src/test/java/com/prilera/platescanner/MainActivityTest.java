/*
 * Drives MainActivity under Robolectric over a database seeded with two AB12 scans, one CD34 scan
 * and an EF56 row whose image file is never written. Tests find list rows by their plate text,
 * click their buttons, then check the screen, the DAO and the files under APP_PATH. An opened scan
 * is checked by reading back the started intent's content URI, since each seeded file holds its
 * own name. The main looper is idled after setup, deletion and the date dialog so queued work
 * reaches the views first.
 */
package com.prilera.platescanner;

import static com.prilera.platescanner.model.db.NumberPlateDAOTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prilera.platescanner.model.db.NumberPlateDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Seeds scans before the activity starts, and afterwards reads back what the screen stored.
     */
    private NumberPlateDAO dao;
    /**
     * Kept so a test can recreate the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives a test, while
     * Robolectric gives each test a new files folder.
     */
    private static void forgetProviderRoots() throws Exception {
        // The cache is a private static field, so it is reached by reflection; clearing it makes
        // the next lookup build the roots against this test's files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // Must run before the activity builds any content URI, or a root from an earlier test's
        // folder could be used.
        forgetProviderRoots();
        dao = new NumberPlateDAO(RuntimeEnvironment.getApplication());
        scan(dao, "AB12", 1, "2026-12-01");
        scan(dao, "AB12", 2, "2026-12-01");
        scan(dao, "CD34", 1, "2026-12-02");
        // No image file is written for EF56, and the tests expect the screen to leave it out.
        dao.addNumberPlate("EF56", "1", "2026-12-02", "10:00:00", "EF56_1.jpg");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted to the main looper so the list has its rows before a test reads them.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView plates() {
        return (RecyclerView) activity.findViewById(R.id.plates);
    }

    /**
     * Only rows laid out as children are searched, and null means no shown row has that plate.
     */
    private View row(String plate) {
        for (int i = 0; i < plates().getChildCount(); i++) {
            View row = plates().getChildAt(i);
            if (plate.equals(((TextView) row.findViewById(R.id.txt_id)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The viewing intent that was started, read back through its content URI. */
    private String openedScan() throws Exception {
        // Takes the intent off the shadow's queue, so each call checks the next opened scan.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The text read back is the file's own name, e.g. AB12_2.jpg, which names the scan that
        // was opened.
        return new String(read(activity, intent.getData()), "UTF-8");
    }

    /** Reads a content URI through the app's ContentResolver, as a viewer does. */
    private static byte[] read(Context context, Uri uri) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1 at the end of the stream.
        for (int b = in.read(); b != -1; b = in.read()) {
            read.write(b);
        }
        in.close();
        return read.toByteArray();
    }

    private ListView results(int container) {
        return (ListView) activity.findViewById(container).findViewById(R.id.listview);
    }

    @Test
    public void listsEachPlateOnceWithItsCount() {
        // Four rows were seeded, but only two plates have image files, and AB12's two scans share
        // one row.
        assertEquals(2, plates().getChildCount());
        // The content field shows the plate's scan count.
        assertEquals("2", text(row("AB12"), R.id.content));
        assertEquals("1", text(row("CD34"), R.id.content));
        assertNull(row("EF56"));
    }

    @Test
    public void renameSavesTheNewPlateAndCancelChangesNothing() {
        View row = row("AB12");
        row.findViewById(R.id.edit_btn).performClick();
        ViewSwitcher switcher = (ViewSwitcher) row.findViewById(R.id.viewswitcher);
        // Child 1 is the edit form; both save and cancel return to child 0, the plain row.
        assertEquals(1, switcher.getDisplayedChild());
        EditText edit = (EditText) row.findViewById(R.id.id);
        assertEquals("AB12", edit.getText().toString());

        edit.setText("XY99");
        row.findViewById(R.id.save_btn).performClick();

        assertEquals(0, switcher.getDisplayedChild());
        assertEquals("XY99", text(row, R.id.txt_id));
        // The image file is renamed too, to the new plate with the same order number.
        assertTrue(new File(CommonUtil.APP_PATH, "XY99_2.jpg").exists());
        assertEquals(2, dao.getImageEntries("XY99").size());
        // Both scans moved, so nothing is left under the old plate.
        assertTrue(dao.getImageEntries("AB12").isEmpty());

        View other = row("CD34");
        other.findViewById(R.id.edit_btn).performClick();
        ((EditText) other.findViewById(R.id.id)).setText("ZZ11");
        // Cancel drops the typed text: the label, the view and the stored rows stay as they were.
        other.findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, ((ViewSwitcher) other.findViewById(R.id.viewswitcher)).getDisplayedChild());
        assertEquals("CD34", text(other, R.id.txt_id));
        assertEquals(1, dao.getImageEntries("CD34").size());
    }

    @Test
    public void deleteRemovesThePlateFromStorageAndScreen() {
        View row = row("AB12");
        row.findViewById(R.id.edit_btn).performClick();
        ((EditText) row.findViewById(R.id.id)).setText("CD34");
        row.findViewById(R.id.cancel_btn).performClick();
        row.findViewById(R.id.delete_btn).performClick();
        // Runs queued work so the removal reaches the list before it is checked.
        idle();

        assertFalse(dao.getNumberPlates().containsKey("AB12"));
        // The scan's image file is deleted along with the rows.
        assertFalse(new File(CommonUtil.APP_PATH, "AB12_1.jpg").exists());
        assertEquals(1, dao.getImageEntries("CD34").size());
        assertEquals(1, plates().getChildCount());
        assertNull(row("AB12"));
    }

    @Test
    public void tappingARowOpensItsNewestScan() throws Exception {
        // Tapping either the plate text or the count opens the scan; for AB12 the newest is order
        // 2.
        row("AB12").findViewById(R.id.txt_id).performClick();
        assertEquals("AB12_2.jpg", openedScan());
        row("CD34").findViewById(R.id.content).performClick();
        assertEquals("CD34_1.jpg", openedScan());
    }

    @Test
    public void searchByPlateListsMatchesOrSaysNoResult() throws Exception {
        SearchView search = (SearchView) activity.findViewById(R.id.search_plate).findViewById(R.id.search_view);
        ListView results = results(R.id.search_plate);

        // Setting the query without submitting runs the search, and the lowercase substring b12
        // finds AB12.
        search.setQuery("b12", false);
        assertEquals(1, results.getAdapter().getCount());
        View result = results.getAdapter().getView(0, null, results);
        assertEquals("AB12", text(result, R.id.name));
        // The contents field shows the plate's scan count.
        assertEquals("2", text(result, R.id.contents));
        result.performClick();
        assertEquals("AB12_2.jpg", openedScan());

        search.setQuery("QQQ", false);
        assertEquals(0, results.getAdapter().getCount());
        // An empty result also shows a toast that names the query.
        assertEquals("No result found for QQQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByDateListsThatDaysPlates() {
        // The system may recreate the screen, and with it the search fragments.
        activity = controller.recreate().get();
        // Runs queued work so the recreated screen's fragments are in place before their views are
        // looked up.
        idle();
        EditText field = (EditText) activity.findViewById(R.id.search_date).findViewById(R.id.search_view);
        // The date field opens a picker dialog rather than taking typed text.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero here, so 11 is the twelfth month.
        picker.updateDate(2026, 11, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The picked date is written back as year-month-day with two-digit month and day, the same
        // form the scans were stored with.
        assertEquals("2026-12-02", field.getText().toString());
        ListView results = results(R.id.search_date);
        // EF56 shares this date but has no image file, so only CD34 is listed.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("CD34", text(results.getAdapter().getView(0, null, results), R.id.name));
    }
}
