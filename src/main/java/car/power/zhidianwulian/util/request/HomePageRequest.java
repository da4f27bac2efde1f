/*
 * Builds JSON request bodies for the app server's endpoints and posts them through RequestUtils.
 * Each public method starts from userJson, adds its own fields, and sends to the base URL plus a
 * fixed path, passing callBack and code through unchanged. location, groupType, postOrder and
 * postPage factor out fields shared by several endpoints. uploadHeadIcon instead sends the user
 * JSON with a file through RequestUtils.uploadFile. sendPostToWeChar forwards its own URL and
 * parameters with no user fields.
 */
package car.power.zhidianwulian.util.request;

import car.power.zhidianwulian.bean.UserInfo;
import car.power.zhidianwulian.constants.Constants;
import car.power.zhidianwulian.util.request.connect.RequestUtils;
import car.power.zhidianwulian.util.request.listener.RequestCallBack;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页及各页面的服务器请求，每个请求带上用户编号和token
 */
public class HomePageRequest {

    /**
     * Paths are appended directly, so this base must keep its trailing slash.
     */
    private static final String URL = "https://app.charging.example/phone/sysapi/";

    /**
     * 带用户编号和token的请求参数
     */
    private static JsonObject userJson(UserInfo userInfo) {
        // Dereferences userInfo, so a null userInfo throws NullPointerException before any request
        // is sent.
        JsonObject json = new JsonObject();
        json.addProperty("userId", userInfo.getUserId());
        json.addProperty("token", userInfo.getToken());
        return json;
    }

    /**
     * 加入当前位置，未定位时不传
     */
    private static JsonObject location(JsonObject json, LatLng latLng) {
        // With no location fix, both keys are left out rather than sent as zero.
        if (latLng != null) {
            json.addProperty("latitude", latLng.latitude);
            json.addProperty("longitude", latLng.longitude);
        }
        return json;
    }

    /**
     * 桩群类型：电动车 0，自行车 Constants.STAKEGROUPTYPE_BIKE
     */
    private static int groupType(boolean carType) {
        // true always gives 0. false gives the bike constant passed through Integer.valueOf and
        // unboxed to int.
        return carType ? 0 : Integer.valueOf(Constants.STAKEGROUPTYPE_BIKE);
    }

    private static void post(RequestCallBack callBack, JsonObject json, String path, int code) {
        // The second RequestUtils argument is null for every call made through here, and the body
        // is the compact JSON string.
        RequestUtils.sendPost(callBack, null, json.toString(), URL + path, code);
    }

    /**
     * 单号请求：充电订单编号
     */
    private static void postOrder(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo, String path) {
        // Body is userId, token and chargeUuid. Shared by four charge endpoints and
        // order/chargeDetail, which all identify a single order.
        JsonObject json = userJson(userInfo);
        json.addProperty("chargeUuid", chargeUuid);
        post(callBack, json, path, code);
    }

    /**
     * 分页请求
     */
    private static void postPage(RequestCallBack callBack, int code, int page, UserInfo userInfo, String path) {
        // Shared by getOrderRecord, getConsume and getRechargeNew. page is sent as given, with no
        // range check.
        JsonObject json = userJson(userInfo);
        json.addProperty("page", page);
        post(callBack, json, path, code);
    }

    //地图桩群显示
    public static void mapDisplay(RequestCallBack callBack, int code, LatLng latLng, UserInfo userInfo, boolean carType) {
        // groupType comes from the boolean here, while stakeGroupDetail and searchStakeByGroup
        // take the raw int from their caller.
        JsonObject json = location(userJson(userInfo), latLng);
        json.addProperty("groupType", groupType(carType));
        post(callBack, json, "stake/mapDisplay.p", code);
    }

    //桩群详情
    public static void stakeGroupDetail(RequestCallBack callBack, String stakeGroupId, int stakeType, int code, LatLng latLng, UserInfo userInfo) {
        // Location is optional here, whereas searchStakeByGroup sends none at all.
        JsonObject json = location(userJson(userInfo), latLng);
        json.addProperty("stakeGroupId", stakeGroupId);
        json.addProperty("groupType", stakeType);
        post(callBack, json, "stake/stakeGroupDetail.p", code);
    }

    //桩群下的电桩（每把枪一条）
    public static void searchStakeByGroup(RequestCallBack callBack, String stakeGroupId, int stakeType, int code, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        json.addProperty("stakeGroupId", stakeGroupId);
        json.addProperty("groupType", stakeType);
        post(callBack, json, "stake/searchStakeByGroup.p", code);
    }

    //按名称、地址搜索充电站
    public static void searchStake(RequestCallBack callBack, int code, String key, LatLng latLng, UserInfo userInfo) {
        // Unlike searchStakeGroup, this sends no page and no groupType.
        JsonObject json = location(userJson(userInfo), latLng);
        json.addProperty("key", key);
        post(callBack, json, "stake/searchStake.p", code);
    }

    //附近桩群，按距离排序
    public static void searchStakeGroup(RequestCallBack callBack, int code, String key, LatLng latLng, int page, UserInfo userInfo, boolean carType) {
        // With Gson, a null key becomes a JSON null value rather than being omitted.
        JsonObject json = location(userJson(userInfo), latLng);
        json.addProperty("key", key);
        json.addProperty("page", page);
        json.addProperty("groupType", groupType(carType));
        post(callBack, json, "stake/searchStakeGroup.p", code);
    }

    //收藏桩群
    public static void setGroupFavour(RequestCallBack callBack, int code, String stakeGroupId, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        json.addProperty("stakeGroupId", stakeGroupId);
        post(callBack, json, "stake/setGroupFavour.p", code);
    }

    //取消收藏桩群
    public static void cancelGroupFavour(RequestCallBack callBack, int code, String stakeGroupId, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        json.addProperty("stakeGroupId", stakeGroupId);
        post(callBack, json, "stake/cancelGroupFavour.p", code);
    }

    //我的收藏
    public static void getGroupFavour(RequestCallBack callBack, int code, LatLng latLng, UserInfo userInfo) {
        // Body is only the user fields plus the optional location.
        post(callBack, location(userJson(userInfo), latLng), "stake/getGroupFavour.p", code);
    }

    //扫码查询电桩及其充电枪
    public static void getScanInfo(RequestCallBack callBack, int code, String stakeId, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        json.addProperty("stakeId", stakeId);
        post(callBack, json, "charge/getScanInfo.p", code);
    }

    //开启充电
    public static void startCharge(RequestCallBack callBack, int code, String stakeId, int gunNo, UserInfo userInfo) {
        // gunNo is added as a JSON number next to the stakeId string.
        JsonObject json = userJson(userInfo);
        json.addProperty("stakeId", stakeId);
        json.addProperty("gunNo", gunNo);
        post(callBack, json, "charge/startCharge.p", code);
    }

    //查询插枪状态
    public static void getStakeCharge(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo) {
        postOrder(callBack, code, chargeUuid, userInfo, "charge/getStakeCharge.p");
    }

    //充电中订单实时数据
    public static void getChargingOrder(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo) {
        postOrder(callBack, code, chargeUuid, userInfo, "charge/getChargingOrder.p");
    }

    //停止充电
    public static void stopCharge(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo) {
        postOrder(callBack, code, chargeUuid, userInfo, "charge/stopCharge.p");
    }

    //充电枪已自动关闭，结算订单
    public static void callBackCharge(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo) {
        postOrder(callBack, code, chargeUuid, userInfo, "charge/callBackCharge.p");
    }

    //结束用户所有未结算订单
    public static void stopChargingOrder(RequestCallBack callBack, int code, UserInfo userInfo) {
        post(callBack, userJson(userInfo), "charge/stopChargingOrder.p", code);
    }

    //地图上充电中订单
    public static void getMapOrder(RequestCallBack callBack, int code, UserInfo userInfo) {
        post(callBack, userJson(userInfo), "order/getMapOrder.p", code);
    }

    //未结算订单
    public static void unLiquidatedOrder(RequestCallBack callBack, int code, UserInfo userInfo) {
        post(callBack, userJson(userInfo), "order/unLiquidatedOrder.p", code);
    }

    //订单详情
    public static void chargeDetail(RequestCallBack callBack, int code, String chargeUuid, UserInfo userInfo) {
        postOrder(callBack, code, chargeUuid, userInfo, "order/chargeDetail.p");
    }

    //订单记录
    public static void getOrderRecord(RequestCallBack callBack, int code, int page, UserInfo userInfo) {
        postPage(callBack, code, page, userInfo, "order/getOrderRecord.p");
    }

    //用户信息（余额等）
    public static void getUserInfo(RequestCallBack callBack, int code, UserInfo userInfo) {
        post(callBack, userJson(userInfo), "user/getUserInfo.p", code);
    }

    //消费明细
    public static void getConsume(RequestCallBack callBack, int code, int page, UserInfo userInfo) {
        postPage(callBack, code, page, userInfo, "pay/getConsume.p");
    }

    //充值记录
    public static void getRechargeNew(RequestCallBack callBack, int code, int page, UserInfo userInfo) {
        postPage(callBack, code, page, userInfo, "pay/getRechargeNew.p");
    }

    //生成充值订单，金额单位：元，cashType 0 支付宝 1 微信
    public static void getRechargeOrder(RequestCallBack callBack, int code, int clientType, int totalFee, int cashType, UserInfo userInfo) {
        // Per the method comment totalFee is in yuan, while WechatPayUtil.httpThreadxml takes fen,
        // so 5 here corresponds to 500 there.
        JsonObject json = userJson(userInfo);
        json.addProperty("clientType", clientType);
        json.addProperty("totalFee", totalFee);
        json.addProperty("cashType", cashType);
        post(callBack, json, "pay/getRechargeOrder.p", code);
    }

    //支付配置
    public static void getPayConfigInfo(RequestCallBack callBack, int code, UserInfo userInfo) {
        post(callBack, userJson(userInfo), "pay/getPayConfigInfo.p", code);
    }

    //修改昵称、性别、生日，只传不为空的项
    public static void userModify(RequestCallBack callBack, int code, String nickname, String usersex, String birthday, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        // A null argument is left out, so only supplied items change; an empty string is still
        // sent.
        if (nickname != null)
            json.addProperty("nickname", nickname);
        if (usersex != null)
            json.addProperty("usersex", usersex);
        if (birthday != null)
            json.addProperty("birthday", birthday);
        post(callBack, json, "user/userModify.p", code);
    }

    //上传头像
    public static void uploadHeadIcon(RequestCallBack callBack, int code, UserInfo userInfo, File file) {
        Map<String, File> files = new HashMap<>();
        files.put("headpic", file);
        // The file travels under the multipart name headpic, and the user JSON is passed as the
        // string argument alongside it.
        RequestUtils.uploadFile(callBack, null, userJson(userInfo).toString(), files, URL + "user/uploadHeadIcon.p", code);
    }

    //系统消息，time 之后的消息
    public static void userMsg(RequestCallBack callBack, int code, String time, int page, UserInfo userInfo) {
        JsonObject json = userJson(userInfo);
        // time is passed through as a string in whatever format the caller supplies.
        json.addProperty("time", time);
        json.addProperty("page", page);
        post(callBack, json, "user/userMsg.p", code);
    }

    //微信支付下单
    public static void sendPostToWeChar(String url, Map<String, String> params, int code, RequestCallBack callBack) {
        // url is used as given rather than joined to the base URL, and no userId or token is
        // added.
        RequestUtils.sendPostToWeChar(callBack, url, params, code);
    }
}
