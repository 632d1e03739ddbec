/*
 * Holds a dated group of items and the set of city names seen among them. add creates the list on
 * first use and records a city only when the item has both a region and a city. joinNames joins
 * those cities with two spaces, or returns null when none was recorded. sort orders the items with
 * ItemComparator.
 */
package com.sylavia.android.d.group;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class FileGroup {

	public Date date;
	public ArrayList<ProgramItem> items;
	public Set names;

	public int size() {
		return items == null ? 0 : items.size();
	}

	public void add(ProgramItem p) {
		if (items == null)
			items = new ArrayList<ProgramItem>();
		items.add(p);

		if (p.getRegion() != null && p.getCity() != null) {
			if (names == null)
				names = new HashSet();
			names.add(p.getCity());
		}
	}

	public void sort(boolean ascent) {
		ItemComparator c = new ItemComparator(this, ascent);
		Collections.sort(items, c);
	}

	public String joinNames() {
		if (names != null) {
			StringBuilder sb = new StringBuilder();
			for (Object name : names) {
				if (sb.length() > 0) {
					sb.append("  ");
				}
				sb.append((String) name);
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	public Date getDate() {
		return date;
	}

	public ProgramItem getFirst() {
		return items == null ? null : (ProgramItem) items.get(0);
	}
}
