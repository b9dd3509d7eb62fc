package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity;

import k.a.b.c_2;
import k.a.c.b.a;

// Around-advice closure that runs the woven delete call with its saved arguments.
public class PermanentDeleteAction extends a {
    public PermanentDeleteAction(Object[] state) {
        super(state);
    }

    @Override
    public Object g(Object[] state) {
        // The saved arguments are expected in the order activity, entity, join point; changing the
        // woven call's order breaks these casts.
        Object[] args = this.a;
        RecycleBinActivity.deleteEntity((RecycleBinActivity) args[0], (FileEntity) args[1], (c_2) args[2]);
        return null;
    }
}
