/*
 * Robolectric tests of the driver's personal screen, run against the test server that ServerTest
 * provides. Each test logs in, binds the socket and opens PersonalActivity, then drives one
 * profile change through the UI. Afterwards it checks both the server's stored driver "1" and the
 * application's cached user. The avatar test links three screens by hand: it starts the photo
 * picker from the intent the avatar tap queued, answers the picker's system image request with a
 * registered content stream, and forwards the picker's result to the personal screen. The private
 * helpers find a showing MaterialDialog by its text, read a drawable's bitmap width and encode a
 * test PNG.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornero.goixemotchieudriver.Activity.ChangeNameActivity;
import com.dornero.goixemotchieudriver.Activity.ChangePassActivity;
import com.dornero.goixemotchieudriver.Activity.PersonalActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ServerTest {

    @Test
    public void personalShowsTheDriverAndUploadsThePickedAvatar() throws Exception {
        login();
        bindSocket();
        PersonalActivity personal = start(PersonalActivity.class);
        // The profile loads asynchronously, so the phone and email fields are checked only after
        // the name has appeared.
        waitFor(() -> text(personal, R.id.tv_name).equals("Nguyễn Văn An"));
        assertEquals("0900000001", text(personal, R.id.edt_phone));
        assertEquals("an.nguyen@example.com", text(personal, R.id.edt_email));

        // The avatar opens the photo picker, which opens the system's image picker.
        click(personal, R.id.img_avt);
        Intent pickerIntent = nextStarted(PhotoPickerActivity.class);
        // The picker is built from the exact intent the avatar tap queued, so the picker receives
        // that intent's extras. setup() takes it through create, start and resume, and during that
        // it issues its own content request.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickerIntent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes under this URI, so that reading the URI through the content
        // resolver yields a 20x10 image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png(20, 10)));
        // Gives the picker RESULT_OK with the URI as its data, as the system image picker would.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass one activity's result back to the activity that started it.
        // The test therefore forwards the picker's result code and intent to the personal screen,
        // under the original picker intent.
        shadowOf(personal).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The screen's own progress dialog opens over the message as the profile reloads.
        waitFor(() -> shown("Tải ảnh thành công"));
        // The server is read only after the success message shows, and the stored path must carry
        // the driver's id prefix.
        String avatar = server.store().driver("1").avatar_driver;
        assertTrue(avatar, avatar.contains("/avatars/driver1-"));
        // The screen reloads the profile and shows the uploaded image.
        ImageView ava = personal.findViewById(R.id.img_avt);
        // Waits until the cached user holds the new path and the image view shows a bitmap 20
        // pixels wide. width returns -1 for any drawable that is not a BitmapDrawable, so the wait
        // continues until the downloaded image is in place.
        waitFor(() -> avatar.equals(MainApplication.getInstance().getmUser().getAvatar_driver()) && width(ava.getDrawable()) == 20);
        // A height of 10 confirms that the shown bitmap is the uploaded 20x10 image.
        assertEquals(10, ((BitmapDrawable) ava.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void changeNameRenamesTheDriverOnTheServer() {
        login();
        bindSocket();
        PersonalActivity personal = start(PersonalActivity.class);
        click(personal, R.id.change_name_btn);
        ChangeNameActivity activity = start(ChangeNameActivity.class, nextStarted(ChangeNameActivity.class));
        // The name is typed with spaces around it, so the value stored on the server shows that
        // the screen trims it. The phone check then shows that renaming leaves other fields alone.
        type(activity, R.id.name_txt, "  Trần Văn Cường ");
        click(activity, R.id.change_name);
        waitFor(activity::isFinishing);
        assertEquals("Trần Văn Cường", server.store().driver("1").u_name);
        assertEquals("0900000001", server.store().driver("1").u_phone);
        assertEquals("Trần Văn Cường", MainApplication.getInstance().getmUser().getU_name());
    }

    @Test
    public void changePassChangesThePasswordAfterTheServerChecksTheOldOne() {
        login();
        bindSocket();
        PersonalActivity personal = start(PersonalActivity.class);
        click(personal, R.id.change_pass_btn);
        ChangePassActivity activity = start(ChangePassActivity.class, nextStarted(ChangePassActivity.class));
        // The old password is typed as the driver's current one so that the server accepts the
        // change; the stored pass must then equal the new text.
        type(activity, R.id.oldpass_txt, "123456");
        type(activity, R.id.newpass_txt, "654321");
        click(activity, R.id.change_pass);
        assertEquals("Đổi mật khẩu thành công", dialogContent());
        assertEquals("654321", server.store().driver("1").pass);
    }

    /**
     * A dialog counts only if it is a MaterialDialog that is still showing and its content text
     * matches exactly. A dismissed dialog, or a progress dialog with other text, is therefore not
     * matched.
     */
    private static boolean shown(String content) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MaterialDialog && d.isShowing() && content.equals(((MaterialDialog) d).getContentView().getText().toString()))
                return true;
        return false;
    }

    /**
     * instanceof is false for null, so a missing drawable also gives -1.
     */
    private static int width(Drawable d) {
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /**
     * Builds a w by h RGB image with one red pixel at (3,3), so both w and h must be greater than
     * 3. ImageIO then encodes it as PNG bytes.
     */
    private static byte[] png(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
