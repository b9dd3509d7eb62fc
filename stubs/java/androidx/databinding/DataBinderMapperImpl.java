// Stand-in for the unserved androidx.databinding runtime: the app's top mapper, collecting the module mappers by name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Module mappers of the app; a module not in the build is skipped.
        addMapper("com.ls.home.DataBinderMapperImpl");
        addMapper("com.ls.core.DataBinderMapperImpl");
        addMapper("com.ls.common.DataBinderMapperImpl");
        addMapper("com.quaritor.doc.DataBinderMapperImpl");
        addMapper("com.quaritor.user.DataBinderMapperImpl");
        addMapper("com.quaritor.setting.DataBinderMapperImpl");
        addMapper("com.quaritor.base.DataBinderMapperImpl");
        addMapper("com.quaritor.framework.DataBinderMapperImpl");
    }
}
