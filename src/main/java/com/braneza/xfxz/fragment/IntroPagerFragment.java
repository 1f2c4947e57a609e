/*
 * Shows one intro page picture. It reads "index" and "url" from the arguments. With an empty url
 * it shows a built-in picture chosen by index. Otherwise Glide loads the url, with that built-in
 * picture as placeholder.
 */
package com.braneza.xfxz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;

/**
 * One intro page: the server picture in "url", or the built-in picture for "index" when it is empty.
 */
public class IntroPagerFragment extends Fragment {

    private int[] mPics = {R.mipmap.intro_page_1, R.mipmap.intro_page_2, R.mipmap.intro_page_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_pager, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_intro_pager);
        // The arguments must be set, because getArguments() is dereferenced directly. A missing
        // "index" reads as 0.
        int index = getArguments().getInt("index");
        String url = getArguments().getString("url");
        if (TextUtils.isEmpty(url)) {
            // The index wraps around the three built-in pictures. For example, index 4 gives 4 % 3
            // = 1, so intro_page_2 is shown.
            iv.setImageResource(mPics[index % mPics.length]);
        } else {
            Glide.with(getActivity()).load(url).placeholder(mPics[index % mPics.length]).into(iv);
        }
        return view;
    }
}
