/*
 * Comparator over cache directories that passes each pair to compareByPathLength; both arguments
 * must be CacheDirectory or null.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cache.CacheDirectory;

import java.util.Comparator;

class PathLengthComparator implements Comparator {
	final AlbumFoldersPage owner;
	PathLengthComparator(AlbumFoldersPage owner){
		this.owner=owner;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByPathLength((CacheDirectory) lhs, (CacheDirectory) rhs);
	}
	// Nulls come first, then longer paths before shorter ones.
	public int compareByPathLength(CacheDirectory o1, CacheDirectory o2) {
		// Paths of length 12 and 8 give diff 4 and so -1, which puts the longer one first; a
		// non-null first argument with a null second skips the outer branch and keeps 1.
		int result=1;
		if(o1==null || o2!=null){
			if(o1==null && o2!=null)
				result=-1;
			else if (o1==null && o2==null) 
				result=0;
			else{
				int diff= o1.getPath().length() - o2.getPath().length();
				if (diff== 0)
					result=0;
				else if (diff>= 0)
					result=-1;
			}
		}
		return result;
	}
}
