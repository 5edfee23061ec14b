/*
 * Base for bottom-anchored dialog fragments. onCreateDialog inflates the subclass layout from
 * getLayout, binds it with ButterKnife, sizes the window to full width and content height, and
 * then calls the setType hook. Every onStart then calls initViewAndData, so the bound views exist
 * before subclass setup runs. The chainable setters resize or move the window of the already
 * created dialog. The overridden show adds the fragment with a commit that tolerates state loss,
 * and one optional OnDismissListener is told about dismissal.
 */
package com.pridatra.app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Optional callback that stays null unless set; onDismiss invokes it when present.
     */
    private OnDismissListener onDismissListener;

    /**
     * Assigned in onCreateDialog, so getRootView returns null before the dialog is created.
     */
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns false while the dialog has not been created yet, because getDialog returns null
     * until then.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //初始化DIALOG
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size set below decides the size instead.
        rootView = View.inflate(getContext(), getLayout(), null);
        // Binds the annotated view fields to this inflated tree, so they can be used from
        // initViewAndData onward.
        ButterKnife.bind(this,rootView);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        // ADJUST_RESIZE lets the window shrink when the soft keyboard opens, so bottom-anchored
        // input stays visible above it.
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full width, and a height that fits the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Called last so that an override sees a window whose gravity, input mode and size are
        // already set.
        setType(window);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // The listener runs before super.onDismiss, so it is notified before the fragment's own
        // dismissal handling starts.
        if(onDismissListener != null){
            onDismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first, so a dialog that returns from the background
        // initialises again; subclasses must tolerate repeated calls.
        initViewAndData();
    }

    /**
     * Each setter here works on getDialog(), which is null until onCreateDialog has run, so call
     * them once the dialog exists, for example from initViewAndData. Each setLayout call replaces
     * both width and height, so the last setter called decides both dimensions.
     */
    public BaseDialog setFillHeight(boolean isFill){
        if(isFill){
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            // With false the result is the same as the default size set in onCreateDialog.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public BaseDialog setFillWidth(boolean isFill){
        if(isFill){
            // Filling the width also resets the height to wrap content, which undoes an earlier
            // setHeight or setFillHeight(true).
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            DisplayMetrics dm = new DisplayMetrics();
            getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A width that does not fill is 75 percent of the display width, truncated to an int:
            // a display 1080 pixels wide gives 810 pixels.
            getDialog().getWindow().setLayout((int)(dm.widthPixels*0.75),ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public BaseDialog setGravity(int gravity){
        getDialog().getWindow().setGravity(gravity);
        return this;
    }

    /**
     * The height is in pixels or a LayoutParams constant, and the width is forced back to full
     * width.
     */
    public BaseDialog setHeight(int height){
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,height);
        return this;
    }

    public BaseDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Overridable hook called from onCreateDialog; by default the window is an ordinary
     * application window.
     */
    public void setType(Window window){
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public void show(FragmentManager manager){
        // The tag is the current time in milliseconds, so repeated shows get distinct tags unless
        // two happen in the same millisecond.
        show(manager,String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        // This override does not call super.show, so it sets by reflection the private
        // DialogFragment flags mDismissed and mShownByMe, which the library's own show sets. If a
        // field cannot be found or set, the stack trace is printed and showing goes on without
        // that flag.
        try {
            Field declaredField = DialogFragment.class.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this,false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field declaredField = DialogFragment.class.getDeclaredField("mShownByMe");
            declaredField.setAccessible(true);
            declaredField.set(this,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after the host has saved its state; the added fragment may then be lost when that state
        // is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Layout resource that onCreateDialog inflates each time the dialog is created.
     */
    public abstract int getLayout();

    public abstract void initViewAndData();

    public interface OnDismissListener{
        void onDismiss();
    }
}
