package com.braneza.xfxz.fragment;

import android.support.v4.app.Fragment;

/**
 * Earlier profile tab; TabsFragment still declares a field of this type but shows other pages.
 */
public class E0_ProfileFragment extends Fragment {
}
