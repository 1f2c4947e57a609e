/*
 * Shows an adopted plot's name and picture. newInstance stores an InadaBean.DataBean as a
 * Serializable under "data". onCreateView reads it back, sets the name text and loads the picture
 * with Glide. An empty picture path shows the default image, and a relative one is prefixed with
 * the server root. If no bean is found the layout is shown as inflated.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.InadaBean;

/**
 * Second page of an adopted plot: the plot's picture with its name.
 */
public class Inada_Map_Fragment extends Fragment {

    private static final String ARG_PARAM = "data";

    public static Inada_Map_Fragment newInstance(InadaBean.DataBean data) {
        Inada_Map_Fragment fragment = new Inada_Map_Fragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inada_map, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_inada_map);
        // Null arguments and a missing "data" entry both give a null bean, which skips all filling
        // below.
        InadaBean.DataBean bean = getArguments() == null ? null : (InadaBean.DataBean) getArguments().getSerializable(ARG_PARAM);
        if (bean != null) {
            ((TextView) view.findViewById(R.id.tv_inada_map_name)).setText(bean.getDaotian_name());
            String img = bean.getDaotian_img();
            if (TextUtils.isEmpty(img)) {
                iv.setImageResource(R.mipmap.default_image);
            } else {
                // A path starting with "http" (which includes "https") is used as is. A relative
                // path such as "a/b.jpg" is appended to the server root. The default image shows
                // while loading.
                Glide.with(getActivity()).load(img.startsWith("http") ? img : "http://203.0.113.4/" + img).placeholder(R.mipmap.default_image).into(iv);
            }
        }
        return view;
    }
}
