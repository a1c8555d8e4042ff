// Stand-in for the camera QR-code scanner (io.github.xudaojie.qrcodelib.CaptureActivity), written
// from its caller MeetingDetailActivity, which starts it for a result and reads the scanned text
// from the extra "result" when it comes back RESULT_OK. A camera is a device, so this one only says
// that scanning is not available and finishes (no result set: RESULT_CANCELED); under Robolectric
// a test hands the scan result in as any activity result (ShadowActivity, RESULT_OK with the extra
// "result").
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    private static final String NO_CAMERA = "此设备无法扫码";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(NO_CAMERA);
        setContentView(text);
        finish();
    }
}
