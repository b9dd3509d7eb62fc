package app.feature.home.closure;

import com.ls.home.activity.RecycleBinActivity;
import com.quaritor.base.db.FileEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure of the home RecycleBinActivity: runs its woven completedDelete with the saved activity, entity, join point.
public class CompletedDeleteClosure extends AroundClosure {
    public CompletedDeleteClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        // Reads the captured state, not the run argument; the order is activity, entity, join
        // point.
        RecycleBinActivity.completedDelete((RecycleBinActivity) args[0], (FileEntity) args[1], (JoinPoint) args[2]);
        // The woven method returns nothing, so the result is null.
        return null;
    }
}
