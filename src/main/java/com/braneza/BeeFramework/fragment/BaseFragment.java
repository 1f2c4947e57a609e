package com.braneza.BeeFramework.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the old framework's fragments; they build their own views in onCreateView.
 */
public class BaseFragment extends Fragment {
}
