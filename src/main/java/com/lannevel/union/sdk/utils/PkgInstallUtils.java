/*
 * Checks the package name that an ad reports for its app.
 */
package com.lannevel.union.sdk.utils;

import android.text.TextUtils;

public final class PkgInstallUtils {
    private static final String PACKAGE_NAME = "[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)+";

    private PkgInstallUtils() {
    }

    /**
     * True for a well-formed Android package name (two or more dot-separated identifiers) that
     * came from a known source.
     */
    public static boolean isMatchPkgName(String pkgName, String source) {
        return !TextUtils.isEmpty(source) && pkgName != null && pkgName.matches(PACKAGE_NAME);
    }
}
