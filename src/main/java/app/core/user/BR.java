package app.core.user;

/**
 * Binding variable ids of the user module (as com.quaritor.user.DataBinderMapperImpl names them).
 */
public class BR {
    /**
     * In data binding, 0 is the id that means every property changed.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}
