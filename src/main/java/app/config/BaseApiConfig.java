package app.config;

import app.http.config.RetrofitFactory;

/**
 * 基本Api配置
 */
public abstract class BaseApiConfig extends RetrofitFactory {
}
