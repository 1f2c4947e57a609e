/*
 * Tab fragment for unreviewed items; it inflates a static layout and loads nothing.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.xfxz.R;

/**
 * 未评价
 */
public class Evaluate_Noevaluate_Fragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot stays false because the FragmentManager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_evaluate__noevaluate, container, false);
        return view;
    }
}
