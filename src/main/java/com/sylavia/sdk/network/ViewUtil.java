package com.sylavia.sdk.network;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telteria.resources.DrawableIds;

import java.lang.reflect.Field;

/**
 * View 的帮助类
 */
public class ViewUtil {
    /**
     * 对字符串进行截断, 如果超过指定的view长度,则加上...
     */
    public static String ellipsize(String label, int availableWidth, Paint paint){
        int len = label.length();
        int textWidth = 0;
        int i = 0;
        // Widths add up as ints, dropping each character's fraction: three 7.6px characters count
        // as 21. An empty label comes back unchanged.
        for(; i < len; i ++){
            textWidth += paint.measureText(label, i, i + 1);
            if(textWidth >= availableWidth) break;
        }
        if(i != label.length()){
            // Cutting at i keeps i - 1 characters (none when i is 0), so the overflowing character
            // and the one before it give way to "...".
            label = label.substring(0, Math.max(i - 1, 0)) + "...";
        }
        return label;
    }
    /**
     * <pre>
     * 在对子view进行操作时，很容易与父view发生冲突,如:
     * while(true){
     * 		view.setXXX("DemoView");
     * 		child = new ChildViuew(getContext())
     * 		view.addView(child);
     * }
     * 而我不能保证,更改或创建view时,view已经被从父节点moveOut,因此我提供此静态方法,辅助moveout
     * 而我强制要求在add之前,需要将之前的parent移除
     * </pre>
     *
     * @param view
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * <pre>
     * 为了简化,当view 是一个ViewGroup 的时候,本方法会帮助您将child加入到父容器中
     * 如果child 已经存在于另外一个父容器中,则,会remove 当前parent,然后将自己加进来
     * </pre>
     *
     * @param view
     * @param child
     */
    public static void addViewIfGroup(View view, View child) {
        if (view instanceof ViewGroup) {
            addViewTo((ViewGroup) view, child);
        }
    }

    /**
     * <pre>
     * 将child加入到father中
     * 如果child 已经存在于另外一个父容器中,则,会remove 当前parent,然后将自己加进来
     * </pre>
     *
     * @param father
     * @param child
     */
    public static void addViewTo(ViewGroup father, View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        // A child already in father is left in place and is not moved to the end.
        if (parent == null) {
            father.addView(child);
        } else if (parent != father) {
            parent.removeView(child);
            father.addView(child);
        }
    }

    /**
     * 定制快速滚动条
     */
    public static void customizeFastScroller(ListView view) {
        // Reads private framework fields by reflection. If any field is missing, the exception is
        // logged, and fields set before it stay changed.
        try {
            Field f = AbsListView.class.getDeclaredField("mFastScroller");
            f.setAccessible(true);
            Object o = f.get(view);
            Class<?> scrollerClass = f.getType();

            f = scrollerClass.getDeclaredField("mThumbDrawable");
            f.setAccessible(true);
            Drawable drawable = (Drawable) f.get(o);

            f.set(o, view.getResources().getDrawable(DrawableIds.scroll_bar));

            f = scrollerClass.getDeclaredField("mThumbH");
            f.setAccessible(true);
            f.set(o, DisplayUtil.dpToPx(72.0f));

            f = scrollerClass.getDeclaredField("mThumbW");
            f.setAccessible(true);
            f.set(o, DisplayUtil.dpToPx(40.0f));

        } catch (Exception e) {
            Log.i("PhotoVolumeApplet", e.getLocalizedMessage());
        }
    }
}
