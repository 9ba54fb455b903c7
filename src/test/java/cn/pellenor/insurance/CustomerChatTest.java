/*
 * Checks two channel methods that need nothing from another screen. openCustomerChat must reply
 * success and start the chat activity with the configured app key, and exitApp must finish
 * MainActivity.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sobot.chat.ZCChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerChatTest {
    @Test
    public void openCustomerChatStartsTheChatWithTheAppKey() {
        Dart dart = new Dart();
        Dart.only(dart.call("openCustomerChat", null), "success");
        Intent chat = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(ZCChatActivity.class.getName(), chat.getComponent().getClassName());
        // The expected key is written out in full here, so changing the app's key breaks this
        // assertion.
        assertEquals("YOUR_SOBOT_APP_KEY", chat.getStringExtra(ZCChatActivity.EXTRA_APP_KEY));
    }

    @Test
    public void exitAppFinishes() {
        Dart dart = new Dart();
        dart.call("exitApp", null);
        assertTrue(dart.activity.isFinishing());
    }
}
