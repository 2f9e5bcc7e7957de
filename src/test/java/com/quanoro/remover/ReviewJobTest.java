package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.model.ScanTarget;
import com.quanoro.remover.mvp.activity.DeleteResultActivity;
import com.quanoro.remover.mvp.activity.DuplicateResultActivity;
import com.quanoro.remover.mvp.activity.FastAnimationActivity;
import com.quanoro.remover.mvp.activity.FileInfoActivity;
import com.quanoro.remover.mvp.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The tall screen lets every row of the result list be laid out, so getChildAt can reach each one
 * by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReviewJobTest {

    /** A device whose second storage volume is a removable SD card. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class SdCardContext extends ShadowContextImpl {
        /**
         * The first entry keeps the default folder. The second points into a folder named sdcard
         * beside the primary storage root, so paths under that folder lie on a second volume.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File sdCard = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard");
            return new File[]{getExternalFilesDir(type), new File(sdCard, "Android/data/app/files")};
        }
    }

    private File a;
    private File b;
    private File c;

    @Before
    public void setUp() throws Exception {
        AppTest.setUpDevice();
        // These are three files with the same 4 bytes, so the Documents scan finds one group of
        // three.
        a = AppTest.file("a.txt", "same".getBytes(StandardCharsets.UTF_8));
        b = AppTest.file("b.txt", "same".getBytes(StandardCharsets.UTF_8));
        c = AppTest.file("c.txt", "same".getBytes(StandardCharsets.UTF_8));
    }

    /** Scans the documents from the home screen and waits for the list and its summary. */
    private static DuplicateResultActivity scanDocuments() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, null);
        main.findViewById(R.id.cv_scan_doc).performClick();
        AppTest.follow(FastAnimationActivity.class);
        DuplicateResultActivity list = AppTest.follow(DuplicateResultActivity.class);
        AppTest.await(() -> summary(list).length() > 0);
        return list;
    }

    private static String summary(Activity list) {
        return ((TextView) list.findViewById(R.id.tv_delete_size)).getText().toString();
    }

    private static View row(Activity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.rv_result)).getChildAt(position);
    }

    private static File file(View row) {
        return new File(((TextView) row.findViewById(R.id.path)).getText().toString());
    }

    @Test
    public void checkedFilesAreDeletedFromDiskAndFromTheScan() throws Exception {
        DuplicateResultActivity list = scanDocuments();
        // Row 0 is the group header and rows 1 to 3 are the files. Only the first file starts
        // unchecked, so 2 checked copies of 4 bytes give 8 bytes.
        assertEquals("(2 File(s), 8 Byte(s) size)", summary(list));
        // The first file is never checked. Row 2 gets unchecked below, and row 3 stays checked and
        // is the one that should go.
        File kept = file(row(list, 1));
        File unchecked = file(row(list, 2));
        File deleted = file(row(list, 3));
        // quick toggles start overlapping summary runs
        for (int i = 0; i < 3; i++)
            ((CheckBox) row(list, 2).findViewById(R.id.checked)).performClick();
        // An odd number of clicks leaves row 2 unchecked, so 1 copy of 4 bytes remains. The sleep
        // and idle let any late summary run land before the text is checked again.
        AppTest.await(() -> summary(list).equals("(1 File(s), 4 Byte(s) size)"));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("(1 File(s), 4 Byte(s) size)", summary(list));

        // This card opens the confirmation dialog for deleting the checked files.
        list.findViewById(R.id.cv_option).performClick();
        AlertDialog dialog = AppTest.latestAlert();
        assertEquals("Delete Files", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Are you sure you want to delete the checked files?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeleteResultActivity result = AppTest.follow(DeleteResultActivity.class);
        assertEquals("1 File Removed", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertTrue(kept.exists());
        assertTrue(unchecked.exists());
        assertFalse(deleted.exists());
        // The file is gone from the group under key 0 as well, and the two kept files remain.
        ArrayList<File> group = FileUtils.getDuplicateMap("Documents", kept).get(0L);
        assertEquals(2, group.size());
        assertFalse(group.contains(deleted));
    }

    @Test
    public void deleteWithNothingCheckedOnlyWarns() throws Exception {
        DuplicateResultActivity list = scanDocuments();
        ((CheckBox) row(list, 2).findViewById(R.id.checked)).performClick();
        ((CheckBox) row(list, 3).findViewById(R.id.checked)).performClick();
        // With both checked copies cleared, the delete card must only show a toast. No dialog
        // opens and no file is touched.
        AppTest.await(() -> summary(list).equals("(0 File(s), 0 Byte(s) size)"));
        list.findViewById(R.id.cv_option).performClick();
        assertEquals("Cannot delete, all items are unchecked", ShadowToast.getTextOfLatestToast());
        assertNull(AppTest.latestAlert());
        assertTrue(a.exists() && b.exists() && c.exists());
    }

    @Test
    public void everyScannedFileIsFoundInTheGroupThatTheDeleterReads() throws Exception {
        // PNG in capitals checks that extensions match in any case.
        String[] extensions = {"apk", "zip", "vcf", "mp3", "aac", "amr", "m4a", "ogg", "wav", "flac", "3gp", "mp4",
                "mkv", "webm", "jpg", "jpeg", "png", "bmp", "gif", "doc", "docx", "html", "pdf", "txt", "xml", "xlsx",
                "js", "css", "dat", "cache", "PNG"};
        for (int i = 0; i < extensions.length; i++) {
            // Each extension gets its own size, 10 + i zero bytes, so only the two files of one
            // extension can form a pair.
            AppTest.file("one." + extensions[i], new byte[10 + i]);
            AppTest.file("two." + extensions[i], new byte[10 + i]);
        }
        int found = 0;
        for (int tab = 0; tab <= 4; tab++) {
            for (Object item : AppTest.scan(tab)) {
                if (item instanceof ScanTarget) {
                    File file = ((ScanTarget) item).getFile();
                    // The deleter looks files up by the tab's category name. Every listed file
                    // must sit in one of the groups it reads.
                    assertTrue(file.getName(), FileUtils.getDuplicateMap(FileUtils.getCategoryName(tab), file).values().stream().anyMatch(group -> group.contains(file)));
                    found++;
                }
            }
        }
        // There are 31 extensions with two files each, plus a, b and c from setUp: 2 × 31 + 3 =
        // 65. Each file must be found under exactly one tab.
        assertEquals(2 * extensions.length + 3, found);
    }

    @Test
    public void oneFileIsOpenedSharedAndDeleted() throws Exception {
        DuplicateResultActivity list = scanDocuments();
        // Row 2 is the second copy in the group.
        File shown = file(row(list, 2));
        row(list, 2).performClick();
        Intent opened = AppTest.started(FileInfoActivity.class);
        FileInfoActivity info = AppTest.start(FileInfoActivity.class, opened);
        assertEquals(shown.getName(), ((TextView) info.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("4 Byte(s)", ((TextView) info.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(shown.getPath(), ((TextView) info.findViewById(R.id.tv_path)).getText().toString());
        Uri uri = FileUtils.getFileUri(shown);
        // The file goes out as a content URI, not as a file path.
        assertEquals("content", uri.getScheme());

        info.findViewById(R.id.cv_open_app).performClick();
        // The started intent wraps the real one in EXTRA_INTENT, as a chooser does.
        Intent view = shadowOf(AppTest.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        info.findViewById(R.id.cv_extract_apk).performClick();
        Intent send = shadowOf(AppTest.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("text/plain", send.getType());

        ((android.view.ViewGroup) info.findViewById(R.id.cv_extract_apk).getParent()).getChildAt(5).performClick();
        // Deleting from the info screen asks again and names the file in the message.
        AlertDialog dialog = AppTest.latestAlert();
        assertEquals(shown.getName() + "\n\nThis file will be deleted from your device.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeleteResultActivity result = AppTest.follow(DeleteResultActivity.class);
        // The single-file result puts a line break before "File Removed", unlike the list's "1
        // File Removed".
        assertEquals("1\nFile Removed", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertFalse(shown.exists());
        // Finishing with RESULT_OK is what tells the list to drop the row.
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // The info screen's result is handed back to the list by hand.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rv_result);
        // What remains is the header and the two remaining files.
        assertEquals(3, rows.getAdapter().getItemCount());
        AppTest.await(() -> rows.getChildCount() == 3);
        for (int i = 1; i < 3; i++)
            assertFalse(file(row(list, i)).equals(shown));
    }

    @Test
    public void audioAndVideoOpenThroughTheFileProviderWithTheirTypes() throws Exception {
        File song = AppTest.file("song.mp3", new byte[5]);
        File clip = AppTest.file("clip.mp4", new byte[5]);
        for (File file : new File[]{song, clip}) {
            ScanTarget target = new ScanTarget();
            target.setFile(file);
            String type = file == song ? "Audios" : "Videos";
            FileInfoActivity info = AppTest.start(FileInfoActivity.class,
                    new Intent(AppTest.app(), FileInfoActivity.class).putExtra("type", type).putExtra("info", target));
            info.findViewById(R.id.cv_open_app).performClick();
            Intent view = shadowOf(AppTest.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(file == song ? "audio/*" : "video/*", view.getType());
            assertEquals(FileUtils.getFileUri(file), view.getData());
            // The viewer needs a read grant to open the content URI.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @Test
    public void resultScreenAnimatesThenItsButtonsScanAgain() throws Exception {
        DeleteResultActivity result = AppTest.start(DeleteResultActivity.class,
                new Intent(AppTest.app(), DeleteResultActivity.class).putExtra("type", "Documents").putExtra("info", "2 File Removed"));
        View adContainer = result.findViewById(R.id.cv_ad_container);
        // The ad card stays hidden until the result animation ends.
        assertEquals(View.INVISIBLE, adContainer.getVisibility());
        AppTest.await(() -> adContainer.getVisibility() == View.VISIBLE);
        assertTrue(result.findViewById(R.id.tv_result).isShown());
        assertEquals("2 File Removed", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        // This MainActivity receives the intents that the result screen's cards send back.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int[] cards = {R.id.cv_scan_all, R.id.cv_scan_image, R.id.cv_scan_audio, R.id.cv_scan_video, R.id.cv_scan_doc};
        String[] types = {"Others", "Images", "Audios", "Videos", "Documents"};
        // Each card returns to the main screen with its category name. The main screen then starts
        // the scan with the tab index: Others 0, Images 1, Audios 2, Videos 3, Documents 4.
        for (int scan = 0; scan < cards.length; scan++) {
            result.findViewById(cards[scan]).performClick();
            Intent back = AppTest.started(MainActivity.class);
            assertEquals(types[scan], back.getStringExtra("type"));
            main.newIntent(back);
            assertEquals(scan, AppTest.started(FastAnimationActivity.class).getIntExtra("type", -1));
        }
    }

    @Test
    @Config(shadows = SdCardContext.class)
    public void sdCardTreeIsAskedForAndOnlyARemovableRootIsKept() throws Exception {
        // The first tree is the primary volume and must be turned down with a toast. The second is
        // kept and saved under sdCardUri.
        DuplicateResultActivity list = scanDocuments();
        for (Uri tree : new Uri[]{Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A"),
                Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A")}) {
            list.findViewById(R.id.cv_option).performClick();
            // While a second volume is present and no fitting tree is saved, confirming the delete
            // first asks for a tree.
            AppTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition is always true, so this only lets pending work run once.
            AppTest.await(() -> true);
            ShadowActivity.IntentForResult request;
            // Other activities started for a result are skipped until the tree request with code
            // 100 comes up.
            do {
                request = shadowOf(list).getNextStartedActivityForResult();
            } while (request.requestCode != 100);
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
            assertEquals(100, request.requestCode);
            shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(tree));
        }
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        DeleteResultActivity result = AppTest.follow(DeleteResultActivity.class);
        assertEquals("2 File Removed", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("content://com.android.externalstorage.documents/tree/1234-5678%3A", AppPreferences.getInstance().getString("sdCardUri", ""));
    }

    @Test
    @Config(shadows = SdCardContext.class)
    public void aFileThatCannotBeDeletedIsKeptAndNotReportedRemoved() throws Exception {
        // The d.txt file on the card holds the same 4 bytes, so the group grows to four.
        File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard");
        ShadowEnvironment.setExternalStorageRemovable(new File(card, "Android/data/app/files"), true);
        File onCard = new File(card, "d.txt");
        card.mkdirs();
        Files.write(onCard.toPath(), "same".getBytes(StandardCharsets.UTF_8));
        // a granted tree whose documents cannot be reached
        AppPreferences.getInstance().putString("sdCardUri", "content://com.android.externalstorage.documents/tree/1234-5678%3A");
        DuplicateResultActivity list = scanDocuments();
        // Each box is clicked if its state differs from "this row is the card file", so only d.txt
        // ends up checked.
        for (int i = 1; i <= 4; i++) {
            CheckBox box = row(list, i).findViewById(R.id.checked);
            if (box.isChecked() != file(row(list, i)).equals(onCard))
                box.performClick();
        }
        // One checked file of 4 bytes gives this summary.
        AppTest.await(() -> summary(list).equals("(1 File(s), 4 Byte(s) size)"));
        list.findViewById(R.id.cv_option).performClick();
        AppTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeleteResultActivity result = AppTest.follow(DeleteResultActivity.class);
        // The tree cannot reach the document, so nothing is counted as removed.
        assertEquals("0 File Removed", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        ScanTarget target = new ScanTarget();
        target.setFile(onCard);
        FileInfoActivity info = AppTest.start(FileInfoActivity.class,
                new Intent(AppTest.app(), FileInfoActivity.class).putExtra("type", "Documents").putExtra("info", target));
        ((android.view.ViewGroup) info.findViewById(R.id.cv_extract_apk).getParent()).getChildAt(5).performClick();
        // A failed single delete only shows a toast. The screen stays open, the result stays
        // RESULT_CANCELED, and the file stays in its group.
        AppTest.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.await(() -> "Cannot delete this file".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
        assertTrue(onCard.exists());
        assertTrue(FileUtils.getDuplicateMap("Documents", onCard).get(0L).contains(onCard));
    }
}
