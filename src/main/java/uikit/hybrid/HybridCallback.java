package uikit.hybrid;

/**
 * Hybrid接口调用，处理结果返回
 */
public interface HybridCallback{

    // 返回成功结果，并传入返回数据data
    void onSuccess(String function, String data);

    // 返回异常结果，并传入错误信息data
    void onError(String function, String data);

}
