/*
 * Subclasses the support-library FileProvider without changes, giving the app its own provider
 * class.
 */
package com.cn.draberex.util;

import android.support.v4.content.FileProvider;

public class CNFileProvider extends FileProvider {
}
