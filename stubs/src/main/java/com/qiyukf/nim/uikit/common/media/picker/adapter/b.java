// Stand-in for the Qiyu (Unicorn) SDK's photo-picker grid adapter
// com.qiyukf.nim.uikit.common.media.picker.adapter.b (not served by any registry): the fields and
// the accessor the pre-woven click listener b$1 touches, and the grid cells it is attached to.
package com.qiyukf.nim.uikit.common.media.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qiyukf.nim.uikit.common.media.picker.model.PhotoInfo;

import java.util.List;

/**
 * One cell per photo; a click on a cell (b$1) chooses or unchooses it, up to h chosen photos,
 * and tells j.
 */
public class b extends BaseAdapter {

    public interface OnPhotoSelectListener {
        void onPhotoSelectClick(PhotoInfo info);
    }

    /** The context, for resources. */
    final Context a_4;
    /** The photos. */
    final List<PhotoInfo> c_3;
    /** How many photos are chosen. */
    int e;
    /** How many photos may be chosen. */
    final int h;
    final OnPhotoSelectListener j;

    public b(Context context, List<PhotoInfo> photos, int maxSelect, OnPhotoSelectListener listener) {
        a_4 = context;
        c_3 = photos;
        h = maxSelect;
        j = listener;
        for (PhotoInfo info : photos) {
            if (info.isChoose()) {
                e++;
            }
        }
    }

    /** Shows the changed choice of the photo at index. */
    static void access$3200(b adapter, int index) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return c_3.size();
    }

    @Override
    public Object getItem(int position) {
        return c_3.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : new View(a_4);
        cell.setSelected(c_3.get(position).isChoose());
        cell.setOnClickListener(new b$1(this, position));
        return cell;
    }
}
