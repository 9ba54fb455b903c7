// Stand-in for UCrop's crop screen: shows the largest centred region of the asked ratio and,
// on the button, writes it as PNG to the destination. Back leaves RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Bitmap image = BitmapFactory.decodeFile(source.getPath());
        if (image == null) {
            sendError(new IOException("Cannot read the image " + source));
            return;
        }
        float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        int width = Math.min(image.getWidth(), Math.round(image.getHeight() * ratio));
        int height = Math.min(image.getHeight(), Math.round(image.getWidth() / ratio));
        // Unlike UCrop, the user cannot move or zoom this crop.
        cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        Button crop = new Button(this);
        crop.setId(android.R.id.button1);
        crop.setText("裁剪");
        crop.setOnClickListener(v -> save());
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private void save() {
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(destination.getPath())) {
            // Always PNG, unlike UCrop, whose default is JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            // UCrop also returns the crop's size and offsets; here only the URI.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
            finish();
        } catch (IOException e) {
            sendError(e);
        }
    }

    private void sendError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
