/*
 * The pick button hands off to the system content picker, and its result reaches onActivityResult.
 * From there decode runs: it gets a scaled bitmap from loadBitmap and reads it with ZXing. Finally
 * handleResult splits the text with parseQuery and chooses a detail screen by bureau_type. An
 * unreadable picture or a picture with no code ends in a toast. Text that is not an invitation is
 * shown with a toast, and the screen finishes only after a detail screen was started.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import unnamed.MultiFormatBarcodeReader;

/**
 * Reads a QR code from a picked picture (no camera here). A bureau invitation made by
 * PrintQrcodeActivity ("jumpType=joinBureau&bureau_id=..&bureau_type=..&join_mode=..") opens that
 * bureau's detail screen, as the bureau list does; any other text is only shown.
 */
public class ScanQrcodeActivity extends FastTitleActivity {
    public static final int REQUEST_PICK_IMAGE = 1;
    /** Longest side a picked picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 1024;

    public TextView tvScanResult;

    @Override
    public int getContentLayout() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c("扫一扫");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvScanResult = findViewById(R.id.tv_scan_result);
        findViewById(R.id.bt_pick_qrcode).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a Uri leaves the screen unchanged and shows no
        // toast.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (text == null) {
            ToastUtil.show("未识别到二维码");
            return;
        }
        handleResult(text);
    }

    /** The text of the QR code in the picture, or null when there is none. */
    private String decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel. After the MAX_SIDE scaling a square picture needs roughly 1024 × 1024
        // = 1,048,576 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried. TRY_HARDER spends more effort on the single still picture, and
        // UTF-8 is the charset used for the code's bytes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatBarcodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is spent on a large
            // photo.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // inSampleSize doubles until the longer side fits. For 4000 × 3000 the sequence is
            // 4000/1 = 4000, then /2 = 2000, then /4 = 1000, so the picture decodes at about 1000
            // × 750. If the size could not be read, the loop does not run.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again because the bounds pass consumed the first one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Opens the bureau of an invitation code; shows any other text. */
    public void handleResult(String text) {
        tvScanResult.setText(text);
        Map<String, String> params = parseQuery(text);
        // The whole text is split on "&". So "jumpType=joinBureau&bureau_id=8" passes, but a text
        // prefixed like "x?jumpType=joinBureau" fails, because its first key becomes "x?jumpType".
        if (!"joinBureau".equals(params.get("jumpType")) || params.get("bureau_id") == null) {
            ToastUtil.show("不是拼局二维码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bureau_id", params.get("bureau_id"));
        bundle.putString("bureau_type", params.get("bureau_type"));
        bundle.putString("from_page", "bureau_qrcode");
        String bureauType = params.get("bureau_type");
        // Types "1", "2" and "3" each pick a detail screen. Type "3" then splits on join_mode: "1"
        // opens BureauMXOneDetailActivity, and any other or missing value opens
        // BureauMXDetailActivity. An unknown or missing type gets the same toast as a
        // non-invitation and keeps the screen open.
        if ("1".equals(bureauType)) {
            FastUtil.startActivity(this, BureauDetailActivity.class, bundle);
        } else if ("2".equals(bureauType)) {
            FastUtil.startActivity(this, BureauTJDetailActivity.class, bundle);
        } else if ("3".equals(bureauType)) {
            if ("1".equals(params.get("join_mode"))) {
                FastUtil.startActivity(this, BureauMXOneDetailActivity.class, bundle);
            } else {
                FastUtil.startActivity(this, BureauMXDetailActivity.class, bundle);
            }
        } else {
            ToastUtil.show("不是拼局二维码");
            return;
        }
        finish();
    }

    /** "a=1&b=2" as a map. */
    private static Map<String, String> parseQuery(String text) {
        // Pairs without "=" or with an empty key are dropped. A value keeps any further "=", so
        // "a=b=c" maps a to "b=c". A repeated key keeps its last value, and no percent-decoding is
        // done.
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
