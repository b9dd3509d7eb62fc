package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity;

import k.a.b.c_2;
import k.a.c.b.a;

// Around-advice closure that runs the woven restore call with its saved arguments.
public class RestoreAction extends a {
    public RestoreAction(Object[] state) {
        super(state);
    }

    @Override
    public Object g(Object[] state) {
        // Index order must match the woven restore call: activity, entity, join point, or the
        // casts fail.
        Object[] args = this.a;
        RecycleBinActivity.restoreEntity((RecycleBinActivity) args[0], (FileEntity) args[1], (c_2) args[2]);
        return null;
    }
}
