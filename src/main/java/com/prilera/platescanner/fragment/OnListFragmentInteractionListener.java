/*
 * Callback through which a list fragment passes a list of plates.
 */
package com.prilera.platescanner.fragment;

import com.prilera.platescanner.model.entity.NumberPlate;

import java.util.List;

public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(List<NumberPlate> item);
}
