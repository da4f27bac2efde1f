/*
 * Sends app requests through the Xutils wrapper and reports every outcome to a RequestCallBack,
 * tagged with the caller's request code. sendPost and uploadFile encode the parameter string with
 * a shared Base64EnDecoder and send it under the single form key "request". They parse the reply
 * as a RequestResult with Gson and decode its response field before passing it on. sendGet and
 * sendPostToWeChar skip encoding and decoding and pass the raw reply through. Each onResponse
 * returns true from a finally block, and each transport error goes to requestFiald through
 * checkRequestErrorState.
 */
package car.power.zhidianwulian.util.request.connect;

import android.text.TextUtils;
import android.util.Log;

import car.power.zhidianwulian.util.encode.Base64EnDecoder;
import car.power.zhidianwulian.util.request.bean.RequestResult;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestUtils {
    /**
     * Static encoder shared by every request, built from the bytes of a fixed key in the
     * platform's default charset. It encodes outgoing parameters and decodes incoming responses.
     */
    static Base64EnDecoder xorBase = new Base64EnDecoder("XOR_KEY_PLACEHOLDER".getBytes());


    private static String TAG = RequestUtils.class.getName();

    /**
     * Encodes the whole parameter string in one piece; the result becomes the value of the
     * "request" form field.
     */
    private static String encodeParms(String parms) {
        return xorBase.encodeDataInfo(parms);
    }

    private static String decodeParms(String parms) {

        // Returns null or empty input unchanged rather than passing it to the decoder. An empty
        // response field therefore reaches requestSuccess as "" or null.
        if(TextUtils.isEmpty(parms))
            return parms;
        return xorBase.decodeDataInfo(parms);
    }

    /**
     * post请求方式
     *
     * @param parms       数据
     * @param url         路径
     * @param requestCode 请求码
     */
    public static void sendPost(final RequestCallBack requestCallBack, String tag, String parms, String url, final int requestCode) {
        Map<String, String> maps = new HashMap<>();
        // The server receives a single encoded field, not separate parameters, so parms is
        // expected to hold all request data already serialized, for example as JSON.
        maps.put("request", encodeParms(parms));

        Xutils.getInstance().post(url, tag, maps, new Xutils.XCallBack() {
            @Override
            public boolean onResponse(String result) {
                Gson gson = new Gson();

                RequestResult baseRequestBean=null;

                try {
                    try {
                        // If Gson returns null, for example for an empty reply body, getResponse
                        // throws a NullPointerException. It is caught below, and requestFiald then
                        // receives a null bean.
                        baseRequestBean = gson.fromJson(result, RequestResult.class);
                        String decodeStr =decodeParms(baseRequestBean.getResponse());
                        // Runs inside the same try, so an exception thrown by the caller's own
                        // requestSuccess is also caught and reported as a failure for this request
                        // code.
                        requestCallBack.requestSuccess(requestCode, decodeStr);
                    } catch (Exception ex) {
                        Log.e("charges_充电", "解析失败", ex);
                        // Passes the parsed bean when parsing succeeded but decoding or the
                        // success handler failed, and null when Gson itself failed.
                        requestCallBack.requestFiald(requestCode, baseRequestBean);
                    }
                } finally {
                    // The return in finally always gives Xutils true, and it also discards any
                    // exception thrown inside the catch block.
                    return true;
                }

            }

            @Override
            public void onError(RequestResult error) {
                checkRequestErrorState(requestCode, requestCallBack, error);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param parms       数据
     * @param files       文件
     * @param url         路径
     * @param requestCode 请求码
     */
    public static void uploadFile(final RequestCallBack requestCallBack, String tag, String parms, Map<String, File> files, String url, final int requestCode) {
        Map<String, String> maps = new HashMap<>();
        // Uses the same encoded "request" field as sendPost; the files map goes to Xutils
        // separately.
        maps.put("request", encodeParms(parms));

        Xutils.getInstance().upLoadFile(url, tag, maps, files, new Xutils.XCallBack() {
            @Override
            public boolean onResponse(String result) {
                Gson gson = new Gson();

                RequestResult baseRequestBean=null;

                try {
                    try {
                        baseRequestBean = gson.fromJson(result, RequestResult.class);
                        String decodeStr =decodeParms(baseRequestBean.getResponse());
                        requestCallBack.requestSuccess(requestCode, decodeStr);
                    } catch (Exception ex) {
                        Log.e("charges_充电", "解析失败", ex);
                        requestCallBack.requestFiald(requestCode, baseRequestBean);
                    }
                } finally {
                    return true;
                }

            }

            @Override
            public void onError(RequestResult error) {
                checkRequestErrorState(requestCode, requestCallBack, error);
            }
        });
    }


    /**
     * wechar请求
     *
     * @param url         请求路径
     * @param params      数据
     * @param requestCode 请求码
     */
    public static void sendPostToWeChar(final RequestCallBack requestCallBack, String url, Map<String, String> params, final int requestCode) {
        Xutils.getInstance().sendPostToWeChar(url, params, new Xutils.XCallBack() {
            @Override
            public boolean onResponse(String result) {

                try {
                    try {

                        // The raw reply string goes to the callback with no Gson parsing and no
                        // decoding.
                        requestCallBack.requestSuccess(requestCode, result.toString());
                    } catch (Exception ex) {

                        Log.e("charges_充电", "解析失败", ex);
                        requestCallBack.requestFiald(requestCode, result.toString());

                    }
                } finally {
                    return true;
                }

            }

            @Override
            public void onError(RequestResult error) {
                checkRequestErrorState(requestCode, requestCallBack, error);
            }
        });

    }

    /**
     * get 请求
     *
     * @param params      参数
     * @param url         路径
     * @param requestCode 请求码
     */
    public static void sendGet(final RequestCallBack requestCallBack, Map<String, String> params, String url, final int requestCode) {
        Map<String, String> details = new HashMap<>();
        // Put in before the caller's parameters, so a caller entry under "platform" replaces this
        // default.
        details.put("platform", "2");

        if (params != null) {
            for (String key : params.keySet()) {
                details.put(key, params.get(key));
            }

        }
        Xutils.getInstance().get(true, url, details, new Xutils.XCallBack() {
            @Override
            public boolean onResponse(String result) {
                try {
                    try {
                        // The reply is passed through without parsing or decoding, unlike
                        // sendPost.
                        requestCallBack.requestSuccess(requestCode, result);
                    } catch (Exception ex) {
                        Log.e("charges_充电", "请求失败:", ex);
                        requestCallBack.requestFiald(requestCode, result);
                    }
                } finally {
                    return true;
                }

            }

            @Override
            public void onError(RequestResult error) {
                checkRequestErrorState(requestCode, requestCallBack, error);
            }

        });
    }

    /**
     * Forwards the transport error object unchanged, so requestFiald gets a RequestResult here but
     * a string or bean from the onResponse paths.
     */
    private static void checkRequestErrorState(int requestCode, RequestCallBack requestCallBack, RequestResult error) {

        requestCallBack.requestFiald(requestCode, error);
    }

}
