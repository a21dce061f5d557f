/*
 * Shows the string passed as the "content" extra as a QR code image, with a close button that
 * finishes the page.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.QrCodeUtil;

/**
 * 二维码生成
 */
public class QRCodeGenerateActivity extends BaseActivity {


    /**
     * Starts this page with the text to encode under the "content" extra, the only extra the page
     * reads.
     */
    public static void LaunchSelf(Context context, @NonNull String content) {
        Intent intent = new Intent();
        intent.setClass(context, QRCodeGenerateActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews() {
        ImageView imageView = (ImageView) findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView qrcode_image_view = (ImageView) findViewById(R.id.qcode_image);
        // Encodes the content into a 500×500 QR bitmap and passes the app icon bitmap to
        // QrCodeUtil as well. Any exception is swallowed, which leaves the image view empty.
        try {
            String content = getIntent().getStringExtra("content");
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            Bitmap bitmapQRCode = QrCodeUtil.encodeQrCode(content, bmp, 500, 500);
            qrcode_image_view.setImageBitmap(bitmapQRCode);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_qrcode_generate;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View setLayoutByView() {
        return null;
    }
}
