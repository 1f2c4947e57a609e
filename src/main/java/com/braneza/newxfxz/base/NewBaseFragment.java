/*
 * Builds a fragment's view from its layout id and hands it to initView, then to initData, before
 * returning it. mContext is kept from onAttach, which runs before onCreateView, so both hooks can
 * use it.
 */
package com.braneza.newxfxz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.newxfxz.utils.DialogHelper;

/**
 * Inflates getLayoutId, then runs initView on the new view and initData.
 */
public abstract class NewBaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, because the fragment manager attaches the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void reqPermission(int requestCode, String[] permissions) {
        // The argument order is swapped against Fragment.requestPermissions; results arrive in
        // this fragment's onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void closeBar() {
        DialogHelper.getInstance().close();
    }
}
