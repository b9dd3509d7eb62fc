package app.user.config;

import app.core.user.BR;

/**
 * The user module's binding variable ids under the names LoginBindingImpl uses.
 */
public final class BindingVariables {
    /**
     * BR._all is the id used to notify that all bound properties changed.
     */
    public static final int all = BR._all;
    public static final int viewModel = BR.viewModel;
}
