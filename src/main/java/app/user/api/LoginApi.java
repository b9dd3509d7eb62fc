package app.user.api;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.user.bean.LoginBean;
import com.ls.common.bean.UserBean;

import f.a.a.c.g0;

import java.util.Map;

import l.z.c_2;
import l.z.e_2;
import l.z.f_2;
import l.z.o;
import l.z.t;

/**
 * 登录界面接口
 */
public interface LoginApi {

    /**
     * 发送短信验证码
     */
    @e_2
    @o("sms/send_code")
    g0<BaseResponse<Boolean>> sendSmsCode(@c_2("tel") String phone, @c_2("type") String type);

    /**
     * 手机号登录
     */
    @o("v1/login/")
    g0<BaseResponse<LoginBean>> login(@l.z.a Map<String, String> params);

    /**
     * 获取登录凭证code
     */
    @e_2
    @o("/v1/login/wechat")
    g0<BaseResponse<String>> wechatLogin(@c_2("loginSource") String source);

    /**
     * 微信回调
     */
    @o("/v1/login/callback_wechat")
    g0<BaseResponse<LoginBean>> wechatCallback(@l.z.a Map<String, String> params);

    /**
     * QQ登录
     */
    @o("/v1/login/qq_by_app")
    g0<BaseResponse<LoginBean>> qqLogin(@l.z.a Map<String, String> params);

    /**
     * 检验token
     */
    @f_2("/user/check_token")
    g0<BaseResponse<UserBean>> checkToken(@t("aToken") String token);

}
