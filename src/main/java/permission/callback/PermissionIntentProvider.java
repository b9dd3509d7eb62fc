package permission.callback;

import android.content.Intent;

/**
 * 权限相关Intent提供者
 */
public interface PermissionIntentProvider {

    /**
     * 获取Intent
     */
    Intent getIntent();
}
