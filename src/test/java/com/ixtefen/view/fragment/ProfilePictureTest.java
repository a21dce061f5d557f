/*
 * Covers the Wealth tab's profile picture: picking from the gallery, the crop step, the upload to
 * the server and the display, plus the camera path with its permission. The tests play the
 * system's screens themselves. They read the intents the app started for a result, write the files
 * those screens would write, and feed results back through receiveResult. setUp mounts external
 * storage, grants read access and clears FileProvider's and ImageManager's static state, so each
 * test works in its own folders. started() passes over intents for other actions to find the one a
 * step expects.
 */
package com.ixtefen.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.util.ImageManager;
import com.ixtefen.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.StandinServer;

/** The profile picture of the Wealth tab: picked from the gallery, cropped, uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfilePictureTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        // Mounted storage and the read permission let the gallery file be saved under external
        // storage and read back by the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // a new process: FileProvider and the image cache find their folders afresh (each test has its own)
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Setting the static instance to null makes ImageManager build a new instance on its next
        // use.
        java.lang.reflect.Field images = ImageManager.class.getDeclaredField("instance");
        images.setAccessible(true);
        images.set(null, null);
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws Exception {
        // Creates missing folders first, because FileOutputStream fails when the parent directory
        // does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 matters only for JPEG; PNG compression ignores it.
            bitmap.compress(format, 90, out);
        }
    }

    /** The screen the app asked a result of with the given action (the system's screens between are passed over). */
    private static IntentForResult started(Activity activity, String action) {
        // Each call takes one recorded intent off the queue, so intents before the match are
        // dropped and a later call continues after it.
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && !action.equals(next.intent.getAction())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Fails with the action as the message when the queue runs out without a match.
        assertTrue(action, next != null);
        return next;
    }

    @Test
    public void pickedAndCroppedPictureIsUploadedAndShown() throws Exception {
        // A solid red 640x480 picture, so any square cut from it is red, which the colour check at
        // the end relies on.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File inGallery = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        save(photo, inGallery, Bitmap.CompressFormat.PNG);

        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.im_wealth_icon) != null);
        ImageView icon = (ImageView) main.findViewById(R.id.im_wealth_icon);
        icon.performClick();
        // The pick and take buttons sit in the popup window opened by the icon tap, found as the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pickPhotoBtn).performClick();

        // the gallery hands back the picture, then the crop screen writes its square where asked
        IntentForResult pick = started(main, Intent.ACTION_PICK);
        // The gallery's result carries the file's URI as its data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(inGallery)));
        IntentForResult crop = started(main, "com.android.camera.action.CROP");
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop intent's data is the picture the app asks to crop, read back through the
        // content resolver as a crop screen would.
        Bitmap source = BitmapFactory.decodeStream(main.getContentResolver().openInputStream(crop.intent.getData()));
        // Cuts the centre square, x from 80 to 560 of the 640 width and y from 0 to 480, so its
        // size is 480x480 and the scale keeps it. The square is written as JPEG to the path given
        // in EXTRA_OUTPUT.
        save(Bitmap.createScaledBitmap(Bitmap.createBitmap(source, 80, 0, 480, 480), 480, 480, true),
                new File(output.getPath()), Bitmap.CompressFormat.JPEG);
        // The crop result comes with an empty intent, since the picture is already at the output
        // path.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // A width of 480 tells the cropped picture apart from the 640-wide original.
        assertTrue(AppDriver.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 480));
        // the picture shown is the one the stand-in keeps: the red square that was cut out
        String state = StandinServer.call("state", Map.of("phone", "13800138000"));
        // Pulls the user_id value out of the state JSON with a regex and appends it to the avatar
        // path.
        String avatar = state.replaceAll(".*\"user_id\":\"([^\"]+)\".*", "$1");
        BufferedImage kept = ImageIO.read(new URL("https://bxapi.walletapp.example/static/avatar/" + avatar));
        assertEquals(480, kept.getWidth());
        // At the centre pixel (240, 240), red above 200 and green below 60 leave room for JPEG's
        // changes to pure red.
        assertTrue(Color.red(kept.getRGB(240, 240)) > 200 && Color.green(kept.getRGB(240, 240)) < 60);
    }

    @Test
    public void cameraNeedsItsPermissionAndThenTakesThePhotoIntoTheAppsFile() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        AppDriver.waitFor(() -> main.findViewById(R.id.im_wealth_icon) != null);
        main.findViewById(R.id.im_wealth_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.takePhotoBtn).performClick();
        // The camera permission is asked for, since setUp granted only storage reading.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // One denial per requested permission. The request may name more than the camera, but only
        // its first entry is checked.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("请允许打开相机！", AppDriver.lastToast());

        // allowed later in the system's settings: the camera opens at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.im_wealth_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.takePhotoBtn).performClick();
        // With the permission granted, the tap starts ACTION_IMAGE_CAPTURE directly, and started()
        // passes over the intents recorded before it.
        IntentForResult camera = started(main, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI under the app's FileProvider authority, not a file URI.
        assertEquals("com.briletro.cqlp2p.FileProvider", output.getAuthority());
    }
}
