/*
 * Lists the stored number plates from NumberPlateDAO and puts two search fragments above the list,
 * one filtering by plate and one by date. Taps on the list and search results both come back
 * through listener callbacks. Both paths end in openScan, which shares the image of the list's
 * first plate with an external viewer through a content URI.
 */
package com.prilera.platescanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prilera.platescanner.fragment.NumberPlateViewAdapter;
import com.prilera.platescanner.fragment.OnListFragmentInteractionListener;
import com.prilera.platescanner.fragment.OnSearchFragmentInteractionListener;
import com.prilera.platescanner.fragment.SearchFragment;
import com.prilera.platescanner.model.db.NumberPlateDAO;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: every plate group, with a search by plate and one by date above it.
 */
public class MainActivity extends AppCompatActivity implements OnListFragmentInteractionListener,
        OnSearchFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView plates = (RecyclerView) findViewById(R.id.plates);
        plates.setLayoutManager(new LinearLayoutManager(this));
        // The plates are read from the DAO once, here, when the activity is created.
        plates.setAdapter(new NumberPlateViewAdapter(new NumberPlateDAO(this).getNumberPlates(), this, this));

        // After a configuration change the FragmentManager restores the fragments it already
        // holds, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            addSearch(R.id.search_plate, CommonUtil.SEARCH_PLATE);
            addSearch(R.id.search_date, CommonUtil.SEARCH_DATE);
        }
    }

    /**
     * Passes the filter mode to the fragment through its arguments under ARG_PARAM1, then commits
     * a separate transaction into the given container.
     */
    private void addSearch(int container, int filterBy) {
        SearchFragment fragment = SearchFragment.newInstance(this);
        Bundle args = new Bundle();
        args.putInt(SearchFragment.ARG_PARAM1, filterBy);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().add(container, fragment).commit();
    }

    @Override
    public void onListFragmentInteraction(List<NumberPlate> item) {
        openScan(item);
    }

    @Override
    public void onSearchFragmentInteraction(ArrayList<NumberPlate> plate) {
        openScan(plate);
    }

    /** Opens the newest scan, the first of the list, in an image viewer. */
    private void openScan(List<NumberPlate> plates) {
        // The image path is resolved against APP_PATH. An empty list makes get(0) throw.
        File image = new File(CommonUtil.APP_PATH, plates.get(0).getImagePath());
        // getUriForFile resolves the file only if this authority matches the provider's registered
        // one.
        Uri uri = GenericFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", image);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the receiving viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
