/*
 * Collects label/value rows about the dialog's item once, in the constructor, and renders each as
 * one "label : value" text row. Values come from the item's fields, from decoding the image
 * bounds, from an address lookup in the cache database and from a c object loaded with the file
 * path. The optional sources add rows only when they yield a value, so the number of rows varies
 * from photo to photo.
 */
package com.sylavia.android.views.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gallery3d.d.c;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.geo.AddressInfo;
import com.sylavia.sdk.network.BitmapUtil;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class PhotoInfoAdapter extends BaseAdapter {
	final PhotoDetailDialog dialog;
	ArrayList items=new ArrayList();
	PhotoInfoAdapter(final PhotoDetailDialog dialog){
		this.dialog=dialog;
		Locale locale = Locale.getDefault();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		
		items.add(new InfoItem("文件名",dialog.photo.getFileName()));
		items.add(new InfoItem("路径",dialog.photo.getDirectory()));
		// kind is passed to formatFileSize and then repeated raw in parentheses.
		String sizeStr=MediaUtils.formatFileSize((long) dialog.photo.kind)+"("+dialog.photo.kind+")";
		items.add(new InfoItem("大小",sizeStr));
		// uniqueKey is read as milliseconds since the epoch.
		items.add(new InfoItem("修改时间", fmt.format(new Date(dialog.photo.uniqueKey))));
		try
		{
			// A DecodeException or a null result just leaves out the dimensions row.
			int[] size = BitmapUtil.decodeBounds(dialog.photo.path);
			if (size != null) {
				// Megapixels are width times height divided by one million, e.g. 4000x3000 gives
				// "4000x3000( 12.0MP)".
				String s = size[0] + "x" + size[1] + "( "
						+ String.format("%.01f", ((float) (size[0] * size[1]) / 1e3f / 1e3f)) + "MP)";
				items.add(new InfoItem("尺寸", s));
			}
		}
		catch (DecodeException decodeexception)
		{
		}
		items.add(new InfoItem("拍摄时间", dialog.photo.date == null ? "-" : fmt.format(dialog.photo.date)));
        items.add(new InfoItem("经纬度", !dialog.photo.hasLocation() ? "-" : (dialog.photo.getLatitude() + "," + dialog.photo.getLongitude())));
        AddressInfo il = CacheDatabase.getInstance().getImageInfo(dialog.photo);
        if (il != null)
            items.add(new InfoItem("拍摄地点",String.format("%s%s%s", new Object[] { il.getProvince(), il.getCity(), il.getDistrict()} )));
        if (dialog.photo.category != null)
            items.add(new InfoItem("相机", dialog.photo.category));
        // Any exception ends this block, so rows added before the failing read stay and all later
        // ones are missing.
        try {
        	c over = new c();
        	over.a(dialog.photo.path);
        	String manufacture = over.c(c.g).g();
        	items.add(new InfoItem("制造商", manufacture));
        	int flash=over.c(c.Z).d(0);
        	// Only the lowest bit of the flash value decides the text.
        	items.add(new InfoItem("闪光灯", (flash&1) == 0 ? "未使用" : "打开"));
        	int wb=over.c(c.aA).d(0);
        	items.add(new InfoItem("白平衡", wb==1 ? "手动" : "自动"));
        	double f=over.c(c.aa).a(0L).c();
        	items.add(new InfoItem("焦距", String.valueOf(f)+"mm"));
        	 f=Double.valueOf(String.valueOf(over.c(c.G).a(0L).c()));
             // For a fraction the reciprocal is rounded, e.g. 0.004 gives 250 + 0.5 truncated to
             // 250, so "1/250".
             String v;
             // Exposures shorter than a second are shown as a fraction
             if (f < 1.0)
                 v = String.format(locale, "%d/%d", new Object[] {Integer.valueOf(1),  Integer.valueOf((int)(1.0 / f + 0.5)) } ) ;
             else
             {
                 // Whole seconds come first, then the remainder as a rounded fraction, e.g. 2.5
                 // gives "2'' 1/2"; a remainder of 0.0001 or less is dropped, so 2.0 gives "2''".
                 int i = (int)f;
                  f -= i;
                 v = String.valueOf(String.valueOf(i)) + "''";
                 if (f > 0.0001)
                     v = String.valueOf(v) + String.format(locale, " %d/%d", new Object[]{ Integer.valueOf(1),  Integer.valueOf((int)(1.0 / f + 0.5)) } );
             }
             items.add(new InfoItem("曝光时间", v));
        } catch (final FileNotFoundException e) {
        } catch (final Exception ex) {
            
        }
        
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// getItem returns null and getItemId 0 for every row; getView reads items directly
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View list, ViewGroup root) {
		// A recycled row view is reused; a new one is inflated with the dialog's context only when
		// none is passed.
		if(list==null)
			list=LayoutInflater.from(this.dialog.context).inflate(Layout.photo_detail_item, null);
		TextView txt=(TextView)list.findViewById(ViewIds.textView1);
		InfoItem item=(InfoItem)items.get(position);
		txt.setText(item.label+" : "+item.value);
		
		return list;
	}

}
