package com.prilera.platescanner.fragment;

import android.net.Uri;

/**
 * Implemented by activities that host a fragment, so that interactions in
 * the fragment can be passed on to the activity.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
