/*
 * Wraps Glide requests from the base loader so callers can load a URL or model into an ImageView
 * or a custom Target. Options include scale type, placeholder, listener, cache signature,
 * original-size decoding and bitmap transformations. The methods get GlideRequests from
 * getGlideRequests and return without loading when it is null or when an argument they check is
 * null. Shorter overloads fill in defaults and pass to the two full load methods.
 */
package com.galmenex.view.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.cn.draberex.GlideRequest;
import com.cn.draberex.GlideRequests;
import com.cn.draberex.util.CNImageLoader;

public class ImageLoader extends CNImageLoader {


    public ImageLoader(Activity activity) {
        super(activity);
    }

    public ImageLoader(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ImageLoader(Fragment fragment) {
        super(fragment);
    }

    public ImageLoader(android.support.v4.app.Fragment fragment){
        super(fragment);
    }

    public ImageLoader(Context context) {
        super(context);
    }

    public void loadOriginalSize(ImageView imgView, String url) {
        // Passes a null scale type, no placeholder, no listener and no signature; only the
        // original-size flag differs from a plain load.
        load(imgView, url, null, 0, null, null, true);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType,
                     int placeholderId, RequestListener requestListener, String signature, boolean isOriginalSize) {
        if (imgView == null) return;
        GlideRequests glideRequests = getGlideRequests();
        if (glideRequests == null) return;
        GlideRequest<Drawable> requestDrawable = glideRequests.load(url);
        // A signature becomes part of Glide's cache key, so loading the same url with signature
        // "b" after "a" fetches it again instead of reusing the cached image.
        if (signature != null) requestDrawable = requestDrawable.signature(new ObjectKey(signature));

        if (requestListener != null)
            requestDrawable = requestDrawable.listener(requestListener);
        // An explicit scale type wins; otherwise CENTER_CROP is set only when the view has none,
        // so a scale type set in XML is kept.
        if (scaleType != null)
            imgView.setScaleType(scaleType);
        else if (imgView.getScaleType() == null)
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (placeholderId != 0)
            requestDrawable = requestDrawable.placeholder(placeholderId);
        // SIZE_ORIGINAL in both dimensions makes Glide decode at the source image's own size
        // instead of the view's measured size.
        if (isOriginalSize) {
            requestDrawable.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imgView);
        } else
            requestDrawable.into(imgView);
    }
    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType, int placeholderId) {
        load(imgView, url, scaleType, placeholderId, null, null, false);
    }

    public void load(ImageView imgView, String url, Transformation<Bitmap>... transformations) {
        // With five arguments this binds to the Object-model overload, not the seven-argument
        // String one, so a listener and signature cannot be set through this path.
        load(imgView, url, null, 0, transformations);
    }

    /** model is a url String or a Uri; the transformations (e.g. rounded corners) apply in order. */
    public void load(ImageView imgView, Object model, ImageView.ScaleType scaleType, int placeholderId, Transformation<Bitmap>... transformations) {
        if (imgView == null) return;
        GlideRequests glideRequests = getGlideRequests();
        if (glideRequests == null) return;
        GlideRequest<Drawable> requestDrawable = glideRequests.load(model);
        // A null or empty array leaves the request untransformed; several entries are applied
        // together in the given order.
        if (transformations != null && transformations.length > 0)
            requestDrawable = requestDrawable.transforms(transformations);
        if (scaleType != null)
            imgView.setScaleType(scaleType);
        else if (imgView.getScaleType() == null)
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (placeholderId != 0)
            requestDrawable = requestDrawable.placeholder(placeholderId);
        requestDrawable.into(imgView);
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Forwards with an extra int argument of 0.
        load(imageView, url, 0);
    }

    public void download(String url, SimpleTarget<Bitmap> simpleTarget) {
        if (url == null)
            return;
        GlideRequests glideRequests = getGlideRequests();
        if (glideRequests == null)
            return;
        // asBitmap makes Glide deliver a decoded Bitmap to the SimpleTarget instead of a Drawable.
        glideRequests.asBitmap().load(url).into(simpleTarget);
    }

    /** As loadTarget(url, target), with transformations (e.g. rounded corners) applied first. */
    public void loadTarget(String url, Target target, Transformation<Bitmap>... transformations) {
        if (url == null || target == null) return;
        GlideRequests glideRequests = getGlideRequests();
        if (glideRequests == null) return;
        // The transformations run on the loaded image before the cross-fade transition shows it in
        // the target.
        glideRequests.load(url).transforms(transformations).transition(DrawableTransitionOptions.withCrossFade()).into(target);
    }

    @Override
    public void loadTarget(String url, Target target) {
        if (url == null || target == null) return;
        GlideRequests glideRequests = getGlideRequests();
        if (glideRequests == null) return;
        GlideRequest<Drawable> requestDrawable = glideRequests.load(url);
        // The cross-fade animates from the target's previous drawable to the newly loaded one.
        requestDrawable = requestDrawable.transition(DrawableTransitionOptions.withCrossFade());
        requestDrawable.into(target);

    }
}
