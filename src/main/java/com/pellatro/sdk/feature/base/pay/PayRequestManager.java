/*
 * Sends payment reports to the server through RequestHelper and keeps the latest one on disk until
 * the server answers. doRequest writes the map to the private file PayRequest.txt and then sends
 * it, and doQueryRequest resends that file if it exists. The answer arrives as a
 * GooglePayEventWrap on EventBus, delivered on the main thread to resolveData, which deletes the
 * file and reports success through CallbackManager. Maps are stored in a flat text form made by
 * getMapToString and parsed back by getStringToMap.
 */
package com.pellatro.sdk.feature.base.pay;

import android.content.Context;
import android.util.Log;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.feature.base.handler.IDataHandler;
import com.pellatro.sdk.net.RequestHelper;
import com.pellatro.sdk.utils.ToastUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付回调请求管理
 */
public class PayRequestManager implements IDataHandler<PayRequestManager.GooglePayEventWrap> {

    /**
     * 实例对象
     */
    public static PayRequestManager sInstance;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * The first call's context is kept for good and later arguments are ignored; creating the
     * instance registers it with EventBus, so resolveData gets no events before some getInstance
     * call.
     */
    public static PayRequestManager getInstance(Context context) {
        if (sInstance == null)
            sInstance = new PayRequestManager(context);

        return sInstance;
    }

    /**
     * 私有化构造方法
     */
    private PayRequestManager(Context context) {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = context;
    }

    /**
     * 在进行支付回调服务器的请求前，首先将请求参数存储进本地
     * 收到后台回调后删除本地参数文件
     */
    //发起支付请求
    public void doRequest(Map<String, String> params) {
        // Only one file is kept, so a new request overwrites a pending one that was never
        // confirmed.
        saveRequest(params);
        obtainData(params);
    }

    //查询有无缓存的支付请求，有则重新发起
    public boolean doQueryRequest() {
        // If the file exists, its parsed contents go through doRequest again, which also rewrites
        // the file without the blank values getMapToString dropped.
        if (queryRequest()) {
            Log.e("PayDebug", "存在文件");
            //存在缓存文件，包含支付的一系列的参数
            doRequest(readRequest());
            return true;
        } else {
            Log.e("PayDebug", "不存在文件");
        }

        return false;
    }

    //成功接收到支付请求的回调，删除本地缓存文件
    public void doReceiveRequest() {
        Log.e("PayDebug", "文件已删除");
        // Removes the file from the last doRequest; a missing file is ignored.
        mContext.deleteFile("PayRequest.txt");
    }

    //把Map<String, String> 写入到本地文件中去，文件名为 PayRequest.txt
    public void saveRequest(Map<String, String> params) {
        // MODE_PRIVATE replaces earlier contents; write errors are only printed, and doRequest
        // still sends the request.
        try (FileOutputStream fileOutputStream = mContext.openFileOutput("PayRequest.txt", Context.MODE_PRIVATE)) {
            fileOutputStream.write(getMapToString(params).getBytes());
            fileOutputStream.flush();
            Log.e("PayDebug", "参数已写入文件");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //从本地文件读出参数则为Map<String, String>格式
    public Map<String, String> readRequest() {
        //这里就是读取文件名称对应的文件内容
        StringBuilder sb = new StringBuilder();
        // If the file is missing or unreadable the builder stays empty, and getStringToMap("")
        // returns an empty map.
        try (InputStreamReader fis = new InputStreamReader(mContext.openFileInput("PayRequest.txt"))) {
            char buffer[] = new char[1024];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            Log.e("读取到的数据", "长度：" + sb.length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("PayDebug", "读取到参数");
        return getStringToMap(sb.toString());
    }

    //判断本地文件是否已存在
    public boolean queryRequest() {
        boolean isExist = false;
        // Looks for the exact name among the app's private files.
        String[] fileNames = mContext.fileList();
        for (int i = 0; i < fileNames.length; i++) {
            if (fileNames[i].equals("PayRequest.txt")) {
                isExist = true;
            }
        }

        return isExist;
    }

    @Override
    public void obtainData(Map<String, String> params) {
        // Only sends; the saved file stays until resolveData deletes it.
        RequestHelper.doPellatroPurchase(params);
    }

    @Override
    public void obtainData(Map<String, String> params, Class clazz) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resolveData(GooglePayEventWrap eventWrap) {
        Log.e("PayDebug", "收到后台回调");
        // Any GooglePayEventWrap counts as confirmation; its BaseBean is not read here.
        doReceiveRequest();
        ToastUtils.showWhenDebug("Abjuice支付回调成功返回");
        CallbackManager.getInstance().pellatroPaySuccess();
    }

    //Map转String
    public static String getMapToString(Map<String, String> params) {
        // Keys are sorted and values trimmed; null and blank values are dropped but their ",,"
        // separator stays. For example, {uid=7, money=1, ext=""} becomes ",,money::1,,uid::7".
        // Values must not contain ",," or "::".
        Set<String> keySet = params.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            if (params.get(keyArray[i]) != null && params.get(keyArray[i]).trim().length() > 0) {
                sb.append(keyArray[i]).append("::").append(params.get(keyArray[i]).trim());
            }
            if (i == keyArray.length - 1) {
                // 不处理
            } else {
                sb.append(",,");
            }
        }
        return sb.toString();
    }

    //String转Map
    public static Map<String, String> getStringToMap(String str) {
        //根据",,"截取字符串数组
        String[] str1 = str.split(",,");
        //创建Map对象
        Map<String, String> map = new HashMap<>();
        //循环加入map集合
        for (int i = 0; i < str1.length; i++) {
            //根据"::"截取字符串数组
            String[] str2 = str1[i].split("::");
            //空值的键未写入，跳过
            if (str2.length < 2) {
                // Segments left by a dropped value are empty and skipped, and a value holding "::"
                // keeps only its first part, so "a::b::c" gives a=b.
                continue;
            }
            //str2[0]为KEY,str2[1]为值
            map.put(str2[0], str2[1]);
        }
        return map;
    }

    /**
     * The event type resolveData subscribes to; it only carries the BaseBean handed to its
     * constructor.
     */
    public static class GooglePayEventWrap {
        private BaseBean baseBean;

        public BaseBean getBaseBean() {
            return baseBean;
        }

        public GooglePayEventWrap(BaseBean baseBean) {
            this.baseBean = baseBean;
        }
    }
}
