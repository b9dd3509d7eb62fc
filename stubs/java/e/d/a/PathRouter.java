// Stand-in for the path router (not served): maps a path to the class annotated @Route(path) and gives a Fragment, an Intent or starts it.
package e.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import e.d.a.l.Route;

public class PathRouter {
    // The classes that carry @Route; the ones not in the build are skipped.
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

    private PathRouter(String path) {
        this.path = path;
    }

    /** Registers a class under its @Route path. */
    public static synchronized void register(Class<?> cls) {
        Route route = cls.getAnnotation(Route.class);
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

    public static PathRouter build(String path) {
        table();
        return new PathRouter(path);
    }

    public PathRouter withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public PathRouter withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Class<?> target() {
        return table().get(path);
    }

    /** The Fragment registered for the path, with the extras as its arguments (null if none). */
    public Fragment getFragment(Object context) {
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
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        Class<?> cls = target();
        if (cls != null) intent.setClass(context, cls);
        intent.putExtras(extras);
        return intent;
    }

    public Intent getIntent(Fragment fragment) {
        return getIntent(fragment.requireContext());
    }

    /** Starts the activity registered for the path. */
    public void navigation(Context context) {
        Intent intent = getIntent(context);
        if (intent.getComponent() == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void navigation(Fragment fragment) {
        Intent intent = getIntent(fragment);
        if (intent.getComponent() == null) return;
        fragment.startActivity(intent);
    }
}
