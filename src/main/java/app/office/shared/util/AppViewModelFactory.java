/*
 * A ViewModelProvider factory that builds any view model class through reflection on its declared
 * no-argument constructor.
 */
package app.office.shared.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Makes view models through their no-argument constructor, private ones included.
 */
public class AppViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            // This lets a private constructor run.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // A missing no-argument constructor, or one that throws, becomes an unchecked
            // exception that keeps the cause.
            throw new RuntimeException("Cannot create " + modelClass, e);
        }
    }
}
