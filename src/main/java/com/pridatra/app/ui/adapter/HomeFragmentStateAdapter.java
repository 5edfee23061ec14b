package com.pridatra.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.ui.fragment.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one LiveFragment per live room to a ViewPager2. Each room's hashCode serves as its item
 * id, so the pager can tell which existing fragments still match the list after setDataArr swaps
 * it.
 */
public class HomeFragmentStateAdapter extends FragmentStateAdapter {
    List<LiveRoom> rooms = new ArrayList<>();

    public HomeFragmentStateAdapter(@NonNull Fragment fragment, List<LiveRoom> rooms) {
        super(fragment);
        this.rooms = rooms;
    }

    /**
     * Scans the whole list, computing one hashCode per room, so a room whose hash changed since
     * binding is no longer found.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (LiveRoom room : rooms) {
            if (room.hashCode() == itemId) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return LiveFragment.newInstance(rooms.get(position));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public long getItemId(int position) {
        return rooms.get(position).hashCode();
    }

    /**
     * Stores the given list reference rather than a copy, so later edits to that list show
     * through.
     */
    public void setDataArr(List<LiveRoom> data) {
        rooms = data;
        notifyDataSetChanged();
    }
}
