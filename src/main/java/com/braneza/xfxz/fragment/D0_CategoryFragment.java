package com.braneza.xfxz.fragment;

import android.support.v4.app.Fragment;

/**
 * Earlier category tab; TabsFragment still declares a field of this type but shows other pages.
 */
public class D0_CategoryFragment extends Fragment {
}
