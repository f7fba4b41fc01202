/*
 * Checks that AliPay.pay passes a payment result to Unity: it sets an Activity for UnityPlayer,
 * pays a sample order to Shop.OnPayResult, waits for the log entry, and expects one JSON message.
 */
package cn.evtanex.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    @Test
    public void payHandsTheResultToUnityAsJson() throws Exception {
        UnityPlayer.currentActivity = new Activity();
        AliPay.pay("out_trade_no=1&total_amount=0.01", "Shop", "OnPayResult");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Polls at most 500 times, 10 ms apart (about 5 seconds), idling the main looper each
        // round so work posted to it runs, and stops early once a Unity log appears.
        for (int i = 0; i < 500 && logs.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            logs = ShadowLog.getLogsForTag("Unity");
        }
        assertEquals(1, logs.size());
        assertEquals("Shop.OnPayResult {\"resultStatus\":\"6001\",\"result\":\"\",\"memo\":\"\"}",
                logs.get(0).msg);
    }
}
