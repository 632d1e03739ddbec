/*
 * Runs one BaseRequest: it posts the request's params as multipart to the request's URL, parses
 * the reply as JSON and calls back on the request exactly once through notifySuccess or
 * notifyError. Replies with ret 0 succeed. Other replies, bad bodies and network failures become
 * error calls with a message and a code.
 */
package com.telteria.gallery.together.network;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import com.android.gallery3d.common.LogUtil;
import com.sylavia.sdk.network.HttpUtil;
import com.sylavia.sdk.network.NetworkUtil;

class RequestRunner implements Runnable {
    final ApiClient client;
    private final BaseRequest request;

    RequestRunner(ApiClient client, BaseRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // getPath and buildParams are both called here when run executes, so any values
            // buildParams reads, such as the stored token, are taken at send time.
            String result = HttpUtil.postMultipart(request.getPath(), request.buildParams());
            // A null body is reported as an unknown failure with code 0.
            if (result == null) {
                request.notifyError("未知错误", 0);
                return;
            }
            JSONObject json;
            try {
                // A body that is not a JSON object is logged together with its path and reported
                // with code 0.
                json = new JSONObject(result);
            } catch (Exception e) {
                LogUtil.log("HTTP", "bad json string(" + request.getPath() + "):" + result);
                e.printStackTrace();
                request.notifyError("无法解析服务器应答", 0);
                return;
            }
            try {
                // If ret is 0, the whole object goes to notifySuccess; any other ret becomes the
                // error code with the server's err text, so {"ret":3,"err":"x"} gives
                // notifyError("x", 3).
                int ret = json.getInt("ret");
                if (ret == 0) {
                    request.notifySuccess(json);
                    return;
                }
                String error = json.getString("err");
                request.notifyError(error, ret);
            } catch (Exception e) {
                e.printStackTrace();
                request.notifyError("无法解析服务器应答", 0);
                return;
            }
        } catch (UnknownHostException e2) {
            // Code -1 is used only when the network type is "none"; every other failure path in
            // this method uses 0.
            if (NetworkUtil.getNetworkType().equals("none")) {
                request.notifyError("网络不可用, 请检查网络重试", -1);
            } else {
                request.notifyError("网络暂时不可用，请检查网络.", 0);
            }
        } catch (ConnectException e3) {
            // Treated the same way as an unknown host: -1 with no network, otherwise 0.
            if (NetworkUtil.getNetworkType().equals("none")) {
                request.notifyError("网络不可用, 请检查网络重试", -1);
            } else {
                request.notifyError("网络暂时不可用，请检查网络.", 0);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            request.notifyError("抱歉，未知错误",0);
        }
    }
}
