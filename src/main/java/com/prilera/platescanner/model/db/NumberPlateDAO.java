/*
 * Keeps a local SQLite store with a login table and a table of scanned number-plate images, and
 * turns plate rows into NumberPlate objects. Each public method gets its own database handle from
 * getWritableDatabase or getReadableDatabase rather than sharing one. getNumberPlates and
 * getImageEntries check each row's image file under CommonUtil.APP_PATH and leave out rows whose
 * file is gone, so their results depend on both the table and the file system. updateNumberPlate
 * renames image files first and writes a row only after that row's rename succeeds.
 */
package com.prilera.platescanner.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilera.platescanner.CommonUtil;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberPlateDAO extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "scanned_plates";
    // Login table name
    private static final String TABLE_LOGIN = "login";
    // Number Plate table name
    private static final String TABLE_NUMBER_PLATES = "number_plates";
    // Login Table Columns names
    public static final String KEY_ID = "id";
    private static final String KEY_FIRSTNAME = "fname";
    private static final String KEY_LASTNAME = "lname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_USERNAME = "uname";
    private static final String KEY_UID = "uid";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_ALL_LOADED = "all_loaded";
    public static final String KEY_SERVERUID = "serveruid";
    // NumberPlate table Columns names
    private static final String KEY_NUMBER_ON_PLATE = "number_on_plate";
    private static final String KEY_IMAGE_PATH = "image_path";
    /**
     * The column is named image_data. updatePath writes it, and the read methods copy it into
     * imageContentPath.
     */
    private static final String KEY_IMAGE_CONTENT_PATH = "image_data";
    /**
     * The column is declared INTEGER, but addNumberPlate passes a String. SQLite type affinity
     * stores numeric text as an integer, so the ORDER BY clauses sort it numerically.
     */
    private static final String KEY_ORDER_NUMBER = "order_number";
    private static final String KEY_CREATED_DATE = "created_date";
    private static final String KEY_CREATED_TIME = "created_time";
    private static final String KEY_DATE_UPLOAD = "date_upload";
    private static final String KEY_UPLOAD_SUCCESS = "upload_success";

    /**
     * Nothing is opened here. The file is created or upgraded on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public NumberPlateDAO(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade run this method again on an existing database without
        // failing. Because email is UNIQUE, inserting a second user with the same email makes
        // insert fail and return -1.
        String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FIRSTNAME + " TEXT,"
                + KEY_LASTNAME + " TEXT," + KEY_EMAIL + " TEXT UNIQUE," + KEY_USERNAME + " TEXT,"
                + KEY_UID + " TEXT," + KEY_PWD + " TEXT,"
                + KEY_CREATED_AT + " TEXT," + KEY_SERVERUID + " TEXT,"
                + KEY_ALL_LOADED + " TEXT" + ")";
        db.execSQL(CREATE_LOGIN_TABLE);
        // AUTOINCREMENT means ids only ever increase and deleted ids are never reused.
        // getLastPlateNumber depends on this to treat the highest id as the newest row.
        String CREATE_TABLE_IMAGE = "CREATE TABLE IF NOT EXISTS " + TABLE_NUMBER_PLATES
                + "(" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NUMBER_ON_PLATE
                + " TEXT," + KEY_IMAGE_PATH + " TEXT,"
                + KEY_IMAGE_CONTENT_PATH + " TEXT,"
                + KEY_ORDER_NUMBER + " INTEGER,"
                + KEY_DATE_UPLOAD + " TEXT,"
                + KEY_UPLOAD_SUCCESS + " INTEGER,"
                + KEY_CREATED_DATE + " TEXT" + "," + KEY_CREATED_TIME
                + " TEXT);";
        db.execSQL(CREATE_TABLE_IMAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables if missing
        onCreate(db);

        // Version 1 lacked the upload columns
        if (newVersion > oldVersion) {
            // Only a database coming from version 1 gets the ALTERs. If onCreate just built the
            // table, it already has both columns, so the first ALTER fails as a duplicate column.
            // The catch then prints the stack trace and the upgrade still completes.
            if (oldVersion == 1) {
                try {
                    db.execSQL("ALTER TABLE " + TABLE_NUMBER_PLATES +
                            " ADD COLUMN " + KEY_DATE_UPLOAD + " TEXT");
                    db.execSQL("ALTER TABLE " + TABLE_NUMBER_PLATES +
                            " ADD COLUMN " + KEY_UPLOAD_SUCCESS + " INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Storing user details in database
     */
    public void addUser(String fname, String lname, String email, String uname,
                        String uid, String created_at, String pwd, String serverid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FIRSTNAME, fname);
        values.put(KEY_LASTNAME, lname);
        values.put(KEY_EMAIL, email);
        values.put(KEY_USERNAME, uname);
        values.put(KEY_UID, uid);
        values.put(KEY_CREATED_AT, created_at);
        values.put(KEY_PWD, pwd);
        // Every new user starts with all_loaded set to the text "0". The row id returned by insert
        // is not passed back to the caller.
        values.put(KEY_ALL_LOADED, "0");
        values.put(KEY_SERVERUID, serverid);
        // Inserting Row
        db.insert(TABLE_LOGIN, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Getting user data from database
     */
    public HashMap<String, String> getUserDetails() {
        // Only the first login row is read. With no rows the map comes back empty. Keys are the
        // column-name constants, so values are looked up by KEY_ID, KEY_SERVERUID and so on.
        HashMap<String, String> user = new HashMap<String, String>();
        String selectQuery = "SELECT  " + KEY_ID + "," + KEY_FIRSTNAME
                + "," + KEY_LASTNAME + "," + KEY_EMAIL + " ," + KEY_USERNAME
                + " ," + KEY_UID + " ," + KEY_PWD + " ," + KEY_CREATED_AT
                + " ," + KEY_SERVERUID + " ," + KEY_ALL_LOADED
                + " FROM " + TABLE_LOGIN;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Indexes 0 to 9 follow the column order of selectQuery. Reordering that SELECT means
            // changing these getString indexes too.
            user.put(KEY_ID, cursor.getString(0));
            user.put(KEY_FIRSTNAME, cursor.getString(1));
            user.put(KEY_LASTNAME, cursor.getString(2));
            user.put(KEY_EMAIL, cursor.getString(3));
            user.put(KEY_USERNAME, cursor.getString(4));
            user.put(KEY_UID, cursor.getString(5));
            user.put(KEY_PWD, cursor.getString(6));
            user.put(KEY_CREATED_AT, cursor.getString(7));
            user.put(KEY_SERVERUID, cursor.getString(8));
            user.put(KEY_ALL_LOADED, cursor.getString(9));
        }
        cursor.close();
        db.close();
        // return user
        return user;
    }

    /**
     * reset tables if needed
     */
    public void resetTables() {
        // Removes every row from both tables but keeps the tables themselves. Because of
        // AUTOINCREMENT, new plate ids continue after the old highest id rather than restarting.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_LOGIN, null, null);
        db.delete(TABLE_NUMBER_PLATES, null, null);
        db.close();
    }

    public long updatePath(long id, String newImagePath) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // This writes the image_data column; image_path is left unchanged.
        cv.put(KEY_IMAGE_CONTENT_PATH, newImagePath);

        // The returned value is the count of affected rows from update, not an id: 1 when a row
        // has this id, 0 when none does.
        long updateid = db.update(TABLE_NUMBER_PLATES, cv, KEY_ID + "=?", new String[]{id + ""});

        db.close();

        return updateid;
    }

    /**
     * add a record of number plate to number plate table
     */
    public long addNumberPlate(String number_on_plate, String order_number,
                               String created_date, String created_time,
                               String image_path) {
        // Returns the new row id, or -1 if insert fails. The upload columns are never set here, so
        // they stay NULL for new rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(KEY_NUMBER_ON_PLATE, number_on_plate);
        cv.put(KEY_ORDER_NUMBER, order_number);

        // A null date or time leaves that column out of the insert, so it stays NULL.
        if (created_date != null)
            cv.put(KEY_CREATED_DATE, created_date);
        if (created_time != null)
            cv.put(KEY_CREATED_TIME, created_time);

        cv.put(KEY_IMAGE_PATH, image_path);

        // Inserting Row
        long id = db.insert(TABLE_NUMBER_PLATES, null, cv);

        db.close();

        return id;
    }

    public Map<String, ArrayList<NumberPlate>> getNumberPlates() {
        // A null filter means every row is queried, and filter_by is then ignored.
        return getNumberPlates(null, 0);
    }

    /**
     * Returns plate number -> entries, each list ordered by order number descending. filter_by
     * SEARCH_PLATE matches the number as a substring and SEARCH_DATE matches created_date
     * exactly. A null filter returns every row.
     */
    public Map<String, ArrayList<NumberPlate>> getNumberPlates(String numberFilter, int filter_by) {
        // plates is replaced by a new list each time a new plate number starts. The map keeps a
        // reference to each list, so later adds through plates land in the current map entry.
        Map<String, ArrayList<NumberPlate>> map = new HashMap<String, ArrayList<NumberPlate>>();
        ArrayList<NumberPlate> plates = new ArrayList<NumberPlate>();

        String[] projection = new String[]{KEY_ID, KEY_NUMBER_ON_PLATE,
                KEY_IMAGE_PATH, KEY_ORDER_NUMBER, KEY_CREATED_DATE,
                KEY_CREATED_TIME, KEY_IMAGE_CONTENT_PATH};

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;

        if (numberFilter != null) {
            if (filter_by == CommonUtil.SEARCH_PLATE) { // filter using text
                // The filter is wrapped in % for a substring match, so "AB" matches "XAB12".
                // SQLite LIKE also ignores ASCII case here. SEARCH_DATE instead requires an exact
                // created_date match.
                cursor = db.query(TABLE_NUMBER_PLATES, projection, KEY_NUMBER_ON_PLATE + " LIKE ?",
                        new String[]{"%" + numberFilter + "%"}, null, null,
                        KEY_NUMBER_ON_PLATE + " ASC, " + KEY_ORDER_NUMBER + " DESC");
            } else if (filter_by == CommonUtil.SEARCH_DATE) { // filter using date
                cursor = db.query(TABLE_NUMBER_PLATES, projection, KEY_CREATED_DATE + "=?",
                        new String[]{numberFilter}, null, null,
                        KEY_NUMBER_ON_PLATE + " ASC, " + KEY_ORDER_NUMBER + " DESC");
            }
        } else {
            // All three queries sort by number ascending, then order_number descending. The
            // grouping below relies on rows with the same number being next to each other.
            cursor = db.query(TABLE_NUMBER_PLATES, projection, null,
                    null, null, null,
                    KEY_NUMBER_ON_PLATE + " ASC, " + KEY_ORDER_NUMBER + " DESC");
        }

        String number = "";
        // Move to first row
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Column positions are looked up once from the projection names, before the loop
                // starts.
                int id = cursor.getColumnIndexOrThrow(KEY_ID);
                int name = cursor.getColumnIndexOrThrow(KEY_NUMBER_ON_PLATE);
                int imgpath = cursor.getColumnIndexOrThrow(KEY_IMAGE_PATH);
                int order = cursor.getColumnIndexOrThrow(KEY_ORDER_NUMBER);
                int date = cursor.getColumnIndexOrThrow(KEY_CREATED_DATE);
                int time = cursor.getColumnIndexOrThrow(KEY_CREATED_TIME);
                int image = cursor.getColumnIndexOrThrow(KEY_IMAGE_CONTENT_PATH);

                do {
                    // create New Number Plate instance
                    NumberPlate plate = new NumberPlate();
                    plate.setId(cursor.getInt(id));
                    String np = cursor.getString(name);
                    plate.setNumberPlate(np);
                    String imagePath = cursor.getString(imgpath);

                    // Only keep entries whose image file still exists
                    File f = new File(CommonUtil.APP_PATH, imagePath);

                    CommonUtil.logAppMessages(toString() + "getNumberPlates: Checking if image exists [" +
                            f.exists() + "] for [" + plate.getNumberPlate() + "]");

                    // A row whose image file is missing is skipped entirely and does not change
                    // number. The next existing row with the same plate therefore still joins that
                    // plate's group.
                    if (f.exists() || f.isDirectory()) {
                        plate.setImagePath(imagePath);
                        plate.setOrderNumber(cursor.getInt(order));
                        plate.setCreatedDate(cursor.getString(date));
                        plate.setCreatedTime(cursor.getString(time));
                        plate.setImageContentPath(cursor.getString(image));

                        // rows are sorted by number, so group consecutive rows
                        if (number.equals(np)) {
                            plates.add(plate);
                        } else if (np != null) {
                            // Trace: rows AB1 (order 3), AB1 (order 1) and CD2 (order 5), all with
                            // files present, give {AB1: [3, 1], CD2: [5]}. The first AB1 starts a
                            // list, the second matches number and is appended, and CD2 starts a
                            // new list. Rows with a null number are not added to any list.
                            number = np;
                            plates = new ArrayList<>();
                            plates.add(plate);
                            map.put(number, plates);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return map;
    }

    /**
     * Get all entries of images for a specified numberplate
     */
    public List<NumberPlate> getImageEntries(String numberPlate) {
        List<NumberPlate> plates = new ArrayList<NumberPlate>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NUMBER_PLATES
                + " WHERE " + KEY_NUMBER_ON_PLATE + " = '" + numberPlate + "'";

        String[] projection = new String[]{KEY_ID, KEY_NUMBER_ON_PLATE,
                KEY_IMAGE_PATH, KEY_ORDER_NUMBER, KEY_CREATED_DATE,
                KEY_CREATED_TIME, KEY_IMAGE_CONTENT_PATH};

        SQLiteDatabase db = this.getReadableDatabase();
        // The plate number is bound through ? and matched exactly. Unlike getNumberPlates, results
        // are ordered by order_number ascending.
        Cursor cursor = db.query(TABLE_NUMBER_PLATES, projection, KEY_NUMBER_ON_PLATE + "=?",
                new String[]{numberPlate},
                null, null, KEY_ORDER_NUMBER + " ASC");

        // Move to first row
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int id = cursor.getColumnIndexOrThrow(KEY_ID);
                int name = cursor.getColumnIndexOrThrow(KEY_NUMBER_ON_PLATE);
                int imgpath = cursor.getColumnIndexOrThrow(KEY_IMAGE_PATH);
                int order = cursor.getColumnIndexOrThrow(KEY_ORDER_NUMBER);
                int date = cursor.getColumnIndexOrThrow(KEY_CREATED_DATE);
                int time = cursor.getColumnIndexOrThrow(KEY_CREATED_TIME);
                int image = cursor.getColumnIndexOrThrow(KEY_IMAGE_CONTENT_PATH);
                do {
                    NumberPlate plate = new NumberPlate();
                    plate.setId(cursor.getInt(id));
                    plate.setNumberPlate(cursor.getString(name));
                    String imagePath = cursor.getString(imgpath);

                    File f = new File(CommonUtil.APP_PATH, imagePath);

                    CommonUtil.logAppMessages(toString() + "getImageEntries: Checking if image exists [" +
                            f.exists() + "] for [" + plate.getNumberPlate() + "]");

                    // Only f.exists() is checked here; a row is kept only when its image file is
                    // present.
                    if (f.exists()) {
                        plate.setImagePath(imagePath);
                        plate.setOrderNumber(cursor.getInt(order));
                        plate.setCreatedDate(cursor.getString(date));
                        plate.setCreatedTime(cursor.getString(time));
                        plate.setImageContentPath(cursor.getString(image));
                        plates.add(plate);
                    }
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        // return image entries
        return plates;
    }

    public int deleteNumberPlate(String numberPlate) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with exactly this number and returns how many were deleted. Image
        // files on disk are not touched.
        return db.delete(TABLE_NUMBER_PLATES, KEY_NUMBER_ON_PLATE + "=?",
                new String[]{numberPlate});
    }

    public int deleteImage(long imageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the one row with this id and returns 1, or 0 if no row has it. The image file is
        // left in place.
        return db.delete(TABLE_NUMBER_PLATES, KEY_ID + "=?",
                new String[]{imageId + ""});
    }

    public String getLastPlateNumber() {
        String lastPlate = "";
        // COL name
        String[] projection = new String[]{KEY_ID, KEY_NUMBER_ON_PLATE,
                KEY_IMAGE_PATH, KEY_ORDER_NUMBER, KEY_CREATED_DATE,
                KEY_CREATED_TIME, KEY_IMAGE_CONTENT_PATH};

        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by id descending with limit 1 returns the most recently inserted row, so the
        // do/while runs at most once. An empty table leaves the initial empty string, and a NULL
        // number gives null.
        Cursor cursor = db.query(TABLE_NUMBER_PLATES, projection, null,
                null, null, null, KEY_ID + " DESC", "1");// order by desc, limit 1
        // Move to first row
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int name = cursor.getColumnIndexOrThrow(KEY_NUMBER_ON_PLATE);
                do {
                    lastPlate = cursor.getString(name);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return lastPlate;
    }

    /**
     * Renames the image files of the given plates and stores the new number and paths.
     */
    public long updateNumberPlate(String numberPlate,
                                  List<NumberPlate> oldNumberPlates) {
        // Sums the rows updated across all plates. A plate whose file is missing, or whose rename
        // fails, adds 0 and keeps its old number both in the table and in its object.
        long updated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (numberPlate != null)
            numberPlate = numberPlate.toUpperCase().trim();
        if (oldNumberPlates != null && oldNumberPlates.size() > 0) {
            for (NumberPlate plate : oldNumberPlates) {
                File f = new File(CommonUtil.APP_PATH, plate.getImagePath());
                if (f.exists()) {
                    // replace old path name with new name
                    String imagePath = plate.getImagePath();
                    // replaceAll treats the old number as a regular expression and replaces every
                    // match in the path. For example, old AB12 and new CD34 turn img_AB12_1.jpg
                    // into img_CD34_1.jpg.
                    imagePath = imagePath.replaceAll(plate.getNumberPlate(), numberPlate);
                    File nf = new File(CommonUtil.APP_PATH, imagePath);
                    // rename file
                    if (f.renameTo(nf)) {
                        // update plate_path and number
                        ContentValues cv = new ContentValues();
                        // The row is written only after the rename has succeeded, so the stored
                        // path names the file now on disk.
                        cv.put(KEY_IMAGE_PATH, imagePath);
                        cv.put(KEY_NUMBER_ON_PLATE, numberPlate);
                        updated += db.update(TABLE_NUMBER_PLATES, cv, KEY_ID + "=?",
                                new String[]{plate.getId() + ""});

                        // update plate items with new name and path
                        plate.setNumberPlate(numberPlate);
                        // The caller's NumberPlate objects are changed in place, so the list
                        // passed in shows the new number and path after return.
                        plate.setImagePath(imagePath);
                    }

                }
            }
        }
        return updated;
    }
}
