/*
 * Holds the SDK's start-up settings in read-only fields, filled only through the nested Builder.
 * Each setter stores into a working config inside the builder and returns the builder for
 * chaining, and build copies every field into a fresh instance. Unset values stay null, or false
 * for test.
 */
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

/** SDK start-up settings, made with the Builder (app.sdk.XMConfig wraps it). */
public class XMCommonConfig {
    private String appTypeId;
    private boolean test;
    private ShuMeiParamConfig shuMeiParamConfig;
    private ExecutorService executorService;
    private IXMCustomParams customParams;
    private IXMHistoryParams historyParams;
    private String smallVer;
    private String appQid;

    public String getAppTypeId() { return appTypeId; }
    public boolean isTest() { return test; }
    public ShuMeiParamConfig getShuMeiParamConfig() { return shuMeiParamConfig; }
    public ExecutorService getExecutorService() { return executorService; }
    public IXMCustomParams getCustomParams() { return customParams; }
    public IXMHistoryParams getHistoryParams() { return historyParams; }
    public String getSmallVer() { return smallVer; }
    public String getAppQid() { return appQid; }

    public static class Builder {
        /**
         * Only the builder writes here, and this instance never leaves it.
         */
        private final XMCommonConfig config = new XMCommonConfig();

        /**
         * Each setter overwrites any earlier value for the same field, so the last call wins.
         */
        public Builder setExecutorService(ExecutorService executorService) { config.executorService = executorService; return this; }
        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) { config.shuMeiParamConfig = shuMeiParamConfig; return this; }
        public Builder setTest(boolean test) { config.test = test; return this; }
        public Builder setAppQid(String appQid) { config.appQid = appQid; return this; }
        public Builder setAppTypeId(String appTypeId) { config.appTypeId = appTypeId; return this; }
        public Builder setSmallVer(String smallVer) { config.smallVer = smallVer; return this; }
        public Builder setCustomParams(IXMCustomParams customParams) { config.customParams = customParams; return this; }
        public Builder setHistoryParams(IXMHistoryParams historyParams) { config.historyParams = historyParams; return this; }

        public XMCommonConfig build() {
            // Because the copy is fresh, setters called after build do not change configs already
            // built, and one builder can build several. The objects passed in, such as the
            // executor, are shared by reference and not copied.
            XMCommonConfig c = new XMCommonConfig();
            c.appTypeId = config.appTypeId; c.test = config.test; c.shuMeiParamConfig = config.shuMeiParamConfig;
            c.executorService = config.executorService; c.customParams = config.customParams;
            c.historyParams = config.historyParams; c.smallVer = config.smallVer; c.appQid = config.appQid;
            return c;
        }
    }
}
