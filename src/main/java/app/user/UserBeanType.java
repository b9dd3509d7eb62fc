/*
 * Fixes UserBean as the generic type Gson reads through this TypeToken subclass.
 */
package app.user;

import com.google.gson.reflect.TypeToken;
import com.ls.common.bean.UserBean;

public class UserBeanType extends TypeToken<UserBean> {
}
