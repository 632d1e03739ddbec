/*
 * A checked exception with no fields or constructors of its own.
 */
package com.sylavia.android.cachedb;

class CacheException extends Exception {
}
