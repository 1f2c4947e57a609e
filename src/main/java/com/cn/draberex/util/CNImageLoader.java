/*
 * Wraps the generated Glide API to load URL strings, URIs, files or resource ids into ImageViews
 * or custom targets. The loader is built around one host: an Activity, FragmentActivity, framework
 * Fragment, support Fragment or Context. getGlideRequests picks the first non-null host, and a
 * load does nothing when there is no host or the view is null. Most URL overloads lead into the
 * seven-argument load. That method rewrites the URL with an image-processing query, sets the scale
 * type and attaches an error drawable, listener, signature and original-size decoding. The
 * overloads that take transformations go through loadModel instead and skip those steps.
 */
package com.cn.draberex.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.cn.draberex.GlideApp;
import com.cn.draberex.GlideOptions;
import com.cn.draberex.GlideRequest;
import com.cn.draberex.GlideRequests;

import java.io.File;

/**
 * 图片显示类
 */
public class CNImageLoader {

    /**
     * Each constructor sets exactly one of these host fields; the others stay null.
     */
    private FragmentActivity fragmentActivity;
    private Activity activity;
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentV4;
    private Context context;

    public CNImageLoader(Activity activity) {
        this.activity = activity;
    }

    public CNImageLoader(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public CNImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public CNImageLoader(android.support.v4.app.Fragment fragmentV4) {
        this.fragmentV4 = fragmentV4;
    }

    public CNImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Resolves to the fixed-arity (scaleType, placeholder, errorId) overload rather than the
     * varargs one, and ends in the seven-argument load; 0 means no drawable throughout.
     */
    public void load(ImageView imgView, String url) {
        load(imgView, url, null, 0, 0);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType) {
        load(imgView, url, scaleType, 0, 0);
    }

    public void load(ImageView imgView, String url, RequestListener listener) {
        load(imgView, url, null, 0, 0, listener);
    }

    public void load(ImageView imgView, String url, int placeholderResId) {
        load(imgView, url, null, placeholderResId, 0);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType, int placeholderResId) {
        load(imgView, url, scaleType, placeholderResId, 0);
    }

    /**
     * Goes through loadModel, so it gets no URL rewrite, no error drawable, no default CENTER_CROP
     * and no original-size override.
     */
    public void load(ImageView imgView, String url, Transformation<Bitmap>... transformations) {
        loadModel(imgView, url, null, 0, transformations);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType, int placeholderResId,
                     Transformation<Bitmap>... transformations) {
        loadModel(imgView, url, scaleType, placeholderResId, transformations);
    }

    public void load(ImageView imgView, Uri uri, ImageView.ScaleType scaleType, int placeholderResId,
                     Transformation<Bitmap>... transformations) {
        loadModel(imgView, uri, scaleType, placeholderResId, transformations);
    }

    /**
     * Loads a url or uri with optional bitmap transformations (e.g. rounded or circle crops).
     */
    private void loadModel(ImageView imgView, Object model, ImageView.ScaleType scaleType, int placeholderResId,
                           Transformation<Bitmap>[] transformations) {
        // The null view check is folded into the lookup: a null view yields null requests and an
        // early return.
        GlideRequests glideRequests = imgView == null ? null : getGlideRequests();
        if (glideRequests == null) {
            return;
        }
        GlideRequest<Drawable> glideRequest = glideRequests.load(model);
        // An empty varargs array, as in load(view, url) with no transformations, applies none.
        if (transformations != null && transformations.length > 0) {
            glideRequest = glideRequest.transforms(transformations);
        }
        // The scale type is set on the view before into(), which is where Glide reads it.
        if (scaleType != null) {
            imgView.setScaleType(scaleType);
        }
        if (placeholderResId != 0) {
            glideRequest = glideRequest.placeholder(placeholderResId);
        }
        glideRequest.into(imgView);
    }

    public void load(ImageView imgView, String url, int placeholderResId, int errorId) {
        load(imgView, url, null, placeholderResId, errorId);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType, int placeholderResId, int errorId) {
        load(imgView, url, scaleType, placeholderResId, errorId,null);
    }

    public void load(ImageView imgView, String url, ImageView.ScaleType scaleType, int placeholderResId, int errorId,
                     RequestListener listener) {
        load(imgView,url,scaleType,placeholderResId,errorId,listener,null);
    }

    public void load(ImageView imgView,String url,ImageView.ScaleType scaleType,int placeholderResId, int errorId,
                     RequestListener listener,String signature){
        if (imgView != null) {
            try {
                if (url != null && !url.endsWith("gif") && !url.endsWith("png")) {
                    url = url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_1000/quality,q_80/format,png";//png
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlideRequests glideRequests = getGlideRequests();
            if (glideRequests != null) {
                GlideRequest glideRequest = glideRequests.load(url);
                // The signature joins the cache key, so a new signature string forces a fresh
                // fetch for the same URL.
                if (signature != null) {
                    glideRequest = glideRequest.signature(new ObjectKey(signature));
                }
                if (listener != null) {
                    glideRequest = glideRequest.listener(listener);
                }
                // Without an explicit scale type, CENTER_CROP is used only when the view reports
                // no scale type.
                if (scaleType != null) {
                    imgView.setScaleType(scaleType);
                } else if (imgView.getScaleType() == null) {
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (placeholderResId != 0) {
                    glideRequest = glideRequest.placeholder(placeholderResId);
                }
                if (errorId != 0) {
                    glideRequest = glideRequest.error(errorId);
                }
                // Decodes at the source image's full dimensions instead of the view's measured
                // size.
                glideRequest.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                glideRequest.into(imgView);
            }
        }
    }

    /**
     * Cross-fades into a caller-supplied Target; a null url or target does nothing, and no URL
     * rewrite is applied.
     */
    public void loadTarget(String url, Target target) {
        if (url != null && target != null) {
            GlideRequests glideRequests = getGlideRequests();
            if (glideRequests != null) {
                GlideRequest<Drawable> glideRequest = glideRequests.load(url).transition(DrawableTransitionOptions.withCrossFade());
                glideRequest.into(target);
            }
        }
    }

    /**
     * Loads a drawable resource id with a cross-fade; no placeholder, scale type or size override
     * is applied.
     */
    public void load(ImageView imgView, int loadResId) {
        if (imgView != null) {
            GlideRequests glideRequests = getGlideRequests();
            if (glideRequests != null) {
                glideRequests.load(loadResId).transition(DrawableTransitionOptions.withCrossFade()).into(imgView);
            }
        }
    }

    public void load(ImageView imgView, File file, ImageView.ScaleType scaleType, int placeholderResId) {
        // The cast picks the varargs overload and passes a null array, which that method treats as
        // no transformations.
        load(imgView, file, scaleType, placeholderResId, (Transformation<Bitmap>[]) null);
    }

    public void load(ImageView imgView, File file, ImageView.ScaleType scaleType, int placeholderResId,
                     Transformation<Bitmap>... transformations) {
        if (imgView != null) {
            GlideRequests glideRequests = getGlideRequests();
            if (glideRequests != null) {
                // Local files bypass both the memory and disk caches, so a file rewritten at the
                // same path shows its new content instead of a cached image.
                GlideRequest glideRequest = glideRequests.load(file).apply(new GlideOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(DrawableTransitionOptions.withCrossFade());
                if (transformations != null) {
                    glideRequest.transforms(transformations);
                }
                if (scaleType != null) {
                    imgView.setScaleType(scaleType);
                } else if (imgView.getScaleType() == null) {
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (placeholderResId != 0) {
                    glideRequest = glideRequest.placeholder(placeholderResId);
                }
                glideRequest.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                glideRequest.into(imgView);
            }
        }
    }

    /**
     * Example: with only context set, every earlier test fails and GlideApp.with(context) is
     * returned; with no host set, the result is null and callers skip the load. Binding to an
     * Activity or Fragment ties requests to its lifecycle.
     */
    public GlideRequests getGlideRequests() {
        return activity != null ? GlideApp.with(activity) : (fragmentActivity != null ? GlideApp.with(fragmentActivity) :
                (fragment != null ? GlideApp.with(fragment) : (fragmentV4 != null ? GlideApp.with(fragmentV4) : (context != null ? GlideApp.with(context) : null))));
    }
}
