/*
 * Drives a two-step screen on one button. The first tap opens the system content picker for an
 * image, and the result is decoded at reduced size, shown, and kept as Base64 JPEG text in mPhoto.
 * From then on the button sends that text, with the user, merchant and account extras, as query
 * parameters through the inherited post. A successful answer replaces this screen with the success
 * notice.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.utils.VerifyConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Uploads a photo of the user holding the bank card (extras userId, merchantId, accountNo;
 * isFirstUpload: no photo was sent before). The user picks the photo, it is scaled and sent as
 * JPEG/Base64 to the verification server; then the "submitted" notice follows.
 */
public class UploadPhotoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so answers to other requests are ignored.
     */
    private static final int REQ_PICK_PHOTO = 1;
    /**
     * Longest side, in pixels, the decoded photo may keep; readScaled doubles the sample size
     * until the photo fits.
     */
    private static final int MAX_SIDE = 1024;

    private ResultPage mPage;
    /**
     * Null until a photo is read. Once set it is never cleared here, so every later tap uploads
     * rather than picking again, even after a failed upload.
     */
    private String mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = new ResultPage(this);
        setContentView(mPage.root);
        boolean first = getIntent().getBooleanExtra("isFirstUpload", true);
        mPage.title.setText("上传照片");
        mPage.message.setText(first ? "请上传本人手持银行卡的照片" : "照片未通过审核，请重新上传");
        mPage.subMessage.setText("点击下方按钮选择照片");
        mPage.button.setText("选择照片");
        mPage.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoto == null) {
                    pickPhoto();
                } else {
                    upload();
                }
            }
        });
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an answer to another request or an answer without a content URI leaves
        // the screen and mPhoto unchanged.
        if (requestCode != REQ_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo = readScaled(data.getData());
        if (photo == null) {
            Toast.makeText(this, "无法读取该照片", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up in the query string.
        mPhoto = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        mPage.image.setImageBitmap(photo);
        mPage.subMessage.setText("");
        mPage.button.setText("上传");
    }

    /**
     * Decodes in two passes over two fresh streams: the first reads only the size, the second
     * decodes with a power-of-two sample size. For a 4000x3000 photo, 4000/1 and 4000/2 exceed
     * 1024 but 4000/4 = 1000 does not, so inSampleSize is 4 and the bitmap is about 1000x750.
     * Integer division makes 4100 need 8, since 4100/4 = 1025. Any exception returns null, which
     * the caller shows as a toast.
     */
    private Bitmap readScaled(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void upload() {
        // The clickable flag works as a busy lock: it is cleared before the request and set back
        // by both callbacks, so taps made while a request is in flight return here.
        if (!getNextBtnClickable()) {
            return;
        }
        setNextBtnClickable(false);
        Intent intent = getIntent();
        StringBuilder url = new StringBuilder(VerifyConstants.getCurrUrl()).append(VerifyConstants.PHOTO_COMMIT);
        url.append("?userId=").append(intent.getStringExtra("userId"));
        url.append("&merchantId=").append(intent.getStringExtra("merchantId"));
        url.append("&accountNo=").append(intent.getStringExtra("accountNo"));
        // Only the photo is percent-encoded, because Base64 text contains '+', '/' and '=', which
        // would otherwise change meaning in a query string.
        url.append("&photo=").append(Uri.encode(mPhoto));
        post(url.toString(), true, new ModelCallback() {
            @Override
            public <T> void onModel(T model) {
                setNextBtnClickable(true);
                closeProgressDialog();
                Intent success = new Intent(UploadPhotoActivity.this, PostSuccessActivity.class);
                success.putExtra("title", "上传照片");
                success.putExtra("message", "照片已提交");
                success.putExtra("sub_message", "审核结果将以短信通知");
                startActivity(success);
                // Finishing removes this screen from the back stack, so back from the notice does
                // not return here.
                finish();
            }

            @Override
            public void onFailure(BaseModel model) {
                setNextBtnClickable(true);
                // mPhoto stays set, so the next tap sends the same photo again.
                closeProgressDialog();
            }
        }, BaseModel.class);
    }
}
