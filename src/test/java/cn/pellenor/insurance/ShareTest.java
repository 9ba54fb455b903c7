/*
 * Checks the shareWeb and shareImage channel methods through the share board dialog. The single
 * reply depends on which row is picked, whether WeChat is installed, and whether the board is
 * dismissed.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final Map<String, String> WEB = Map.of("title", "保单", "url", "https://example.com/policy");

    private static void choose(int item) {
        // Clicks a row of the latest dialog, then idles so that the reply posted to the looper
        // arrives.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        Dart.idle();
    }

    @Test
    public void weChatNotInstalledFails() {
        List<Object> replies = new Dart().call("shareWeb", WEB);
        // Row 0 with no WeChat package installed must fail with the not-installed message.
        choose(0);
        Dart.assertFail(replies, "未安装微信应用");
    }

    @Test
    public void weChatInstalledGetsTheLink() {
        Dart dart = new Dart();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm is what makes WeChat count as installed.
        shadowOf(dart.activity.getPackageManager()).installPackage(weChat);
        List<Object> replies = dart.call("shareWeb", WEB);
        choose(1);
        Dart.only(replies, "success");
        assertEquals("com.tencent.mm", shadowOf(dart.activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void imageChoiceRepliesOnlyItsOutcome() {
        List<Object> replies = new Dart().call("shareImage", Map.of("url", "https://example.com/policy.png"));
        choose(1);
        // The board's dismissal happens before the share, yet only one reply may arrive: the
        // share's failure.
        Dart.assertFail(replies, "未安装微信应用");
    }

    @Test
    public void shareWebWithoutUrlFails() {
        // A missing url must fail at once, without any choice being made on the board.
        Dart.assertFail(new Dart().call("shareWeb", Map.of("title", "保单")), "未设置分享链接");
    }

    @Test
    public void dismissingTheBoardCancels() {
        List<Object> replies = new Dart().call("shareImage", Map.of("url", "file:///sdcard/policy.png"));
        // Cancelling the dialog instead of choosing a row must give a cancel reply.
        ShadowDialog.getLatestDialog().cancel();
        Dart.idle();
        Dart.only(replies, "cancel");
    }
}
