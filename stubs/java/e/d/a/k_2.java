// Stand-in for the path router (not served): maps a path to the class annotated @c_2(path) and gives a Fragment, an Intent or starts it.
package e.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import e.d.a.l.c_2;

public class k_2 {
    // The classes that carry @c_2; the ones not in the build are skipped.
    private static final String[] ROUTED = {
            "com.ls.core.OfficeActivity",
            "com.quaritor.doc.mvvm.save.SaveActivity",
            "app.cloud.CloudFragment",
            "app.setting.update.SettingFragment",
            "com.quaritor.user.mvvm.login.LoginActivity",
            "com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity",
            "com.ls.home.activity.ImportFileActivity",
    };
    private static Map<String, Class<?>> routes;

    private final String path;
    private final Bundle extras = new Bundle();

    private k_2(String path) {
        this.path = path;
    }

    /** Registers a class under its @c_2 path. */
    public static synchronized void register(Class<?> cls) {
        c_2 route = cls.getAnnotation(c_2.class);
        if (route != null) table().put(route.value(), cls);
    }

    private static synchronized Map<String, Class<?>> table() {
        if (routes == null) {
            routes = new HashMap<>();
            for (String name : ROUTED) {
                try {
                    register(Class.forName(name));
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return routes;
    }

    /** build(path) */
    public static k_2 d(String path) {
        table();
        return new k_2(path);
    }

    /** withString / withInt */
    public k_2 p(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public k_2 p(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Class<?> target() {
        return table().get(path);
    }

    /** The Fragment registered for the path, with the extras as its arguments (null if none). */
    public Fragment g(Object context) {
        Class<?> cls = target();
        if (cls == null) return null;
        try {
            Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(new Bundle(extras));
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The Intent for the activity registered for the path, with the extras. */
    public Intent t(Context context) {
        Intent intent = new Intent();
        Class<?> cls = target();
        if (cls != null) intent.setClass(context, cls);
        intent.putExtras(extras);
        return intent;
    }

    public Intent t(Fragment fragment) {
        return t(fragment.requireContext());
    }

    /** Starts the activity registered for the path. */
    public void b(Context context) {
        Intent intent = t(context);
        if (intent.getComponent() == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void n(Fragment fragment) {
        Intent intent = t(fragment);
        if (intent.getComponent() == null) return;
        fragment.startActivity(intent);
    }
}
