/*
 * Opens the device camera app on a tap, asking for the front-facing camera. A captured picture
 * goes back to the caller through the static bitmap with RESULT_OK. A cancel, an empty result or a
 * missing picture gives RESULT_CANCELED, and in either case the screen closes.
 */
package rural.housing.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import rural.housing.R;

/**
 * Takes the face photo of the person at the house through the camera app (front camera asked for)
 * and returns RESULT_OK with the picture in the static bitmap; any other outcome returns
 * RESULT_CANCELED.
 */
public class EyeBlinkActivity extends AppCompatActivity {

    private static final int CAMERA = 1;
    /**
     * Set only on a successful capture and never cleared here. After RESULT_OK it holds this
     * capture; after a cancel it still holds whatever an earlier capture left.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_blink);
        findViewById(R.id.buttonCapture).setOnClickListener(v -> openCamera());
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The value 1 is the front-camera facing hint that some camera apps read; apps that ignore
        // it open their default camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            startActivityForResult(intent, CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app to handle the intent, the screen stays open and only a toast is
            // shown.
            Toast.makeText(this, R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA)
            return;
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            bitmap = photo;
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
