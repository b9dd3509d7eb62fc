package app.config3;

import com.quaritor.base.network.beans.BaseResponse;
import com.ls.common.widget.update.VersionBean;

import f.a.a.c.g0;

import java.util.Map;

import l.z.o;

/**
 * Request paths; each call returns a g0 wrapping a BaseResponse.
 */
public interface ApiService {

    @o("/user/logout")
    g0<BaseResponse<Object>> logout();


    /**
     * Posts the feedback map as the request body.
     */
    @o("faq/add_feedback")
    g0<BaseResponse<Object>> addFeedback(@l.z.a Map params);


    /**
     * Version check response carries a VersionBean payload.
     */
    @o("setup/version")
    g0<BaseResponse<VersionBean>> checkVersion();
}
