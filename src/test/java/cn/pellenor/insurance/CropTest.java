/*
 * Drives the cropImage channel method through Dart. Each call is expected to start UCropActivity
 * for result, and the single reply depends on the result handed back. The three tests crop a real
 * PNG, leave out the path, and point at a file that does not exist.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Native graphics mode makes Bitmap compress and decode real pixels, so the test can measure the
 * cropped size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    @Test
    public void cropsToTheAskedRatio() throws IOException {
        Dart dart = new Dart();
        File image = new File(dart.activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Object> replies = dart.call("cropImage", Map.of("imagePath", image.getPath(), "ratioWidth", 16, "ratioHeight", 9));
        UCropActivity crop = dart.started(UCropActivity.class);
        // The test uses android.R.id.button1 in the crop screen as the confirm action.
        crop.findViewById(android.R.id.button1).performClick();
        dart.returnFrom(crop);

        Bitmap cropped = BitmapFactory.decodeFile((String) Dart.only(replies, "success").get("data"));
        // A 400×300 image cropped to 16:9 keeps its full width, so the height is 400 × 9 / 16 =
        // 225.
        assertEquals(400, cropped.getWidth());
        assertEquals(225, cropped.getHeight());
    }

    @Test
    public void missingImagePathFails() {
        // Without imagePath the failure is expected at once, before any crop screen is started or
        // returned from.
        Dart.assertFail(new Dart().call("cropImage", Map.of()), "未设置要裁剪的图片");
    }

    @Test
    public void unreadableImageFails() {
        Dart dart = new Dart();
        List<Object> replies = dart.call("cropImage", Map.of("imagePath", "/no/such/photo.png"));
        // An unreadable path still starts the crop screen; the fail reply is expected only after
        // that screen's result is handed back.
        dart.returnFrom(dart.started(UCropActivity.class));
        Dart.only(replies, "fail");
    }
}
