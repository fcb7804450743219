/*
 * These tests follow the app's sharing and picture paths. A score card is shared through the
 * FileProvider in a chooser. An invite link opens a dialog that hands its code on to
 * `PicChooseActivity`. The code entry dialog accepts only six characters. A picture is taken from
 * the camera or the gallery through `ImagePickerActivity` and passed on to Unity. `sharedUri` and
 * `pickPicture` replay the activity starts and results, which the test wires together by hand.
 */
package com.zendeto.best.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zendeto.best.player.game.activity.ImagePickerActivity;
import com.zendeto.best.player.game.activity.PicChooseActivity;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.utils.DialogUtils;
import com.zendeto.best.player.game.view.PhoneCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareAndPictureTest extends AppTestSupport {
    /**
     * Shared URIs are checked against this authority, so it has to match the provider the app
     * declares.
     */
    private static final String AUTHORITY = "com.zendeto.best.player.game.provider";

    /**
     * Removes the next started activity from the shadow's queue, so two calls read two starts one
     * after the other. If nothing was started, `chooser` is null and the call throws
     * `NullPointerException`.
     */
    private Uri sharedUri(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareGameSharesTheCard() throws Exception {
        launch();
        // Pops any activity that the launch itself started, so that `sharedUri` reads the share.
        shadowOf(activity).getNextStartedActivity();
        // Five fields, two fields and a bare number must each produce a card that can be read.
        for (String score : new String[]{"x,120,3,4,5", "x,120", "120"}) {
            UnityRequest.shareGame(score);
            Uri uri = sharedUri(activity);
            assertEquals(AUTHORITY, uri.getAuthority());
            try (InputStream card = activity.getContentResolver().openInputStream(uri)) {
                // Reading one byte shows that the content resolver can open the provider's file.
                assertTrue(card.read() != -1);
            }
        }
        // An empty score and a three-field score must start nothing, which the null below checks.
        UnityRequest.shareGame("");
        UnityRequest.shareGame("x,120,3");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inviteLinkOpensPictureChoosingWithItsCode() {
        launch();
        // `controller.newIntent` delivers the link to the running activity through `onNewIntent`.
        // The dialog should show the link's "code" value.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite?code=654321")));
        AlertDialog link = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("654321", ((TextView) link.findViewById(R.id.code)).getText().toString());
        // The link button closes the dialog and starts `PicChooseActivity`, with the code in the
        // extra "code".
        link.findViewById(R.id.link).performClick();
        assertFalse(link.isShowing());
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("654321", choose.getStringExtra("code"));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite?code=111111")));
        link = ShadowAlertDialog.getLatestAlertDialog();
        link.findViewById(R.id.close).performClick();
        assertFalse(link.isShowing());
        // `containsAll` ignores order and any other recorded events.
        assertTrue(umengEvents.containsAll(java.util.Arrays.asList("Melon_importskin_guide_show",
                "Melon_importskin_guide_import", "Melon_importskin_guide_close")));

        // With no "code" parameter, no new dialog appears, so the latest dialog is still the one
        // from before.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite?from=friend")));
        assertSame(link, ShadowAlertDialog.getLatestAlertDialog());
        // With no query at all, an error dialog shows whose message contains the URL.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/invite")));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertTrue(shadowOf(error).getMessage().toString().contains("https://link.example/invite"));
    }

    @Test
    public void enterDialogTakesOnlySixCharacters() {
        launch();
        List<String> entered = new ArrayList<>();
        // `entered::add` collects every code the dialog passes to its callback.
        DialogUtils.getInstance().showEnterDialog(activity, entered::add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        PhoneCode code = dialog.findViewById(R.id.enter);
        // Five characters are rejected: a toast shows, the dialog stays open, and the callback
        // isn't called.
        code.setText("12345");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("分享码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && entered.isEmpty());
        code.setText("123456");
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(List.of("123456"), entered);
        assertFalse(dialog.isShowing());
    }

    /**
     * Runs ImagePickerActivity as PicChooseActivity starts it, answers its camera or gallery
     * request, and returns the result it gives back.
     */
    private Intent pickPicture(PicChooseActivity chooser, int button) throws Exception {
        // The button is either `R.id.picker` (gallery) or `R.id.camera`, on the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        IntentForResult toPicker = shadowOf(chooser).getNextStartedActivityForResult();
        // The picker is built from the exact intent that the chooser started for a result.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent data = null;
        // For a camera request, the test writes 3 bytes to the `EXTRA_OUTPUT` URI, as a camera app
        // would, and returns no data. Otherwise it returns a media URI whose stream gives 3 bytes.
        // Either way the picture is 3 bytes long.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (OutputStream out = picker.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(new byte[]{4, 5, 6});
            }
        } else {
            data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
            shadowOf(picker.getContentResolver()).registerInputStream(data.getData(), new ByteArrayInputStream(new byte[]{1, 2, 3}));
        }
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, data);
        // The picker must finish itself once it has its result.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's result is handed back to the chooser by hand, since the two activities were
        // built separately.
        shadowOf(chooser).receiveResult(toPicker.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void pictureChoosingHandsThePictureToUnity() throws Exception {
        // A file is left in cache/picker before the launch, and the launch must delete it.
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picker/old.jpg");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        launch();
        assertFalse(old.exists());

        b.c.a.a.f.setFill(true);
        UnityRequest.startPicChoose();
        PicChooseActivity chooser = Robolectric.buildActivity(PicChooseActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets tasks posted to the main looper run before the ad container's visibility is
        // checked.
        idle(1);
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.native_container).getVisibility());
        String path = pickPicture(chooser, R.id.picker).getStringExtra(ImagePickerActivity.EXTRA_PATH);
        // The length 3 matches the bytes that `pickPicture` supplied.
        assertEquals(3, new File(path).length());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.save).performClick();
        // Save must send Unity a `savePicChoose` message that carries the picture's path.
        assertTrue(unity().contains("EventSystem.savePicChoose(" + path + ")"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share).performClick();
        assertEquals(AUTHORITY, sharedUri(chooser).getAuthority());

        UnityRequest.startPicChoose("123456");
        chooser = Robolectric.buildActivity(PicChooseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // A code given to `startPicChoose` must appear in the chooser's code view.
        assertEquals("123456", ((TextView) chooser.findViewById(R.id.code)).getText().toString());
        String photo = pickPicture(chooser, R.id.camera).getStringExtra(ImagePickerActivity.EXTRA_PATH);
        assertEquals(3, new File(photo).length());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.close).performClick();
        // Close must end the chooser activity.
        assertTrue(chooser.isFinishing());
    }
}
