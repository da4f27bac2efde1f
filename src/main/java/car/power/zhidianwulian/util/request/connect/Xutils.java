/*
 * Wraps xUtils3 so callers can send POST, GET and multipart upload requests and bind images
 * without handling RequestParams or xUtils callbacks. Every HTTP method builds its request through
 * buildParams, which can swap the fixed server host for the charging.server system property. The
 * result goes to ResultCallback, or to CacheResultCallback for cached GETs. These adapters pass a
 * success to XCallBack.onResponse and turn any error into a RequestResult with code -1 for
 * XCallBack.onError. Callers reach everything through the singleton, which is created lazily.
 */
package car.power.zhidianwulian.util.request.connect;

import android.util.Log;
import android.widget.ImageView;

import car.power.zhidianwulian.util.request.bean.RequestResult;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils3 的网络与图片封装。系统属性 charging.server 设置时，替换地址中的 https://app.charging.example
 */
public class Xutils {

    private static final String SERVER_HOST = "https://app.charging.example";

    private static Xutils instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance;
     * the first call creates it and every later call returns that same object.
     */
    public static synchronized Xutils getInstance() {
        if (instance == null) {
            instance = new Xutils();
        }
        return instance;
    }

    /**
     * The same interface handles live replies and cache hits, so onResponse returns a boolean that
     * plain responses ignore.
     */
    public interface XCallBack {
        /**
         * 收到应答；用作缓存回调时，返回 true 表示信任缓存
         */
        boolean onResponse(String result);

        void onError(RequestResult error);
    }

    private RequestParams buildParams(String url, Map<String, String> params) {
        // The property is read on every call, so setting it affects the next request. For example,
        // a URL made of SERVER_HOST followed by /order/list becomes the property value followed by
        // /order/list.
        String server = System.getProperty("charging.server");
        if (server != null && !server.isEmpty()) {
            url = url.replace(SERVER_HOST, server);
        }
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        return requestParams;
    }

    public void post(String url, String tag, Map<String, String> params, XCallBack callBack) {
        x.http().post(buildParams(url, params), new ResultCallback(callBack));
    }

    /**
     * @param isCache 为 true 时一分钟内使用缓存
     */
    public void get(boolean isCache, String url, Map<String, String> params, XCallBack callBack) {
        // Passing null here stops buildParams from adding the map as body parameters, so the
        // entries below go into the query string instead.
        RequestParams requestParams = buildParams(url, null);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        if (isCache) {
            // 60 * 1000 = 60000 ms, which is the one-minute cache lifetime.
            requestParams.setCacheMaxAge(60 * 1000);
            x.http().get(requestParams, new CacheResultCallback(callBack));
        } else {
            x.http().get(requestParams, new ResultCallback(callBack));
        }
    }

    /**
     * multipart 上传，文件按 key 加入
     */
    public void upLoadFile(String url, String tag, Map<String, String> params, Map<String, File> files, XCallBack callBack) {
        RequestParams requestParams = buildParams(url, params);
        // Multipart mode sends the text parameters added by buildParams and the File entries below
        // as parts of one body.
        requestParams.setMultipart(true);
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        x.http().post(requestParams, new ResultCallback(callBack));
    }

    public void sendPostToWeChar(String url, Map<String, String> params, XCallBack callBack) {
        x.http().post(buildParams(url, params), new ResultCallback(callBack));
    }

    /**
     * @param circular 为 true 时裁成圆形，否则按 radius（dp）做圆角
     */
    public void bindCircularImage(ImageView imageView, String url, boolean circular, int radius, int loadingId, int failureId) {
        // The radius is given in dp and converted to pixels for the current screen density before
        // xUtils uses it.
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(circular)
                .setRadius(DensityUtil.dip2px(radius))
                .setLoadingDrawableId(loadingId)
                .setFailureDrawableId(failureId)
                .build();
        x.image().bind(imageView, url, options);
    }

    public void bindCommonImage(ImageView imageView, String url, boolean fadeIn, int loadingId, int failureId) {
        ImageOptions options = new ImageOptions.Builder()
                .setFadeIn(fadeIn)
                .setLoadingDrawableId(loadingId)
                .setFailureDrawableId(failureId)
                .build();
        x.image().bind(imageView, url, options);
    }

    /**
     * Adapter used by every request. Only onSuccess and onError reach XCallBack, so a cancelled
     * request produces no callback at all.
     */
    private static class ResultCallback implements Callback.CommonCallback<String> {

        XCallBack callBack;

        ResultCallback(XCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String result) {
            // The boolean that onResponse returns is dropped here; it matters only in onCache.
            callBack.onResponse(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("charges_充电", "请求失败", ex);
            RequestResult error = new RequestResult();
            // Code -1 is set for every failure, whatever the cause. The message comes from the
            // throwable and may be null.
            error.setResultCode(-1);
            error.setMsg(ex.getMessage());
            callBack.onError(error);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * 只给允许缓存的 get 用：xUtils 对 CacheCallback 连 post 的应答也缓存
     */
    private static class CacheResultCallback extends ResultCallback implements Callback.CacheCallback<String> {

        CacheResultCallback(XCallBack callBack) {
            super(callBack);
        }

        @Override
        public boolean onCache(String result) {
            // Passes the caller's answer straight back to xUtils, so the same XCallBack decides
            // whether the cached text is accepted.
            return callBack.onResponse(result);
        }
    }
}
