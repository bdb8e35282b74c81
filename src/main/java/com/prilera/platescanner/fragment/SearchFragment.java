/*
 * Shows a search screen that finds recorded number plates either by plate text or by a picked
 * date, the mode coming from filter_by in the fragment arguments. onCreateView inflates the
 * matching layout, binds a ListViewAdapter over the fragment's arraylist, and hooks either the
 * SearchView's text changes or a DatePickerDialog opened by tapping the date field. Both routes
 * end in adapter.filter, which refills the list. The host activity must implement
 * OnSearchFragmentInteractionListener; onAttach stores it so row taps reach the host.
 */
package com.prilera.platescanner.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.prilera.platescanner.CommonUtil;
import com.prilera.platescanner.R;
import com.prilera.platescanner.model.entity.ClusteredNumberPlate;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    private Context mContext;

    String[] plateNameList;
    ListView list;
    ListViewAdapter adapter;
    SearchView editsearch;
    EditText datesearch;
    private String mParam2;
    private int filter_by;

    /**
     * Starts at the current time, so the first picker opens on today and later ones on the last
     * picked date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Backing list for the adapter, which clears and refills this same object on each search.
     */
    ArrayList<ClusteredNumberPlate> arraylist = new ArrayList<ClusteredNumberPlate>();

    private OnSearchFragmentInteractionListener mListener;
    private String mFormat = "yyyy-MM-dd";

    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so the values are stored unchanged
            // before the label and the search read the calendar.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
            performSearch(myCalendar);
        }

    };

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so filter_by keeps its default of 0; onAttach later replaces mContext
     * with the attaching context.
     */
    public static SearchFragment newInstance(Context context) {
        SearchFragment sf = new SearchFragment();
        sf.mContext = context;
        return sf;
    }

    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        // param1 carries the search mode and must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        args.putInt(ARG_PARAM1, Integer.parseInt(param1));
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filter_by = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // Both layouts use the id search_view, but it is a SearchView in the plate layout and an
        // EditText in the date layout, so the cast further down must follow this same test.
        if(filter_by == CommonUtil.SEARCH_PLATE) {
            view = inflater.inflate(R.layout.fragment_search_plate, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_search_date, container, false);
        }

        // Locate the ListView in the layout
        list = (ListView) view.findViewById(R.id.listview);
        // Pass results to ListViewAdapter Class
        adapter = new ListViewAdapter(getActivity().getApplicationContext(), mListener, arraylist);
        list.setAdapter(adapter);

        if(filter_by == CommonUtil.SEARCH_PLATE) {
            // Locate the SearchView in the layout
            editsearch = (SearchView) view.findViewById(R.id.search_view);
            editsearch.setOnQueryTextListener(this);
        } else {
            // Locate the EditText in the layout
            datesearch = (EditText) view.findViewById(R.id.search_view);
            datesearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context from onAttach and opens the picker on the day held in
                    // myCalendar.
                    new DatePickerDialog(mContext, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }

        return view;
    }

    private void updateLabel() {

        // Locale.US keeps the label's digits in ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(mFormat, Locale.US);

        datesearch.setText(sdf.format(myCalendar.getTime()));
    }

    public void onButtonPressed(ArrayList<NumberPlate> plates) {
        if (mListener != null) {
            mListener.onSearchFragmentInteraction(plates);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnSearchFragmentInteractionListener) {
            mListener = (OnSearchFragmentInteractionListener) context;
        } else {
            // Failing here stops the fragment from attaching to a host that could not receive row
            // taps.
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; the search runs while typing
        // instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Queries shorter than three characters do not search, so the list keeps its last result
        // until the third character is typed.
        if (newText != null && newText.length() >= 3) {
            adapter.filter(newText, filter_by);
        }
        return false;
    }

    //Perform date search
    private void performSearch(Calendar c) {
        // Formats with the same yyyy-MM-dd pattern as the label, producing the text that the date
        // query receives.
        SimpleDateFormat sdf = new SimpleDateFormat(mFormat);
        String text = sdf.format(c.getTime());
        if (text != null && text.length() >= 3) {
            adapter.filter(text, filter_by);
        }
    }
}
