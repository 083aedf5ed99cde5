/*
 * Declares an empty subclass of the support library FileProvider, inheriting all of its behavior
 * unchanged.
 */
package com.alvenor.mlzxing.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
