/*
 * Stand-in for the CSJ (tt) ad SDK, not the real SDK: an image of an ad. The stand-in's ads have
 * none.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTImage {

    public abstract String getImageUrl();
}
