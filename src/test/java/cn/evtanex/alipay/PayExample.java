// Does Unity's part: pays the order given as -Dorder and prints what Unity is handed.
package cn.evtanex.alipay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void pay() throws Exception {
        // Sends every log line to standard output, so the message Unity is handed gets printed.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = new Activity();
        // Without a -Dorder property the order string is empty.
        AliPay.pay(System.getProperty("order", ""), "Shop", "OnPayResult");
        // Unlike AliPayTest this wait has no limit: it loops until a Unity log entry appears,
        // idling the main looper every 10 ms.
        while (ShadowLog.getLogsForTag("Unity").isEmpty()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
