/*
 * Declares an app-specific subclass of the support library FileProvider.
 */
package com.braneza.xfxz.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
