package com.quaritor.framework;

/**
 * Binding mapper of the framework module, which has no bound layouts of its own: the same as the
 * adapters library's mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
