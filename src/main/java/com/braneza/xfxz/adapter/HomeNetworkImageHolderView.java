/*
 * Supplies one page view for a ConvenientBanner of image URL strings. createView inflates
 * home_goods_banner_item and keeps its SimpleDraweeView and a new ImageLoader in fields. UpdateUI
 * then loads the given string into that view, so it relies on createView having run first on the
 * same instance.
 */
package com.braneza.xfxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmenex.view.util.ImageLoader;
import com.braneza.xfxz.R;

public class HomeNetworkImageHolderView implements Holder<String> {


    private View rootview;
    private SimpleDraweeView imageView;
    private ImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        imageLoader= new ImageLoader(context);
         LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params in the XML are not resolved against a
        // container here.
        rootview = mInflater.inflate(R.layout.home_goods_banner_item, null);

        imageView = (SimpleDraweeView) rootview.findViewById(R.id.drawee_banner_item_photo);
        return rootview;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageLoader.load(imageView,data);
    }
}
