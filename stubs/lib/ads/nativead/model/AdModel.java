/*
 * Stand-in for the native ad library (an ad service, not rebuilt here). The look of a native ad.
 */
package lib.ads.nativead.model;

public enum AdModel {
    AD_MODEL_LIGHT_MIDDLE
}
