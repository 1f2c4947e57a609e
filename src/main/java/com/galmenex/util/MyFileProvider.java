/*
 * Subclass of the support FileProvider with no added behaviour, giving the app its own provider
 * class.
 */
package com.galmenex.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
