/*
 * Sends every API call as a JSON POST through one process-wide Volley queue and hands the parsed
 * result back to the page that asked. Each public method fixes a request code, a path and a
 * response class. post then builds the envelope with the current token and queues a TCRequest
 * tagged for the page. TCRequest parses the reply with the shared Gson, and both success and
 * failure end in deliver, which wraps the result in a Message for DataResponse.callback. cancelAll
 * drops requests by that tag.
 */
package com.jalnoto.trecore.net;

import android.content.Context;
import android.os.Message;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.bean.LikeGetLikeListResponse;
import cn.ixrolix.hoho.bean.LiveGetPlayStreamResponse;
import cn.ixrolix.hoho.bean.LiveGetPlayVideoResponse;
import cn.ixrolix.hoho.bean.LiveGetStreamResponse;
import cn.ixrolix.hoho.bean.LiveGetVodStartTimeResponse;
import cn.ixrolix.hoho.bean.LiveLiveStreamListResponse;
import cn.ixrolix.hoho.bean.LiveLiveVideoListResponse;
import cn.ixrolix.hoho.bean.LiveStartPublishResponse;
import cn.ixrolix.hoho.bean.TopVersionResponse;
import cn.ixrolix.hoho.bean.UserGetClientUserInfoResponse;
import cn.ixrolix.hoho.bean.UserGetUserByNicknameResponse;
import cn.ixrolix.hoho.bean.UserGetUserInfoResponse;
import cn.ixrolix.hoho.bean.UserGetUserListResponse;
import cn.ixrolix.hoho.bean.UserLoginResponse;
import cn.ixrolix.hoho.bean.UserRegResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.JsonObject;
import com.jalnoto.trecore.bean.TCRequestBody;
import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.UserUtil;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 网络请求适配器：每个接口以JSON POST到 服务器地址 + 模块/动作，
 * 请求体 {"header":{"tokenId"},"body":{...}}，响应经Gson解析后在主线程交给 DataResponse.callback，
 * msg.what 为接口的请求码，msg.obj 为响应；网络失败时也回调一个带错误header的响应
 */
public class RequestAdapter {

    /**
     * Request bodies and replies are both encoded and decoded as UTF-8, whatever charset the
     * server's headers name.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Shared by every adapter, created lazily by queue(Context) and never stopped here.
     */
    private static RequestQueue sRequestQueue;

    private final Context mContext;
    private final Object mTag;
    private final DataResponse mDataResponse;

    public RequestAdapter(Context context, Context tagContext, DataResponse dataResponse) {
        // The application context is used for the cache folder and string lookups; tagContext is
        // kept only as the Volley tag that cancelAll matches.
        mContext = context.getApplicationContext();
        mTag = tagContext;
        mDataResponse = dataResponse;
    }

    /**
     * 取消本适配器发出的所有请求
     */
    public void cancelAll() {
        // Cancels queued and in-flight requests carrying this tag, and Volley then delivers
        // neither success nor error for them; adapters built with the same tagContext cancel each
        // other's requests.
        queue().cancelAll(mTag);
    }

    public void userCheckAccount(TCRequestBody body) {
        // The first argument comes back as msg.what. All codes in this class are distinct, so a
        // new endpoint needs an unused code or callbacks cannot tell replies apart.
        post(411, "user/checkAccount", body, TCResponse.class);
    }

    public void userReg(TCRequestBody body) {
        post(412, "user/reg", body, UserRegResponse.class);
    }

    public void userLogin(TCRequestBody body) {
        post(413, "user/login", body, UserLoginResponse.class);
    }

    public void userForgetPwd(TCRequestBody body) {
        post(416, "user/forgetPwd", body, TCResponse.class);
    }

    public void userGetUserInfo(TCRequestBody body) {
        post(417, "user/getUserInfo", body, UserGetUserInfoResponse.class);
    }

    public void userGetClientUserInfo(TCRequestBody body) {
        post(418, "user/getClientUserInfo", body, UserGetClientUserInfoResponse.class);
    }

    public void userGetUserList(TCRequestBody body) {
        post(419, "user/getUserList", body, UserGetUserListResponse.class);
    }

    public void smsGetVerifyCode(TCRequestBody body) {
        post(472, "sms/getVerifyCode", body, TCResponse.class);
    }

    public void userAddMessage(TCRequestBody body) {
        post(4110, "user/addMessage", body, TCResponse.class);
    }

    public void userUpdateUserInfo(TCRequestBody body) {
        post(4111, "user/updateUserInfo", body, TCResponse.class);
    }

    public void likeGetLikeList(TCRequestBody body) {
        post(4112, "like/getLikeList", body, LikeGetLikeListResponse.class);
    }

    public void relatedAdd(TCRequestBody body) {
        post(4117, "related/add", body, TCResponse.class);
    }

    public void liveLiveStreamList(TCRequestBody body) {
        post(4120, "live/liveStreamList", body, LiveLiveStreamListResponse.class);
    }

    public void liveLiveVideoList(TCRequestBody body) {
        post(4121, "live/liveVideoList", body, LiveLiveVideoListResponse.class);
    }

    public void liveMyLiveVideoList(TCRequestBody body) {
        // Shares LiveLiveVideoListResponse with liveLiveVideoList; only the code, 4122 versus
        // 4121, tells the callback which list arrived.
        post(4122, "live/myLiveVideoList", body, LiveLiveVideoListResponse.class);
    }

    public void getMyAttentionStreamList(TCRequestBody body) {
        // Shares its response class with liveLiveStreamList; the callback tells them apart by 4123
        // versus 4120.
        post(4123, "get/myAttentionStreamList", body, LiveLiveStreamListResponse.class);
    }

    public void userGetUserByNickname(TCRequestBody body) {
        post(4126, "user/getUserByNickname", body, UserGetUserByNicknameResponse.class);
    }

    public void feedBackCommit(TCRequestBody body) {
        post(4128, "feedBack/commit", body, TCResponse.class);
    }

    public void getTopVersion(TCRequestBody body) {
        post(4131, "get/topVersion", body, TopVersionResponse.class);
    }

    public void banPushLive(TCRequestBody body) {
        post(4134, "ban/pushLive", body, TCResponse.class);
    }

    public void liveGetPlayStream(TCRequestBody body) {
        post(4, "live/getPlayStream", body, LiveGetPlayStreamResponse.class);
    }

    public void liveGetStream(TCRequestBody body) {
        post(5, "live/getStream", body, LiveGetStreamResponse.class);
    }

    public void liveStatusStream(TCRequestBody body) {
        post(6, "live/statusStream", body, TCResponse.class);
    }

    public void liveStartPublish(TCRequestBody body) {
        post(7, "live/startPublish", body, LiveStartPublishResponse.class);
    }

    public void liveStopPublish(TCRequestBody body) {
        post(8, "live/stopPublish", body, TCResponse.class);
    }

    public void liveGetPlayVideo(TCRequestBody body) {
        post(10, "live/getPlayVideo", body, LiveGetPlayVideoResponse.class);
    }

    public void liveGetVodStartTime(TCRequestBody body) {
        post(13, "live/getVodStartTime", body, LiveGetVodStartTimeResponse.class);
    }

    public void liveGetVodEndTime(TCRequestBody body) {
        post(14, "live/getVodEndTime", body, TCResponse.class);
    }

    /**
     * Synchronized so that adapters created on different threads cannot build two queues. The disk
     * cache lives in a volley folder under the cache dir, and start() launches the dispatcher
     * threads.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    private RequestQueue queue() {
        return queue(mContext);
    }

    private void post(int what, String path, TCRequestBody body, Class<? extends TCResponse> type) {
        JsonObject header = new JsonObject();
        String token = UserUtil.getToken();
        // When the user is logged out the token is null, so an empty tokenId is sent rather than
        // leaving the field out.
        header.addProperty("tokenId", token == null ? "" : token);
        JsonObject json = new JsonObject();
        json.add("header", header);
        // Gson converts the body to a tree, so a null body is sent as JSON null under "body".
        json.add("body", GsonHelper.get().toJsonTree(body));
        // The path is appended directly, so server_base_url must end with a slash; for example, a
        // base ending in "/api/" plus "user/login" gives ".../api/user/login".
        String url = mContext.getString(R.string.server_base_url) + path;
        LogUtil.i("RequestAdapter", "POST " + url + " " + json);
        TCRequest request = new TCRequest(what, url, json.toString(), type);
        request.setTag(mTag);
        // With caching off, every call reaches the server and no reply is served from the disk
        // cache.
        request.setShouldCache(false);
        // 15000 ms timeout, 0 retries and backoff multiplier 1, so a timed-out request fails once
        // after about 15 seconds and goes to deliverError without being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue().add(request);
    }

    /**
     * Calls the callback directly on the delivering thread; Volley's default delivery uses the
     * main looper, so the callback runs on the UI thread.
     */
    private void deliver(int what, TCResponse response) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = response;
        mDataResponse.callback(msg);
    }

    /**
     * 一次接口请求：成功与失败都回到 deliver
     */
    private class TCRequest extends Request<TCResponse> {

        private final int mWhat;
        private final String mBody;
        private final Class<? extends TCResponse> mType;

        TCRequest(int what, String url, String body, Class<? extends TCResponse> type) {
            // No error listener is passed, because deliverError is overridden and routes failures
            // itself.
            super(Method.POST, url, null);
            mWhat = what;
            mBody = body;
            mType = type;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            return mBody.getBytes(UTF_8);
        }

        @Override
        protected Response<TCResponse> parseNetworkResponse(NetworkResponse response) {
            String json = new String(response.data, UTF_8);
            LogUtil.i("RequestAdapter", mWhat + " <- " + json);
            try {
                // Gson fills an instance of the endpoint's class. A malformed reply makes Gson
                // throw, which becomes a ParseError and reaches deliverError with the parse
                // message. An empty body parses to null and reaches deliverResponse as a null
                // response.
                return Response.success((TCResponse) GsonHelper.get().fromJson(json, mType),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(TCResponse response) {
            deliver(mWhat, response);
        }

        @Override
        public void deliverError(VolleyError error) {
            TCResponse response;
            try {
                // Builds an empty instance of the expected class through its no-arg constructor,
                // so msg.obj has the same type as on success; if the class cannot be instantiated,
                // a plain TCResponse is sent instead.
                response = mType.newInstance();
            } catch (Exception e) {
                response = new TCResponse();
            }
            TCResponse.Header header = new TCResponse.Header();
            // "-1" marks failures made on the client; the reason is the parse message for
            // ParseError and the network message for every other VolleyError, timeouts included.
            header.setErrorCode("-1");
            header.setErrorReason(error instanceof ParseError ? "响应解析失败" : "网络连接失败，请稍后再试");
            response.setHeader(header);
            deliver(mWhat, response);
        }
    }

    /**
     * 页面提供数据的入口
     */
    public interface DataRequest {

        /**
         * TCActivity and TCFragment supply empty defaults for these hooks.
         */
        void getData(int page);

        void refreshData();

        void loadMoreData();

        void submitData();
    }

    /**
     * 请求结果的回调，在主线程执行
     */
    public interface DataResponse {

        void callback(Message msg);

        void refreshView(TCResponseBody body);
    }
}
