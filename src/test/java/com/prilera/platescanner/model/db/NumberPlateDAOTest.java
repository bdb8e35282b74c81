/*
 * Runs NumberPlateDAO against Robolectric's SQLite and files folder. It covers grouping and
 * filtering of scans, per-plate ordering through SingNumberPlateContent, renames that move image
 * files, deletes, the user row, table resets and the upgrade of a version-1 schema. The public
 * scan helper, also used by MainActivityTest, writes each image file before inserting its row,
 * because the listings are expected to drop rows that have no file.
 */
package com.prilera.platescanner.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilera.platescanner.CommonUtil;
import com.prilera.platescanner.fragment.dummy.SingNumberPlateContent;
import com.prilera.platescanner.model.entity.NumberPlate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NumberPlateDAOTest {

    private Context context;
    private NumberPlateDAO dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dao = new NumberPlateDAO(context);
    }

    /** Stores a scan as the scanner does, its image file (holding its own name) under APP_PATH. */
    public static long scan(NumberPlateDAO dao, String plate, int order, String date) throws Exception {
        // Files are named plate_order.jpg and hold their own name, so reading a file back
        // identifies the scan.
        String path = plate + "_" + order + ".jpg";
        FileOutputStream out = new FileOutputStream(new File(CommonUtil.APP_PATH, path));
        out.write(path.getBytes("UTF-8"));
        out.close();
        // The order goes in as text; the returned row id lets a test target this scan later.
        return dao.addNumberPlate(plate, order + "", date, "10:00:00", path);
    }

    @Test
    public void scansAreListedGroupedByPlateNewestFirst() throws Exception {
        scan(dao, "AB12", 1, "2026-12-01");
        scan(dao, "AB12", 2, "2026-12-02");
        scan(dao, "CD34", 1, "2026-12-02");
        // This row has no image file and a null time; the CD34 count below shows it is left out.
        dao.addNumberPlate("CD34", "2", "2026-12-03", null, "missing.jpg");

        Map<String, ArrayList<NumberPlate>> plates = dao.getNumberPlates();

        assertEquals(2, plates.size());
        assertEquals(2, plates.get("AB12").size());
        // The scan with the higher order number and the later date leads its group.
        assertEquals("AB12_2.jpg", plates.get("AB12").get(0).getImagePath());
        assertEquals(1, plates.get("CD34").size());
    }

    @Test
    public void filtersByPlateSubstringAndExactDate() throws Exception {
        scan(dao, "XAB12", 1, "2026-12-01");
        scan(dao, "CD34", 1, "2026-12-02");
        scan(dao, "CD34", 2, "2026-12-03");

        // A plate search matches a substring, so AB finds XAB12.
        assertEquals("[XAB12]", dao.getNumberPlates("AB", CommonUtil.SEARCH_PLATE).keySet().toString());
        Map<String, ArrayList<NumberPlate>> byDate = dao.getNumberPlates("2026-12-03", CommonUtil.SEARCH_DATE);
        assertEquals(1, byDate.get("CD34").size());
        assertEquals("CD34_2.jpg", byDate.get("CD34").get(0).getImagePath());
        // A date search needs the whole date; a year-month prefix matches nothing.
        assertTrue(dao.getNumberPlates("2026-12", CommonUtil.SEARCH_DATE).isEmpty());
    }

    @Test
    public void onePlatesScansAscendByOrderNumber() throws Exception {
        scan(dao, "AB12", 2, "2026-12-02");
        scan(dao, "AB12", 1, "2026-12-01");
        // AB123 contains AB12 but must not be returned, so this lookup uses the exact plate.
        scan(dao, "AB123", 3, "2026-12-01");

        List<NumberPlate> plates = new SingNumberPlateContent().getContent(context, "AB12");

        assertEquals(2, plates.size());
        // Although inserted in reverse, the scans come back by ascending order number.
        assertEquals("AB12_1.jpg", plates.get(0).getImagePath());
        assertEquals("AB12_2.jpg", plates.get(1).getImagePath());
    }

    @Test
    public void renameMovesFilesAndRowsToUpperCasedPlate() throws Exception {
        scan(dao, "AB12", 1, "2026-12-01");
        scan(dao, "AB12", 2, "2026-12-01");

        // The new plate is trimmed and upper-cased, and the return value is the number of rows
        // changed, one per scan.
        assertEquals(2, dao.updateNumberPlate(" cd34 ", dao.getNumberPlates().get("AB12")));

        assertFalse(new File(CommonUtil.APP_PATH, "AB12_1.jpg").exists());
        // Each file is renamed and keeps its order suffix.
        assertTrue(new File(CommonUtil.APP_PATH, "CD34_1.jpg").exists());
        List<NumberPlate> renamed = dao.getImageEntries("CD34");
        assertEquals(2, renamed.size());
        assertEquals("CD34_2.jpg", renamed.get(1).getImagePath());
    }

    @Test
    public void deleteRemovesRowsAndLastPlateFollowsNewestScan() throws Exception {
        // With no scans, the last plate is an empty string.
        assertEquals("", dao.getLastPlateNumber());
        scan(dao, "AB12", 1, "2026-12-01");
        long id = scan(dao, "CD34", 1, "2026-12-01");
        scan(dao, "AB12", 2, "2026-12-01");
        // AB12 was inserted last, so it is reported.
        assertEquals("AB12", dao.getLastPlateNumber());

        // Returns the number of rows deleted, here both AB12 scans.
        assertEquals(2, dao.deleteNumberPlate("AB12"));
        // The last plate falls back to the newest scan that remains.
        assertEquals("CD34", dao.getLastPlateNumber());
        assertEquals(1, dao.deleteImage(id));
        // Deleting the same id again changes no row and returns 0.
        assertEquals(0, dao.deleteImage(id));
        assertEquals("", dao.getLastPlateNumber());
    }

    @Test
    public void userRowIsStoredAndTablesReset() throws Exception {
        // The eight values map in order to the keys checked below.
        dao.addUser("Ann", "Lee", "ann@example.com", "ann", "u1", "2026-12-01", "pw", "s9");
        HashMap<String, String> user = dao.getUserDetails();
        assertEquals("Ann", user.get("fname"));
        assertEquals("Lee", user.get("lname"));
        assertEquals("ann@example.com", user.get("email"));
        assertEquals("ann", user.get("uname"));
        assertEquals("u1", user.get("uid"));
        assertEquals("2026-12-01", user.get("created_at"));
        assertEquals("pw", user.get("pwd"));
        assertEquals("s9", user.get("serveruid"));
        // all_loaded isn't passed in; a new user row starts at 0.
        assertEquals("0", user.get("all_loaded"));

        long id = scan(dao, "AB12", 1, "2026-12-01");
        // updatePath writes image_data and returns the rows changed; an id that doesn't exist
        // changes none.
        assertEquals(1, dao.updatePath(id, "content://scan/1"));
        assertEquals(0, dao.updatePath(id + 1, "content://scan/2"));
        Cursor c = dao.getReadableDatabase().rawQuery("SELECT image_data FROM number_plates", null);
        assertTrue(c.moveToFirst());
        assertEquals("content://scan/1", c.getString(0));
        c.close();

        // Empties both the user table and the plate table.
        dao.resetTables();
        assertTrue(dao.getUserDetails().isEmpty());
        assertTrue(dao.getNumberPlates().isEmpty());
    }

    @Test
    public void versionOneDatabaseGainsUploadColumnsAndKeepsRows() throws Exception {
        // Builds the database file by hand under the DAO's name at schema version 1, without the
        // upload columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("scanned_plates"), null);
        old.execSQL("CREATE TABLE number_plates(id INTEGER PRIMARY KEY AUTOINCREMENT, number_on_plate TEXT,"
                + " image_path TEXT, image_data TEXT, order_number INTEGER, created_date TEXT, created_time TEXT)");
        old.execSQL("INSERT INTO number_plates(number_on_plate, image_path, order_number) VALUES ('AB12', 'AB12_1.jpg', 1)");
        old.setVersion(1);
        old.close();
        // The image file is created so the old row isn't dropped from the listing for lack of a
        // file.
        assertTrue(new File(CommonUtil.APP_PATH, "AB12_1.jpg").createNewFile());

        // Opening through the DAO runs the upgrade, and this query fails unless date_upload and
        // upload_success now exist.
        Cursor c = dao.getWritableDatabase().rawQuery("SELECT date_upload, upload_success FROM number_plates", null);
        // The old row survives the upgrade.
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(1, dao.getNumberPlates().get("AB12").size());
    }
}
