package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven restore call with its saved arguments.
public class RestoreAction extends AroundClosure {
    public RestoreAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Index order must match the woven restore call: activity, entity, join point, or the
        // casts fail.
        Object[] args = this.state;
        RecycleBinActivity.restoreEntity((RecycleBinActivity) args[0], (FileEntity) args[1], (JoinPoint) args[2]);
        return null;
    }
}
