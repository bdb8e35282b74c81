/*
 * Shows one row per plate group from a map whose keys are plate texts and whose values are lists
 * of NumberPlate records. onBindViewHolder finds a position's group by walking the map's keys,
 * fills the row and wires its buttons. A ViewSwitcher toggles each row between a read-only layout
 * and an edit layout. Save writes the edited text through NumberPlateDAO, and delete removes the
 * group's records and image files before dropping the group from the shared map. Taps on the label
 * or the count reach the listener through callClickForLine.
 */
package com.prilera.platescanner.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prilera.platescanner.CommonUtil;
import com.prilera.platescanner.R;
import com.prilera.platescanner.model.db.NumberPlateDAO;
import com.prilera.platescanner.model.entity.NumberPlate;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} that displays number plates grouped by plate text and makes a call to the
 * specified {@link OnListFragmentInteractionListener} when a line is clicked.
 */
public class NumberPlateViewAdapter extends RecyclerView.Adapter<NumberPlateViewAdapter.ViewHolder> {

    /**
     * Kept by reference, so removals made here also change the caller's map. Row positions follow
     * the key iteration order, which must not change between binds.
     */
    private final Map<String,ArrayList<NumberPlate>> mValues;
    /**
     * May be null, in which case row taps only do nothing.
     */
    private final OnListFragmentInteractionListener mListener;
    private final Context mContext;

    public NumberPlateViewAdapter(Map<String,ArrayList<NumberPlate>>  items, OnListFragmentInteractionListener listener
                                  ,Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The map has no index access, so walk the keys up to the requested position
        Iterator<String> it = mValues.keySet().iterator();
        // Counts the keys skipped so far; position 2 skips the first two keys and binds the third.
        // A position at or past the map size binds nothing.
        int i = 0;
        while (it.hasNext()){
            String key = it.next();
            if (i != position){
                i++;
                continue;
            }
            // get(0) throws on an empty list, so every group needs at least one record. Its plate
            // text fills both the label and the edit field.
            holder.mItem = mValues.get(key);
            holder.mTxtIdView.setText(mValues.get(key).get(0).getNumberPlate());
            holder.mIdView.setText(mValues.get(key).get(0).getNumberPlate());
            // The count column is the group size, e.g. three records show "3".
            holder.mContentView.setText(mValues.get(key).size()+"");
            CommonUtil.logAppMessages(this.toString()+"Loading data "+mValues.get(key).get(0).getNumberPlate());

            // Tapping the count and tapping the label lead to the same listener call.
            holder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   callClickForLine(holder);
                }
            });
            holder.mTxtIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callClickForLine(holder);
                }
            });
            // A reused holder keeps only the watcher of its latest bind.
            holder.mIdView.removeTextChangedListener(holder.mWatcher);
            holder.mWatcher = new TextWatcher() {

                public void afterTextChanged(Editable s) { }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) { }
                // The flag stops the setText below from re-entering this watcher, since setText
                // fires onTextChanged again. setText moves the cursor, so it is put back after the
                // typed text.
                boolean ignoreChange = false;
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (ignoreChange == false) {
                        ignoreChange = true;
                        // Uppercases the whole field, so typing "ab1" shows "AB1".
                        holder.mIdView.setText(holder.mIdView.getText().toString().toUpperCase());
                        // start + count is the end of the inserted text, e.g. one character typed
                        // at index 3 puts the cursor at 4.
                        holder.mIdView.setSelection(start + count);
                        ignoreChange = false;
                    }
                }
            };
            holder.mIdView.addTextChangedListener(holder.mWatcher);

            holder.mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns to the read-only layout without restoring the field, so typed text
                    // stays until the next bind.
                    holder.switcher.showPrevious();
                }
            });
            holder.mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NumberPlateDAO dao;
                    String editText = holder.mIdView.getText().toString();
                    dao = new NumberPlateDAO(holder.mView.getContext());
                    // The DAO gets the new text and the whole group. A result above zero counts as
                    // success; on zero the edit layout stays open. Only the label is changed here,
                    // not the map key.
                    if(dao.updateNumberPlate(editText,holder.mItem) > 0){
                        holder.switcher.showPrevious();
                        holder.mTxtIdView.setText(editText);
                    }
                }
            });
            holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NumberPlateDAO dao;
                    String numberPlate = holder.mItem.get(0).getNumberPlate();
                    dao = new NumberPlateDAO(holder.mView.getContext());
                    // Deletion uses the group's plate, not the text typed in the edit field. Image
                    // files are removed only after the database reports deleted rows.
                    if(dao.deleteNumberPlate(numberPlate) > 0){
                        for (NumberPlate n:holder.mItem) {
                            // Image paths are resolved against CommonUtil.APP_PATH; records whose
                            // file is already gone are skipped.
                            File f = new File(CommonUtil.APP_PATH,n.getImagePath());
                            if(f.exists()){
                                f.delete();
                            }
                        }
                        // The plate leaves the list on the screen.
                        mValues.values().remove(holder.mItem);
                        // Rebinds every row because each later key's position shifts down by one.
                        notifyDataSetChanged();
                    }
                }
            });
            holder.mEditView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the edit layout; cancel and save go back with showPrevious.
                    holder.switcher.showNext();
                }
            });
            break;
        }
    }

    /**
     * Hands the listener the whole group list, not a single record.
     */
    private void callClickForLine(ViewHolder holder){
        if (null != mListener) {
            CommonUtil.logAppMessages(this.toString()+"clicked number plate "+holder.mItem.get(0).getNumberPlate());
            // Notify the listener that an item has been selected.
            mListener.onListFragmentInteraction(holder.mItem);
        }
    }
    @Override
    public int getItemCount() {
        // One row per key, matching the key walk in onBindViewHolder.
        return mValues.size();
    }

    /**
     * Finds the row's views once per inflated layout; only mItem and mWatcher change between
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTxtIdView;
        public final EditText mIdView;
        public final TextView mContentView;
        public final ImageView mEditView;
        public final ImageView mDeleteView;
        public final ImageView mSave;
        public final ImageView mCancel;
        public final LinearLayout edit_lay;
        public final LinearLayout view_lay;
        public final ViewSwitcher switcher;

        /**
         * Set on each bind and read by the click handlers at click time, so a recycled holder acts
         * on the group it currently shows.
         */
        public List<NumberPlate> mItem;
        /**
         * Kept so the next bind can detach it before adding a new one.
         */
        public TextWatcher mWatcher;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTxtIdView = (TextView) view.findViewById(R.id.txt_id);
            mIdView = (EditText) view.findViewById(R.id.id);
            mContentView = (TextView) view.findViewById(R.id.content);
            mEditView = (ImageView) view.findViewById(R.id.edit_btn);
            mDeleteView = (ImageView) view.findViewById(R.id.delete_btn);
            mSave = (ImageView) view.findViewById(R.id.save_btn);
            mCancel = (ImageView) view.findViewById(R.id.cancel_btn);
            edit_lay = (LinearLayout) view.findViewById(R.id.edit_lay);
            view_lay = (LinearLayout) view.findViewById(R.id.view_lay);
            switcher = (ViewSwitcher) view.findViewById(R.id.viewswitcher);
        }

        @Override
        public String toString() {
            // Appends the count text shown in the row.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
