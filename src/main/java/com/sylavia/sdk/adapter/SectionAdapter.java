/*
 * Flattens an ordered list of Section objects into one BaseAdapter row list. Each section gets a
 * consecutive run of positions and its own range of view types. The row and type totals are
 * computed lazily and cached, with -1 meaning not yet known. The section and offset of the last
 * flat position asked for are memoized in position. addSection and clearSections reset all three
 * caches; a section whose own count changes later is not seen until one of them runs.
 */
package com.sylavia.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylavia.album.sections.BaseItemList;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SectionAdapter extends BaseAdapter 
{
	protected ArrayList sections = new ArrayList();
	protected int count = -1;
	protected int viewTypeCount = -1;
	
	SectionPosition position = new SectionPosition();
	
	public int getSectionViewType(int section, int offset) {
		return ((Section) sections.get(section)).isVisibleInMode(offset);
	}
	
	public View getSectionView(int section, int offset, View convertView) {
		return ((Section) sections.get(section)).getItemView(offset, convertView);
	}

	/**
	 * Maps a flat position to a section and an offset by summing section counts in order. For
	 * example, counts 3, 2, 4 and position 4 give section 1, offset 1. A position at or past the
	 * total leaves section equal to the number of sections and offset 0.
	 */
	void updatePosition(int position) {
		if (this.position.flatPosition != position) {
			this.position.section = 0;
			this.position.offset = 0;

			int total = 0;
			Iterator iterator = sections.iterator();
			while (iterator.hasNext()) {
				Section section = ((Section) iterator.next());
				int count = section.isCancelable();
				if (total + count > position) {
					this.position.offset = position - total;
					break;
				}
				this.position.section++;
				total += count;
			}

			this.position.flatPosition = position;
		}
	}
	
	public void addSection(Section section) 
	{
		sections.add(section);
		count = -1;
		viewTypeCount = -1;
		position.flatPosition = -1;
	}
	
	protected void computeCounts()
	{
		count = 0;
		viewTypeCount = 0;
		Iterator iterator = sections.iterator();
		while(iterator.hasNext()) {
			Section section = (Section) iterator.next();
			count += section.isCancelable();
			viewTypeCount += section.unbind();
		}
	}
	
	public void clearSections() 
	{
		sections.clear();
		count = -1;
		viewTypeCount = -1;
		position.flatPosition = -1;
	}
	
	public int getCount()
	{
		if (count == -1) {
			computeCounts();
		}
		return count;
	}
	
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Adds the type counts of all earlier sections so that types from different sections never
	 * collide. For example, type counts 2 and 3 put section 1's type 0 at 2, within the total of
	 * 5.
	 */
	public int getItemViewType(int position) {	
		updatePosition(position);
		int type = 0;
		for (int i=0; i < this.position.section; i++) {
			type += ((Section) sections.get(i)).unbind();
		}
		return getSectionViewType(this.position.section, this.position.offset) + type;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		updatePosition(position);
		return getSectionView(this.position.section, this.position.offset, convertView);
	}
	
	public int getViewTypeCount() {
		if (viewTypeCount == -1) {
			computeCounts();
		}
		return viewTypeCount;
	}

    public void refreshAll() {
        Iterator iterator = sections.iterator();
        while (iterator.hasNext()) {
            Section section = ((Section) iterator.next());
            if (section instanceof BaseItemList) {
                ((BaseItemList) section).getKey();
            }
        }
    }
	
}
