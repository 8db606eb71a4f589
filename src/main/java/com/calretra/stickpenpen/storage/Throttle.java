/*
 * Debounce gates for repeated user actions. Each method compares the current time with the last
 * time its own gate let a call through, and reports a repeat when less than its window has passed.
 * Each method keeps a separate static timestamp, so calls to one gate do not affect another.
 */
package com.calretra.stickpenpen.storage;

/**
 * 防多次重复操作
 * 
 * 
 */
public class Throttle {
	private static long lastShortGateTime;
	private static long lastIntGateTime;
	private static long lastLongGateTime;
	private static long lastParamGateTime;

	/**
	 * 防多次重复操作
	 */
	public static boolean isRapidRepeat600() {
		long nowTime = System.currentTimeMillis();
		long offsetTime = nowTime - lastShortGateTime;
		boolean result;
		// A rejected call leaves the gate time alone, so the window runs from the last accepted
		// call. Example: accepted at 1000, a call at 1400 is a repeat, and a call at 1700 is
		// accepted and resets the gate. A gate time of 0, or one ahead of the clock, never counts
		// as a repeat.
		if (0 < offsetTime && offsetTime < 600) {
			result = true;
		} else {
			lastShortGateTime = nowTime;
			result = false;
		}
		return result;
	}

	public static boolean isRapidRepeatWithin(int millSeconds) {
		long nowTime = System.currentTimeMillis();
		long offsetTime = nowTime - lastIntGateTime;
		boolean result;
		// Every caller shares this one gate, whatever window it passes.
		if (0 < offsetTime && offsetTime < millSeconds) {
			result = true;
		} else {
			lastIntGateTime = nowTime;
			result = false;
		}
		return result;
	}

	public static boolean isRapidRepeatWithinMillis(long millSeconds) {
		long nowTime = System.currentTimeMillis();
		long offsetTime = nowTime - lastParamGateTime;
		boolean result;
		if (0 < offsetTime && offsetTime < millSeconds) {
			result = true;
		} else {
			lastParamGateTime = nowTime;
			result = false;
		}
		return result;
	}

	/**
	 * 防多次重复操作
	 */
	public static boolean isRapidRepeat1200() {
		long nowTime = System.currentTimeMillis();
		long offsetTime = nowTime - lastLongGateTime;
		boolean result;
		if (0 < offsetTime && offsetTime < 1200) {
			result = true;
		} else {
			lastLongGateTime = nowTime;
			result = false;
		}
		return result;
	}

}
