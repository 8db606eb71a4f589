/*
 * Names the two ad kinds that callers pass to collectAds: Facebook, or any other.
 */
package com.calretra.stickpenpen.common;

public class AdContext {

	public enum Type {
		Facebook_Ad, Other_Ad
	}
}
