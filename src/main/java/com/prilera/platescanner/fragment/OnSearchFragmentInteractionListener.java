/*
 * Callback through which a search screen hands its host the number plates of a tapped group.
 */
package com.prilera.platescanner.fragment;

import com.prilera.platescanner.model.entity.NumberPlate;

import java.util.ArrayList;

public interface OnSearchFragmentInteractionListener {
    void onSearchFragmentInteraction(ArrayList<NumberPlate> plate);
}
