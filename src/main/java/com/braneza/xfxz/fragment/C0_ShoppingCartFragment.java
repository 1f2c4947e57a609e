package com.braneza.xfxz.fragment;

import android.support.v4.app.Fragment;

/**
 * Earlier cart tab; TabsFragment still declares a field of this type but shows other pages.
 */
public class C0_ShoppingCartFragment extends Fragment {
}
