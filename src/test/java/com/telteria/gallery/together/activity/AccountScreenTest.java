/*
 * Drives the account screen through Robolectric for an account signed up before each test. The
 * avatar tests run in a fixed order: avatarMenu starts a request, pickPhoto or takePhoto answers
 * it, cropOf checks the crop request that follows, and cropAndReturn runs the cropper and hands
 * its bitmap back. assertFaceSavedAndUploaded then waits until the face file, the server's copy
 * and event 1009 agree. Other tests change nickname and signature through input dialogs, keep the
 * old values when the token is spoiled, and log out.
 */
package com.telteria.gallery.together.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.sylavia.android.activity.SelectPhotoActivity;
import com.sylavia.android.crop.CropImage;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.R;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen: avatar from a picked or taken and cropped photo, nickname, signature, logout. */
public class AccountScreenTest extends ScreensBase {

    /**
     * Signed up in openAccount and logged in with again at the end of the nickname test, so the
     * server's stored name and signature can be read back.
     */
    static final String PHONE = "13800000001";

    AccountActivity account;
    ListView list;

    @Before
    public void openAccount() {
        signUp(PHONE, "小明", "secret1");
        // The screen is built only after signUp, so its rows show the new account's values, as row
        // 1 later shows 小明.
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        list = (ListView) account.findViewById(R.id.list);
    }

    /** Avatar row, then the menu entry at this position: gives the request it starts. */
    private IntentForResult avatarMenu(int position) {
        // Row 0 is the avatar row. Its menu is titled 设置头像: item 0 is used for the album and item
        // 1 for the camera.
        clickRow(list, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置头像", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(position);
        // Drains the main looper so any work queued by the item click has run before the started
        // request is read.
        idle();
        return shadowOf(account).getNextStartedActivityForResult();
    }

    /** Avatar row, "从相册选择", a photo picked: gives the crop screen's request. */
    private IntentForResult pickPhoto() throws Exception {
        IntentForResult pick = avatarMenu(0);
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // 300001 is the request code the screen must use for the picker. The same value is passed
        // back below as the result code.
        assertEquals(300001, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("selectMode", 0));

        // A 60×40 PNG is written to a temporary file so the crop screen gets a real decodable
        // image. The selection is handed over through ActivityNavigator's extras, because the
        // result intent is empty.
        File file = tmp.newFile("face.png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        ActivityNavigator.putExtra("select_photos", new ArrayList(Arrays.asList(ProgramItem.create(file.getPath()))));
        shadowOf(account).receiveResult(pick.intent, 300001, new Intent()); // as the picker's done button returns
        return cropOf(file);
    }

    /** Avatar row, "拍照", the camera handing its picture back: gives the crop screen's request. */
    private IntentForResult takePhoto() throws Exception {
        IntentForResult capture = avatarMenu(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The toast 无法完成请求 would mean the screen failed to start the camera, so the latest toast
        // must be anything else.
        assertFalse("the camera starts", "无法完成请求".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("no file uri leaves the app", capture.intent.getData() == null
                && capture.intent.getClipData() == null && capture.intent.getExtras() == null);
        // The camera's picture comes back only as the in-memory "data" bitmap. The screen is then
        // expected to write it to /tmp/camera.jpg under FileUtils.resolveRootPath and crop that
        // file.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        shadowOf(account).receiveResult(capture.intent, Activity.RESULT_OK, result);
        return cropOf(new File(FileUtils.resolveRootPath("/tmp/camera.jpg")));
    }

    /** The crop screen's request for the file, once the photo's result is handled. */
    private IntentForResult cropOf(File file) {
        // Drains the looper before reading the next started request, so a crop start queued while
        // the photo's result was handled is seen.
        idle();
        IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(300002, crop.requestCode);
        // The crop request names its source file by path in the "file" extra: the picked PNG or
        // the camera file.
        assertEquals(file.getPath(), crop.intent.getStringExtra("file"));
        return crop;
    }

    /** Runs the crop screen as started for a result and hands its result back. */
    private void cropAndReturn(IntentForResult crop) {
        // The cropper is built from the very intent the account screen started. It is given the
        // account screen as its calling activity, so its result is recorded as for a
        // start-for-result.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(cropper).setCallingActivity(account.getComponentName());
        cropper.findViewById(com.telteria.app.R.id.crop_save).performClick();
        // Saving may finish off the main thread, so the test polls until the cropper is finishing
        // before reading its result code and intent.
        await("the crop", cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent data = shadowOf(cropper).getResultIntent();
        assertNotNull((Bitmap) data.getParcelableExtra("data"));
        // The cropped bitmap goes back under the crop request, which starts the save and the
        // upload checked afterwards.
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, data);
    }

    /** The cropped face is in the user's face file and on the server, and the screen was told. */
    private void assertFaceSavedAndUploaded(List<String> events) throws Exception {
        long me = AccountStore.getInstance().getUserId();
        // The face file is read only after getFaceState turns positive. This way the local bytes
        // and the server's bytes are compared once the upload is done.
        await("the face upload", () -> AccountStore.getInstance().getFaceState() > 0);
        byte[] saved = Files.readAllBytes(new File(FaceLoader.getFacePath(me)).toPath());
        assertTrue(saved.length > 0);
        assertArrayEquals("the server has the saved face", saved, ApiClient.getInstance().downloadFace(me));
        // Gives the main looper 100 ms for any delayed event, then requires exactly one 1009
        // event, named face.
        idleFor(100);
        assertEquals(Arrays.asList("1009:face"), events);
    }

    @Test
    public void aPickedPhotoIsCroppedThenSavedAsTheFaceAndUploaded() throws Exception {
        List<String> events = listen(1009);
        cropAndReturn(pickPhoto());
        assertFaceSavedAndUploaded(events);
    }

    @Test
    public void aTakenPhotoIsCroppedThenSavedAsTheFaceAndUploaded() throws Exception {
        List<String> events = listen(1009);
        cropAndReturn(takePhoto());
        assertFaceSavedAndUploaded(events);
    }

    @Test
    public void nicknameAndSignatureAreChangedOnTheServer() {
        List<String> events = listen(1009);
        // Before any change, row 1 shows the signed-up name and row 2 shows 个性签名.
        assertEquals("小明", rowText(list, 1, R.id.sub_title));
        assertEquals("个性签名", rowText(list, 2, R.id.sub_title));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.image).getVisibility());

        clickRow(list, 1);
        // A name of only spaces is refused and the dialog stays open. Because enter always answers
        // the latest dialog, the next call types into the same one.
        AlertDialog dialog = enter("   ");
        assertTrue("blank is not sent", dialog.isShowing());
        enter("大明");
        awaitToast("昵称修改成功");
        assertEquals("大明", AccountStore.getInstance().getName());
        assertEquals("大明", rowText(list, 1, R.id.sub_title));

        clickRow(list, 2);
        enter("天天向上");
        awaitToast("签名修改成功");
        assertEquals("天天向上", rowText(list, 2, R.id.sub_title));
        // Exactly two 1009 events, one per field, in the order the fields were changed.
        assertEquals(Arrays.asList("1009:name", "1009:sign"), events);

        // Logging in again reads the account back from the server, showing the changes were stored
        // there and not only on the screen.
        Reply again = ok(login(PHONE, "secret1"));
        assertEquals("大明", again.json.optString("name"));
        assertEquals("天天向上", again.json.optString("sign"));
    }

    @Test
    public void refusedChangesKeepTheOldValues() throws Exception {
        // The photo is picked while the token is still good. Only the three changes below run with
        // the spoiled token.
        IntentForResult crop = pickPhoto();
        AccountStore.getInstance().setToken("expired");
        clickRow(list, 1);
        enter("大明");
        awaitToast("昵称修改失败，请稍后重试");
        clickRow(list, 2);
        enter("天天向上");
        awaitToast("签名修改失败，请稍后重试");
        // After both refusals the rows still show the signed-up values.
        assertEquals("小明", rowText(list, 1, R.id.sub_title));
        assertEquals("个性签名", rowText(list, 2, R.id.sub_title));

        cropAndReturn(crop);
        awaitToast("头像上传失败，请稍后重试");
        // The refused upload leaves the face state at 0.
        assertEquals(0, AccountStore.getInstance().getFaceState());
    }

    @Test
    public void logoutForgetsTheAccountAndClosesTheScreen() {
        awaitFirstPass(SyncManager.getInstance()); // a logout asked for during a pass follows it
        account.findViewById(R.id.logoutButton).performClick();
        idle();
        assertFalse(AccountStore.getInstance().isLoggedIn());
        // The account is forgotten at once and the 正在注销 toast is shown, but the screen stays open.
        // It is finishing only after 500 ms more of looper time.
        assertEquals("正在注销", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());
        idleFor(500);
        assertTrue(account.isFinishing());
    }
}
