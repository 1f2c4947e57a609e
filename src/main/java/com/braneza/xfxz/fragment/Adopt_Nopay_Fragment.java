/*
 * Inflates fragment_adopt_nopay_ and returns it as is, with no data loading, listeners or state,
 * so the screen is only what that layout declares.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.xfxz.R;

public class Adopt_Nopay_Fragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view =  inflater.inflate(R.layout.fragment_adopt_nopay_, container, false);

        return view;
    }
}
