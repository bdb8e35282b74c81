/*
 * Callback that passes a single chosen NumberPlate to the host.
 */
package com.prilera.platescanner.fragment;

import com.prilera.platescanner.model.entity.NumberPlate;

public interface OnSingleListFragmentInteractionListener {
    void onSingleListFragmentInteraction(NumberPlate plate);
}
