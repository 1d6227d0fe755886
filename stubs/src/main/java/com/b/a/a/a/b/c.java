/*
 * Bridge: Universal Image Loader's Md5FileNameGenerator under its ProGuard name com.b.a.a.a.b.c.
 */
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
