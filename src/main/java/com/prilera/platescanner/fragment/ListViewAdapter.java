/*
 * Backs a ListView with groups of number plates, one row per plate number showing the number and
 * how many readings share it. The rows it shows live in the list object the caller passed in, not
 * a copy, so filter clears and refills that same list. filter queries NumberPlateDAO, turns each
 * returned map entry into a ClusteredNumberPlate in the scratch list arraylist, then copies the
 * matching groups back and redraws. Tapping a row hands that group's plates to the listener, if
 * one was given.
 */
package com.prilera.platescanner.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prilera.platescanner.CommonUtil;
import com.prilera.platescanner.R;
import com.prilera.platescanner.model.db.NumberPlateDAO;
import com.prilera.platescanner.model.entity.ClusteredNumberPlate;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    private OnSearchFragmentInteractionListener mListener;
    /**
     * Displayed rows; this is the list passed to the constructor, so changes made here are visible
     * to its owner.
     */
    private List<ClusteredNumberPlate> plateGroups = null;
    /**
     * Scratch list rebuilt from the database on each filter call; the constructor's snapshot is
     * discarded on the first filter.
     */
    private ArrayList<ClusteredNumberPlate> arraylist;

    public ListViewAdapter(Context context, OnSearchFragmentInteractionListener listener, List<ClusteredNumberPlate> plateGroups) {
        mContext = context;
        mListener = listener;
        this.plateGroups = plateGroups;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ClusteredNumberPlate>();
        this.arraylist.addAll(plateGroups);
    }

    /**
     * Per-row views cached in the row's tag so recycled rows skip findViewById; plates holds the
     * group bound last, which the click handler reads at click time.
     */
    public class ViewHolder {
        TextView name;
        TextView contents;
        ArrayList<NumberPlate> plates;
    }

    @Override
    public int getCount() {
        return plateGroups.size();
    }

    @Override
    public ClusteredNumberPlate getItem(int position) {
        return plateGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different group after the list is
        // refiltered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated; a recycled view already carries its holder in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_view_items, null);
            // Locate the TextViews in list_view_items.xml
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.contents = (TextView) view.findViewById(R.id.contents);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        ClusteredNumberPlate cp = plateGroups.get(position);

        holder.plates = cp.getNumberPlates();
        holder.name.setText(cp.getNumber());
        // Concatenating with an empty string turns the int count into text; passing the int
        // directly would make setText treat it as a string resource id.
        holder.contents.setText("" + cp.getSize());

        // Listen for ListView Item Click
        if (view != null) {
            if(mListener != null){
                // A new listener is set on every bind, replacing the one left from the row's
                // previous position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onSearchFragmentInteraction(holder.plates);
                    }
                });
            }
        }

        return view;
    }

    // Reload the list from the database and filter it
    public void filter(String charText, int filter_by) {
        arraylist.clear();
        // Upper-casing before both the query and the contains check makes plate matching
        // case-insensitive, e.g. ab1 becomes AB1 and matches a group numbered XAB12 but not AB2.
        charText = charText.toUpperCase();
        NumberPlateDAO numberPlateDAO = new NumberPlateDAO(mContext);
        Map<String, ArrayList<NumberPlate>> map = numberPlateDAO.getNumberPlates(charText, filter_by);
        // An empty result still clears the rows below, so the list shows nothing alongside the
        // toast.
        if (map.size() != 0) {
            ClusteredNumberPlate cp;
            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                cp = new ClusteredNumberPlate();
                ArrayList<NumberPlate> nps = map.get(key);
                // The map key becomes the group's number and the size of its plate list becomes
                // the count.
                cp.setNumber(key);
                cp.setSize(nps.size());
                cp.setNumberPlates(nps);

                arraylist.add(cp);
            }
        } else {
            Toast.makeText(mContext, "No result found for " + charText, Toast.LENGTH_LONG).show();
        }
        plateGroups.clear();
        // Empty text and date searches show every group the query returned; plate searches keep
        // only groups whose number contains the text; any other filter_by value leaves the list
        // empty.
        if (charText.length() == 0) {
            plateGroups.addAll(arraylist);
        } else if(filter_by == CommonUtil.SEARCH_DATE) {
            plateGroups.addAll(arraylist);
        } else if(filter_by == CommonUtil.SEARCH_PLATE) {
            for (ClusteredNumberPlate wp : arraylist) {
                if (wp.getNumber().toUpperCase().contains(charText)) {
                    plateGroups.add(wp);
                }
            }
        }
        // Redraws the ListView from the refilled plateGroups.
        notifyDataSetChanged();
    }

}
