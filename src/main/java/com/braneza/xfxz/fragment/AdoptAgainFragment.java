package com.braneza.xfxz.fragment;

import android.os.Bundle;

/**
 * Adoption page of the category tab at a pager position; the type list (position 0: paddy plots)
 * is AdoptTypeFragment's.
 */
public class AdoptAgainFragment extends AdoptTypeFragment {

    public static AdoptAgainFragment getadoptAgainFragment(int position) {
        AdoptAgainFragment fragment = new AdoptAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
