/*
 * Empty marker interface with no methods; it only tags the types that implement it.
 */
package com.sylavia.android.cache;

public interface CacheMarker {
}
