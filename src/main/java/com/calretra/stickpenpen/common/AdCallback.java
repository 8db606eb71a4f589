package com.calretra.stickpenpen.common;

/**
 * Passed to AdActivity.collectAds by its callers.
 */
public interface AdCallback {
}
