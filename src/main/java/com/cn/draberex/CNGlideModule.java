package com.cn.draberex;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让Glide生成 GlideApp、GlideRequests、GlideRequest、GlideOptions
 */
@GlideModule
public final class CNGlideModule extends AppGlideModule {
}
