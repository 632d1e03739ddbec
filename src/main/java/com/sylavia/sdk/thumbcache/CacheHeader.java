/*
 * In-memory copy of the ByteCacheFile header, with fields in on-disk order.
 */
package com.sylavia.sdk.thumbcache;

class CacheHeader 
{	
	int version;
	int count;
	int freeCount;
	
	int dataSize;
	int head;
	int tail;
}
