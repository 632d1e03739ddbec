/*
 * Static helpers for a photo and video browser: turning file paths into media-store or file URIs,
 * formatting sizes, and recovering dates from metadata or file names. Others build share, crop,
 * map, camera, market and install intents, or show toasts and progress text. The toast and
 * progress-text methods check AppContext.isMainThread and otherwise post a runnable to the main
 * thread, so they can be called from worker threads. One Toast and one result Rect are held in
 * static fields and reused by every call. Several helpers fall back to
 * ActivityNavigator.getCurrentActivity() when no context is given.
 */
package com.sylavia.android.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.sylavia.android.camera.CameraState;
import com.sylavia.android.crop.CropImage;
import com.sylavia.android.views.ShareAppChooser;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.NetworkUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import org.apache.commons.lang.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class MediaUtils
{
    /**
     * Looks up the current activity when run, not when created, so the camera opens from whatever
     * screen is in front at that moment.
     */
    static Runnable cameraLauncher=new Runnable()
    {
        @Override
        public void run() {
            openCamera(ActivityNavigator.getCurrentActivity());
        }
        
    };
    
    static String[] cachedFileNames=null;
    public static String[] cachedPathNames=null;
    /**
     * Lazily created buffer that intersectRect fills and returns; every caller shares it.
     */
    private static Rect scratchRect;
    
    /**
     * Returns the overlap of two rectangles, or null when Rect.intersects finds none (rectangles
     * that only touch at an edge count as none). The result is the shared scratchRect, so the next
     * call overwrites it and a caller that keeps it must copy it. Example: (0,0,10,10) and
     * (5,5,20,20) take the larger left and top and the smaller right and bottom, giving
     * (5,5,10,10).
     */
    static public Rect intersectRect(Rect r1, Rect r2)
    {
        if(!Rect.intersects(r1, r2))
            return null;
        
        if(scratchRect==null)
            scratchRect=new Rect();
        
        scratchRect.set(r1.left>r2.left ? r1.left : r2.left, 
                        r1.top>r2.top ? r1.top : r2.top,
                        r1.right<r2.right ? r1.right : r2.right, 
                        r1.bottom<r2.bottom ? r1.bottom : r2.bottom);
        
        return scratchRect;
    }
    
    /**
     * Single Toast shared by showToastCore and showToastText; a new message replaces the text and
     * duration of this one instead of creating another, and it stays bound to the context it was
     * first built with.
     */
    static Toast toast=null;
    /**
     * Passed straight to Toast as its duration; 0 and 1 are the values of Toast.LENGTH_SHORT and
     * Toast.LENGTH_LONG.
     */
    public static int durationShort=0;
    public static int durationLong=1;
    
    public static Uri getMediaUri(String path, boolean local) {
        Uri uri=null;
        
        if(local)
            uri=Uri.fromFile(new File(path));
        else
        {
            try {
                // The content resolver is taken from the current activity, so this branch needs
                // one to exist.
                Activity act=ActivityNavigator.getCurrentActivity();
                ContentResolver cr=act.getContentResolver();
                int id;
                
                if(FileUtils.isImageFile(path))
                {
                    // Matches the full path against the _data column; when several rows match,
                    // only the first row's _id is used.
                    String[] columes={"_id", "_data"};
                    String selection="_data=?";
                    String[] selectionArgs={path};
                    
                    Cursor c=cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columes, selection, selectionArgs, null);
                    if(c!=null)
                    {
                        if(c.moveToNext())
                            id=c.getInt(0);
                        else
                            id=-1;
                        
                        // The cursor is closed before the early return below, so neither outcome
                        // leaves it open.
                        c.close();
                        
                        if(id!=-1)
                            return Uri.parse(String.format("content://media/external/images/media/%d", id));
                    }
                }
                else if(MediaFiles.isVideoPath(path))
                {
                    String[] columes={"_id"};
                    String selection="_data=?";
                    String[] selectionArgs={path};
                    
                    Cursor c=cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columes, selection, selectionArgs, null);
                    if(c!=null)
                    {
                        if(c.moveToNext())
                            id=c.getInt(0);
                        else
                            id=-1;
                        
                        c.close();
                        
                        if(id!=-1)
                            return Uri.parse(String.format("content://media/external/video/media/%d", id));
                    }
                }

                uri=Uri.fromFile(new File(path));
                
            } catch (SQLiteException e) {
                e.printStackTrace();
                uri=Uri.fromFile(new File(path));
            }
        }
        
        return uri;
    }
    
    /**
     * Uses binary steps of 1024: bytes are exact, KB has no decimals, MB one and GB two, rounding
     * half up. Example: 1536 gives 2KB and 5242880 gives 5.0MB. String.format uses the default
     * locale, so the decimal separator can be a comma.
     */
    public static String formatFileSize(long size)
    {
        StringBuilder str=new StringBuilder();
        
        if(size < 1024)
        {
            str.append(size).append("B");
        }
        else if (size < 1024*1024)
        {
            str.append(String.format("%.0fKB", size/1024.0));
        }
        else if(size < (1024*1024*1024))
        {
            str.append(String.format("%.1fMB", size/(1024.0*1024.0)));
        }
        else
        {
            str.append(String.format("%.2fGB", size/(1024.0*1024.0*1024.0)));
        }
        return str.toString();
    }
    
    /**
     * Rebuilds src as an absolute path, one segment at a time. A segment equal to the segment at
     * the same index in matched is kept as is; otherwise the directory built so far is listed and
     * the first entry equal to it ignoring case is used. matched must have at least as many
     * segments as src. Example: src /sdcard/DCIM/camera/a.jpg with matched
     * /sdcard/DCIM/Camera/a.jpg keeps sdcard and DCIM, lists /sdcard/DCIM to find Camera, then
     * keeps a.jpg. A missing folder or absent entry throws FileNotFoundException.
     */
    public static String resolveCaseInsensitivePath(String src, String matched) throws FileNotFoundException
    {
        StringBuilder path=new StringBuilder();
        
        String[] levels=StringUtils.split(src, "/");
        String[] matchedLevs=StringUtils.split(matched, "/");
        
        boolean succ=false;
        
        int i=0, count=levels.length;
        for(i=0; i<count; i++)
        {
            if(levels[i].length()==0)
                continue;
            
            if(levels[i].equals(matchedLevs[i]))
            {
                path.append("/").append(levels[i]);
                continue;
            }
            
            File folder;
            // When the very first segment differs, nothing has been appended yet, so the search
            // starts at the filesystem root.
            if(path.length()==0)
                folder=new File("/");
            else
                folder=new File(path.toString());
            
            if(!folder.exists() || !folder.isDirectory())
                throw new FileNotFoundException();
            
            // look for an entry that differs only in case
            succ=false;
            // list() returns null on an I/O error; that is handled the same as finding no match.
            String[] fileNames=folder.list();
            if(fileNames!=null)
            {
                for (String file : fileNames)
                {
                    // If several entries differ only in case, the one listed first wins, and
                    // list() guarantees no order.
                    if(file.equalsIgnoreCase(levels[i]))
                    {
                        path.append("/").append(file);
                        succ=true;
                        break;
                    }
                }
            }
            
            if(!succ)
                throw new FileNotFoundException();
        }  
        
        return path.toString();
    }
    
    /**
     * Only remote-type items are probed; for any other item this returns null and leaves the item
     * unchanged. For remote items the duration is stored in whole seconds and the container date
     * is parsed as GMT. item.date is set unless a DecodeException is thrown.
     */
    @SuppressLint("NewApi")
    public static Date readMediaDate(ProgramItem item) throws DecodeException
    {
        Date date=null;
        if(item.isRemoteType())
        {
            MediaMetadataRetriever mmr=new MediaMetadataRetriever();
            
            boolean err=false;
            try {
				mmr.setDataSource(item.path);
				// A missing or non-numeric duration throws NumberFormatException, which is an
				// IllegalArgumentException, so it also ends in DecodeException.
				long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); 
				// Integer division truncates: 2999 ms becomes 2 seconds.
				item.setDuration((int)(duration/1000));
	            String ds=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
	            // Accepts values such as 20190315T142233.000Z. A missing date makes parse throw
	            // NullPointerException and any other layout throws ParseException. The generic
	            // catch swallows both, leaving date null while the duration is already set.
	            SimpleDateFormat fmt=new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'");
	            fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
	            date=fmt.parse(ds);
	            // dates before 2000 are treated as missing
	            if(date.getYear()<100)
	            {
	                // getYear counts from 1900, so a zero timestamp decoded as 1970 gives 70 and
	                // is cleared here.
	                date=null;
	            }
			} catch (IllegalArgumentException e) {
				err=true;
			} catch(Exception ee) {
				
			}
            
            // Released in its own try so the retriever is freed before the DecodeException below
            // is thrown.
            try {
                mmr.release();
            } catch (IOException e) {
            }
            
            if(err)
                throw new DecodeException(item.path);
            
            item.date=date;
        }
        
        return date;
    }

    /**
     * Starts at the first 20 in the name, or the first 199 if there is none, and collects every
     * digit from there on. It then slides a 14-digit window over them until one passes all range
     * checks and parses as yyyyMMddHHmmss in the default time zone. Returns null when there is no
     * start marker, fewer than 14 digits, or no qualifying window. Example:
     * IMG_20190315_142233.jpg gives digits 20190315142233 and 15 March 2019 14:22:33.
     */
    public static Date parseDateFromFileName(String fileName)
    {
        Date date=null;
        DateFormat fmt=new SimpleDateFormat("yyyyMMddHHmmss");
        int pos=fileName.indexOf("20");
        if(pos==-1)
            pos=fileName.indexOf("199");
        if(pos!=-1)
        {
            Date now=new Date();
            StringBuilder dateStr=new StringBuilder();
            for(int i=pos, len=fileName.length(); i<len; i++)
            {
                char c=fileName.charAt(i);
                if(Character.isDigit(c))
                    dateStr.append(c);
            }
            
            // slide over the digits looking for a plausible yyyyMMddHHmmss
            if(dateStr.length()>=14)
            {
                // Years run from 1990 to next year; the window start stops at the last offset that
                // still leaves 14 digits.
                for(int i=0, maxY=now.getYear()+1900+1, len=dateStr.length()-14; i<=len; i++)
                {
                    int y=Integer.valueOf(dateStr.substring(i, i+4));
                    if(y<1990 || y>maxY)
                        continue;
                    
                    int m=Integer.valueOf(dateStr.substring(i+4, i+6));
                    if(m<1 || m>12)
                        continue;
                    
                    int d=Integer.valueOf(dateStr.substring(i+6, i+8));
                    // Days up to 31 pass for any month, and SimpleDateFormat is lenient by
                    // default, so 20190431000000 rolls over to 1 May.
                    if(d<1 || d>31)
                        continue;
                    
                    int hour=Integer.valueOf(dateStr.substring(i+8, i+10));
                    if(hour<0||hour>23)
                        continue;
                    
                    int minute=Integer.valueOf(dateStr.substring(i+10, i+12));
                    if(minute<0||minute>59)
                        continue;
                    
                    int second=Integer.valueOf(dateStr.substring(i+12, i+14));
                    if(second<0||second>59)
                        continue;
                    
                    // Each parse gets a new Calendar in the default time zone.
                    fmt.setCalendar(Calendar.getInstance());
                    try {
                        date=fmt.parse(dateStr.substring(i, i+14));
                        break;
                    } catch (ParseException e) {
                        
                    }
                }
            }
        }
        
        return date;
    }
    
    /**
     * Returns PackageManager's ResolveInfo list, unchanged, for activities that accept the action
     * with the given MIME type in the default category.
     */
    public static List queryShareTargets(Context context, String mimeType, String action)
    {
        List target=new ArrayList();
        
        PackageManager pm=context.getPackageManager();
        Intent intent=new Intent(action, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(mimeType);
        List list=pm.queryIntentActivities(intent, 0);
        return list;
    }
    
    /**
     * Each call starts a new ExitThread.
     */
    static public void startTask()
    {
        new ExitThread().start();
    }
    
    static public void showToast(int resId) {
        showToast(ActivityNavigator.getCurrentActivity(), resId, durationShort);
    }
    
    /**
     * Finishes the given activity, then has the navigator start the activity named here with no
     * extras.
     */
    static public void openPhotoActivity(Activity activity)
    {
        activity.finish();
        ActivityNavigator.startActionAndFinish(activity, "DalneTixActivity", null);
    }
    
    static public void setDialogMessage(ProgressDialog dialog, int resId)
    {
        setDialogMessage(dialog, dialog.getContext().getString(resId));
    }
    
    /**
     * Applies the text directly on the main thread; from any other thread it posts a
     * ProgressMessageRunnable and returns before the dialog changes.
     */
    static public void setDialogMessage(ProgressDialog dialog, String message)
    {
        if(AppContext.isMainThread())
        {
            dialog.setMessage(message);
        }
        else
        {
            Runnable r=new ProgressMessageRunnable(dialog, message);
            AppContext.postOnMainThread(r);
        }
    }
    
    /**
     * Sets the private ViewConfiguration field sHasPermanentMenuKey to false on the context's
     * instance by reflection, so the framework reports no hardware menu key. Any failure, such as
     * the field not existing, is printed and ignored.
     */
    public static void disableMenuKey(Context context)
    {
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            Field flag = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(flag != null){
                flag.setAccessible(true);
                flag.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void showToast(Context context, int resId)
    {
        showToast(context, resId, durationShort);
    }
    
    /**
     * Shows directly on the main thread; from other threads a ToastResRunnable is posted so the
     * shared Toast is only touched on the main thread.
     */
    public static void showToast(Context context, int resId, int duration) {
        if(AppContext.isMainThread())
        {
            showToastCore(context, resId, duration);
        }
        else
        {
            ToastResRunnable t=new ToastResRunnable(context, resId, duration);
            AppContext.postOnMainThread(t);
        }
    }           

    /**
     * The MIME type comes from the text after the last dot, and an unknown extension yields null.
     * Any exception while starting the chooser shows NoApp2SetPhotAs instead.
     */
    public static void setPhotoAs(Context context, String imagePath)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            String extension = imagePath.substring(imagePath.lastIndexOf('.') + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent.setDataAndType(Uri.fromFile(new File(imagePath)), mimeType);
                
            intent.putExtra("mimeType", mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(StringIds.SetPhotoAs)));
        } catch (Exception e) {
            MediaUtils.showToast(context, StringIds.NoApp2SetPhotAs);
        }
    }
    
    /**
     * Same threading rule as the resource-id variant, with ContextStringIntTask carrying the text.
     */
    public static void showToast(Context context, String msg, int duration) {
        if(AppContext.isMainThread())
        {
            showToastText(context, msg, duration);
        }
        else
        {
            ContextStringIntTask t=new ContextStringIntTask(context, msg, duration);
            AppContext.postOnMainThread(t);
        }
    }
    
    public static void reportShown(View view)
    {
        EventDispatcher.dispatch(24, "show", view);
    }
    
    /**
     * A null item cancels without finishing the activity. Otherwise the result gets a MIME type
     * from the extension: png and gif are matched case-insensitively and anything else gives
     * image/jpg. The same URI is set as data, EXTRA_STREAM and EXTRA_UID before the activity
     * finishes.
     */
    public static void returnImageResult(ProgramItem item, Activity activity)
    {
        if(item==null) {
            activity.setResult(Activity.RESULT_CANCELED, null);
        }
        else {
            int p = item.path.lastIndexOf(".");
            String ext = item.path.substring(p + 1);
            String mimeType="image/jpg";
            if(ext.equalsIgnoreCase("jpg")) 
                mimeType="image/jpg";
            else if(ext.equalsIgnoreCase("png")) 
                mimeType="image/png";
            else if(ext.equalsIgnoreCase("gif")) 
                mimeType="image/gif";
            
            Intent intent=new Intent();
            // Passing false lets an indexed file come back as a content URI, with a file URI as
            // fallback.
            Uri uri=getMediaUri(item.path, false); 
            
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_UID, uri);
            intent.setData(uri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
    
    /**
     * setDataAndType replaces the URI given to the constructor, so only the file URI and the APK
     * MIME type reach AppContext.startActivity2.
     */
    public static void installApk(String path, Context context)
    {
        Uri uri = Uri.parse(path);
        
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        AppContext.startActivity2(intent);
    }

    /**
     * Writes one JavaScript-style object with unquoted keys and single-quoted values; image is
     * true for local-type items. A null value is appended as the text null inside the quotes.
     * Example: path /a/it's.jpg becomes path:'/a/it\'s.jpg'.
     */
    public static void appendImageJson(StringBuilder builder, ProgramItem item)
    {
        builder.append("{path:'").append(escapeQuoted(item.path)).append("',");
        builder.append("image:").append(item.isLocalType() ? "true" : "false").append(",");
        builder.append("name:'").append(escapeQuoted(item.getFileName())).append("',");
        builder.append("description:'").append(escapeQuoted(item.getDateTimeText())).append("'}");
    }
    
    /**
     * Returns null for null input; otherwise escapes backslashes and single quotes so the value
     * stays inside a single-quoted literal.
     */
    private static String escapeQuoted(String s)
    {
        if(s==null)
            return null;
        // Backslashes go first: escaping quotes first would let the second replace double the
        // added backslash, turning it's into it\\'s and ending the literal early.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }
    
    /**
     * With Wi-Fi connected, builds {device:'MODEL',imgs:[...]} and hands it over through
     * ActivityNavigator.putExtra, while the intent itself only carries count. Without Wi-Fi an
     * alert is shown and nothing is launched.
     */
    public static void shareViaWifi(Set items)
    {
        if(NetworkUtil.isWifiConnected())
        {
            StringBuilder json=new StringBuilder();
            json.append("{device:'").append(android.os.Build.MODEL).append("'");
            json.append(",imgs:[");
            
            Intent intent=new Intent("android.intent.action.ttpicture.WebShareActivity");
            int index=0;
            for (Object object : items) {
                ProgramItem item=(ProgramItem)object;
                // A comma goes before every object except the first, so two items give
                // imgs:[{...},{...}].
                if(index>0)
                    json.append(",");
                
                appendImageJson(json, item);
                
                ++index;
            }
            
            json.append("]}");
            ActivityNavigator.putExtra("wifi_share_json", json.toString());
            Bundle bundle=new Bundle();
            bundle.putInt("count", items.size());
            intent.putExtras(bundle);
            ActivityNavigator.startIntent(intent);
        }
        else
        {
            new AlertDialog.Builder(ActivityNavigator.getCurrentActivity())
            .setMessage(StringIds.WifiNotUseableForWifiShare)
            .setPositiveButton(ActivityNavigator.getCurrentActivity().getResources().getString(StringIds.IKnown), null)
            .show();
        }
    }
    
    public static void shareMedia(Set items, Context context, ViewGroup parentView)
    {
        if(items.size()==0)
            return;
             
        Intent intent=new Intent(Intent.ACTION_SEND);
        String mime="image/*";
        if(items.size()>1) {
            mime="image/*";
        }
        else {
            ProgramItem item = (ProgramItem) items.iterator().next();
            int p = item.path.lastIndexOf(".");
            // Locale.ROOT keeps lowercasing stable; under a Turkish locale GIF would otherwise
            // become a dotless-i string and miss gif.
            String ext = item.path.substring(p + 1).toLowerCase(Locale.ROOT);
            if(item.isLocalType())
            {
                if(ext.equals("jpg") || ext.equals("jpeg"))
                    mime="image/jpeg";
                else if(ext.equals("png"))
                    mime="image/png";
                else if(ext.equals("gif"))
                    mime="image/gif";
            }
            else
                mime="video/*";
        }
        
        
        new ShareAppChooser(context, mime, items.size(), parentView, new ShareHandler(mime, items, context));
    }
    
    /**
     * Sends the same event code and hide name as reportHidden, but with the flag as payload where
     * reportHidden sends null.
     */
    public static void reportVisibility(boolean isYes)
    {
        EventDispatcher.dispatch(29, "hide", isYes);
    }
    
    /**
     * Wraps each ResolveInfo from queryShareTargets in an AppInfo with package, class, label and
     * icon loaded from PackageManager. Returns null only when that list is null; no matches give
     * an empty list.
     */
    public static List queryShareTargets2(Context context, String mimeType, String action)
    {
        List appList=new ArrayList();
        PackageManager pm=context.getPackageManager();
        List list=queryShareTargets(context, mimeType, action);
        
        if(list!=null)
        {
            for (Object object : list) {
                ResolveInfo info=(ResolveInfo)object;
                AppInfo appInfo=new AppInfo();
                appInfo.setPackageName(info.activityInfo.packageName);
                appInfo.setClassName(info.activityInfo.name);
                appInfo.setLabel(info.loadLabel(pm).toString());
                appInfo.setIcon(info.loadIcon(pm));
                appList.add(appInfo);
            }
            
            return appList;
        }
        
        return null;
    }
    
    public static void reportHidden()
    {
        EventDispatcher.dispatch(29, "hide", null);
    }
    
    /**
     * Starts a new instance of the same class with an empty intent, so extras of the current
     * intent are not carried over, then finishes the current one.
     */
    public static void restartActivity(Activity activity)
    {
        Intent intent=new Intent();
        intent.setClass(activity, activity.getClass());
        AppContext.startActivitySafely(activity, intent);
        activity.finish();
    }
    
    /**
     * Falls back to the current activity when context is null, and the market URI carries this
     * app's package name. On failure the toast gets the original context; showToastCore
     * substitutes the current activity when that is null.
     */
    static public void openMarketPage(Context context, String title)
    {
        Context c=context;
        if(context==null)
            c=ActivityNavigator.getCurrentActivity();
        
        try {
            String packageName=AppContext.getPackageInfo2().packageName;
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+packageName));
            c.startActivity(Intent.createChooser(intent, title==null ? c.getString(StringIds.GotoMarked) : title));
        } catch (Exception e) {
            showToast(context, StringIds.NoMapApp);
        }
    }
    
    
    public static void reportViewShown(View view)
    {
        EventDispatcher.dispatch(29, "show", view);
    }
    
    public static void openMap(ProgramItem item)
    {
        SimpleDateFormat fmt=new SimpleDateFormat("yyyy.M.d");
        
        String date=item.date==null ? "---:--" : fmt.format(item.date);
        Uri uri=Uri.parse(String.format(Locale.US, "geo:%f,%f?q=(%s)@%f,%f", item.getLatitude(), item.getLongitude(), date, item.getLatitude(), item.getLongitude()));
        Intent it=new Intent(Intent.ACTION_VIEW, uri);

        try {
            ActivityNavigator.getCurrentActivity().startActivity(Intent.createChooser(it, ActivityNavigator.getStringById(StringIds.GotoMap)));
        } catch (Exception e) {
            showToast(ActivityNavigator.getCurrentActivity(), StringIds.CannotLoadMapApp);
        }        
    }

    /**
     * Any segment starting with a dot makes the path hidden at once. Otherwise a .nomedia file is
     * checked for in the path and each parent, up to but not including the storage root. Example:
     * with /sdcard as root, /sdcard/Pics/a is hidden when /sdcard/Pics/.nomedia exists. If no
     * ancestor is a storage root, the walk stops after / when getParentFile returns null.
     */
    public static boolean isHiddenFolder(String path)
    {
        if(path.indexOf("/.")!=-1)
            return true;
        
        File file=new File(path);
        
        // walk up to the storage root looking for a .nomedia marker
        for(boolean hidden=false; file!=null && !FileUtils.isStorageRoot(file.getAbsolutePath()); file=file.getParentFile())
        {
            File noMediaFile=new File(file, ".nomedia");
            hidden = noMediaFile.exists();
            if(hidden)
            {
                return true;
            }
        }
        
        return false;
    }
    
    public static void reportDismissed()
    {
        EventDispatcher.dispatch(15, "hide", null);
    }
    
    /**
     * The camera-launching flag is set before startActivity; a start failure shows
     * CannotStartupCamera.
     */
    private static void openCamera(Context context)
    {                      
        try {
            CameraState.setCameraLaunching(true);
            Intent intent = new Intent();
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, StringIds.CannotStartupCamera);
        }
    }
    
    /**
     * Must run on the main thread, which the showToast overloads ensure. A null context falls back
     * to the current activity, and if that is null too nothing is shown. The shared Toast is
     * created on first use and afterwards only gets new text and duration.
     */
    static void showToastCore(Context context, int resId, int duration) {
        Context ctx=context;
        if(context==null)
            ctx=ActivityNavigator.getCurrentActivity();
        
        if(ctx!=null)
        {
            if(toast==null)
                toast=Toast.makeText(ctx, "", duration);
            
            toast.setText(resId);
            toast.setDuration(duration);
            toast.show();
        }
    }
    
    public static void showMessage(Context context, String msg) {   
        showToast(context, msg, durationShort);
    }
    
    /**
     * Text counterpart of showToastCore, with the same fallback and reuse.
     */
    static void showToastText(Context context, String msg, int duration) {
        Context ctx=context;
        if(context==null)
            ctx=ActivityNavigator.getCurrentActivity();
        
        if(ctx!=null)
        {
            if(toast==null)
                toast=Toast.makeText(ctx, "", duration);
            
            toast.setText(msg);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * Only the file path and the scale and noFaceDetection flags reach CropImage.
     */
    public static void cropImage(ProgramItem item)
    {
        Intent crop=new Intent(ActivityNavigator.getCurrentActivity(), CropImage.class);
        int size=Math.max(DisplayUtil.width, DisplayUtil.height);
        crop.putExtra("scale", false);
        crop.putExtra("noFaceDetection", false);
        crop.putExtra("file", item.path);
        AppContext.startActivitySafely(ActivityNavigator.getCurrentActivity(), crop);
    }

    public static void showMessage(String message) {
        showToast(ActivityNavigator.getCurrentActivity(), message, durationShort);
    }
    
    /**
     * Before Honeycomb the older text-only android.text.ClipboardManager is used; later versions
     * get a plain-text ClipData labelled text.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text)
    {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
        {
            android.text.ClipboardManager clipboard=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
        else
        {
            android.content.ClipboardManager clipboard=(android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
            ClipData clip=ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
    
    /**
     * Returns true only when FileUtils.hasRootDir() holds and external storage is MEDIA_MOUNTED.
     * Otherwise it shows a toast and returns false at once, and 2000 ms later startTask starts an
     * ExitThread.
     */
    public static boolean checkExternalStorage()
    {
        boolean sdCardPresent=false;
        
        if(!FileUtils.hasRootDir() || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            showToast(ActivityNavigator.getCurrentActivity(), StringIds.ExternalStorageNotMounted);
            
            TaskExecutor.executeDelayed(new Runnable()
            {
                @Override
                public void run() {
                    MediaUtils.startTask();
                }              
            }, 2000L);
        }
        else
        {
            sdCardPresent=true;
        }
                
        return sdCardPresent;
    }
    
    /**
     * Only the first letter of the top folder is matched in both cases; every other letter must
     * match exactly. isQqPath below follows the same rule.
     */
    public static boolean isWeChatPath(String filePath)
    {
        return (filePath.indexOf("/Tencent/MicroMsg/")!=-1 || filePath.indexOf("/tencent/MicroMsg/")!=-1) ;
    }
    
    public static boolean isQqPath(String filePath)
    {
        return (filePath.indexOf("/Tencent/MobileQQ/")!=-1 ||filePath.indexOf("/tencent/MobileQQ/")!=-1);
    }
    
    /**
     * Concatenates the app name and versionName with no separator, adds D on debug builds and
     * always ends with B. Example: name Photos, version 1.2, debug gives Photos1.2DB.
     */
    public static String buildVersionName()
    {
        StringBuilder title=new StringBuilder();
        title.append(ActivityNavigator.getStringById(StringIds.app_name));
        title.append(AppContext.getPackageInfo2().versionName);
        if(ThreadUtils.DEBUG)
            title.append("D");
        title.append("B");
        
        return title.toString();
    }
}
