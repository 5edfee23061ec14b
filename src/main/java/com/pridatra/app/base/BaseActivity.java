package com.pridatra.app.base;

import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.pridatra.app.tools.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. Subclasses supply the layout and fill their views once, after
 * ButterKnife has bound them. Classes with @Subscribe methods are registered on EventBus while
 * they live, and every instance is kept on AppManager's activity stack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        // EventBus.register throws for a class without @Subscribe methods, so only subscribers
        // register.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        initViewAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.removeActivity(this);
    }

    /**
     * Whether the class or one of its app superclasses declares an @Subscribe method (the
     * classes EventBus itself scans; framework classes are skipped).
     */
    static boolean hasSubscriber(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new ImmersionBar for this activity; callers chain their settings and end with init().
     */
    protected ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    /**
     * Status bar in the given colour, content below it, dark or light status-bar text.
     */
    protected void setStatusbar(@ColorRes int colorRes, boolean darkFont) {
        getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .statusBarDarkFont(darkFont)
                .init();
    }

    public abstract int getLayout();

    public abstract void initViewAndData();
}
