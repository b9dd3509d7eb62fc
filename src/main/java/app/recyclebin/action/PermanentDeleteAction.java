/*
 * Passes the activity, FileEntity and JoinPoint held in the constructor's state array, in that
 * order, to RecycleBinActivity.deleteEntity; the array given to run is ignored and null is
 * returned.
 */
package app.recyclebin.action;

import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.recyclebin.RecycleBinActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven delete call with its saved arguments.
public class PermanentDeleteAction extends AroundClosure {
    public PermanentDeleteAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        RecycleBinActivity.deleteEntity((RecycleBinActivity) args[0], (FileEntity) args[1], (JoinPoint) args[2]);
        return null;
    }
}
