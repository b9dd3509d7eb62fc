package app.config2;

/**
 * Variable ids of the doc module's save-screen binding; the doc DataBinderMapperImpl names them
 * mode, select and unselect.
 */
public class DataBindingIds {
    /**
     * Only the numeric values matter, because the mapper matches variables by id.
     */
    public static final int tintColor = 1;

    public static final int iconStart = 2;

    public static final int iconEnd = 3;
}
