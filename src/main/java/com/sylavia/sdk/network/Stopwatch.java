/*
 * Measures intervals with System.nanoTime. The tick methods return the time since the last tick or
 * reset and restart the interval. accumulate adds the interval to a total that reads in
 * milliseconds, e.g. 2,500,000 ns reads as 2.5. reset does not clear that total.
 */
package com.sylavia.sdk.network;

public final class Stopwatch {
	long startTick;
	long lastTick;
	long accumulatedNanos = 0;
	
	public Stopwatch() {
		startTick = lastTick = System.nanoTime();
	}
	
	public long tickNanos() {
		long now = System.nanoTime();
		long diff = now - lastTick;
		lastTick = now;
		return diff;
	}
	
	public float tickMillis() {
		float diff = (System.nanoTime() - lastTick) / 1000000f;
		lastTick= System.nanoTime();
		return diff;
	}
	
	public void reset() {
		lastTick = System.nanoTime();
	}
	
	public void accumulate() {
		long now = System.nanoTime();
		accumulatedNanos += (now - lastTick);
		lastTick = now;
	}
	
	public float getAccumulatedMillis() {
		return accumulatedNanos / 1000000f;
	}
	
}
