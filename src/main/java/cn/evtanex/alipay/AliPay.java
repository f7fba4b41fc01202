/*
 * Starts an Alipay payment from Unity. pay stores the Unity object and method to call back, runs
 * PayTask.payV2 on a new thread, and posts the result map as message 0 to a static Handler. The
 * Handler copies the resultStatus, result and memo entries into a JSON object and sends its text
 * through UnityPlayer.UnitySendMessage. The callback names are shared static fields read only when
 * a result arrives, so a later pay call made before then redirects the earlier result too.
 */
package cn.evtanex.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay {

    private static String payCallbackGoName;
    private static String payCallbackFuncName;

    @SuppressLint("SimpleDateFormat")
    public static void pay(final String orderInfo,String callbackGo,String callbackFun)
    {
        payCallbackGoName=callbackGo;
        payCallbackFuncName=callbackFun;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 waits until the user finishes or leaves the payment, so it runs off the
                // calling thread; the current Unity activity hosts the payment screen.
                PayTask alipay = new PayTask(UnityPlayer.currentActivity);
                Log.i("EvtaNex","orderInfo:"+orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                // Passes the result map back through the Handler instead of calling Unity from
                // this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    try
                    {
                        JSONObject jsonData=new JSONObject();
                        if(msg.obj!=null)
                        {
                            Map<String, String> resultMap = (Map<String, String>)msg.obj;
                            // Only these three keys are copied; other keys are dropped, and a key
                            // that is missing is simply left out of the JSON.
                            for(String key:resultMap.keySet())
                            {
                                if(TextUtils.equals(key, "resultStatus"))
                                {
                                    jsonData.put("resultStatus",resultMap.get(key));
                                }
                                else if(TextUtils.equals(key, "result"))
                                {
                                    jsonData.put("result",resultMap.get(key));
                                }
                                else if(TextUtils.equals(key, "memo"))
                                {
                                    jsonData.put("memo",resultMap.get(key));
                                }
                            }

                        }
                        else
                        {
                            // With no map, Unity still gets a reply, whose result is the string
                            // "null" rather than a JSON null.
                            jsonData.put("result","null");
                        }
                        UnityPlayer.UnitySendMessage(payCallbackGoName, payCallbackFuncName,jsonData.toString());
                    }
                    catch (JSONException e)
                    {
                        UnityPlayer.UnitySendMessage(payCallbackGoName, payCallbackFuncName,"{\"result:\":\"null\"}");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
