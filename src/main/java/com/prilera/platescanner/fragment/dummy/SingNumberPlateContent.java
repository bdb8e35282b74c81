/*
 * Fetches the stored image entries for one plate number through NumberPlateDAO. Only rows whose
 * image file still exists are returned, ordered by order number ascending.
 */
package com.prilera.platescanner.fragment.dummy;

import android.content.Context;

import com.prilera.platescanner.model.db.NumberPlateDAO;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingNumberPlateContent {

    /**
     * An array of sample (dummy) items.
     */
    public static final List<NumberPlate> ITEMS = new ArrayList<NumberPlate>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, NumberPlate> ITEM_MAP = new HashMap<String, NumberPlate>();

    private static final int COUNT = 25;

    public List<NumberPlate> getContent(Context context, String numberPlate) {
        // Each call builds a new helper, and getImageEntries opens and closes the database itself,
        // so no connection is held between calls.
        NumberPlateDAO db = new NumberPlateDAO(context);
        return db.getImageEntries(numberPlate);
    }
}
