package com.sylavia.sdk.adapter;

/**
 * A flat list position resolved to a section and the row inside it. flatPosition starts at -1 so
 * the first lookup always resolves.
 */
class SectionPosition {
	int flatPosition = -1;
	int section;
	int offset;
}
