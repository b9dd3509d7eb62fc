/*
 * Offers a chained builder over the SDK's XMCommonConfig.Builder. Each with method passes one
 * value to the wrapped builder and returns this, and build hands back the XMCommonConfig it
 * produces. XMConfig itself cannot be instantiated and only holds Builder.
 */
package app.sdk;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

public class XMConfig {
    private XMConfig() {}
    public static class Builder {
        /**
         * Each Builder owns its own wrapped builder, so values accumulate across with calls until
         * build; unset values keep the SDK builder's defaults.
         */
        private final XMCommonConfig.Builder builder = new XMCommonConfig.Builder();

        public Builder withExecutorService(ExecutorService executorService) {
                builder.setExecutorService(executorService);
                return this;
        }

        public Builder withShuMeiConfig(ShuMeiParamConfig shuMeiParamConfig){
            builder.setShuMeiParamConfig(shuMeiParamConfig);
            return this;
        }

        public Builder withTest(boolean test){
            builder.setTest(test);
            return this;
        }

        public Builder withAppQid(String qid){
            builder.setAppQid(qid);
            return this;
        }

        public Builder withAppTypeId(String appTypeId){
            builder.setAppTypeId(appTypeId);
            return this;
        }

        /**
         * Forwarded unchanged to setSmallVer, the SDK's setter for this value.
         */
        public Builder withSmallVersion(String smallVersion){
            builder.setSmallVer(smallVersion);
            return this;
        }

        public Builder withCustomParams(IXMCustomParams params){
            builder.setCustomParams(params);
            return this;
        }

        public Builder withHistoryParams(IXMHistoryParams historyParams){
            builder.setHistoryParams(historyParams);
            return this;
        }

        public XMCommonConfig build(){
            return builder.build();
        }
    }

}
