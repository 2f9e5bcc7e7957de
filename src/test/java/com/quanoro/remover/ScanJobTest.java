package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.model.ScanTarget;
import com.quanoro.remover.mvp.activity.DeleteResultActivity;
import com.quanoro.remover.mvp.activity.DuplicateResultActivity;
import com.quanoro.remover.mvp.activity.FastAnimationActivity;
import com.quanoro.remover.mvp.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    @Before
    public void setUp() throws Exception {
        AppTest.setUpDevice();
    }

    private static byte[] text(String content) {
        return content.getBytes(StandardCharsets.UTF_8);
    }

    /** Letters only, so that every byte stands for itself when the samples are compared. */
    private static byte[] letters(int size) {
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++)
            content[i] = (byte) ('a' + i % 26);
        return content;
    }

    /** Scans one tab and lists its rows: group numbers and file names. */
    private static List<Object> scan(int tab) {
        List<Object> rows = new ArrayList<>();
        for (Object item : AppTest.scan(tab))
            rows.add(item instanceof ScanTarget ? ((ScanTarget) item).getFile().getName() : item);
        return rows;
    }

    @Test
    public void imageCardListsTheGroupOfEqualImages() throws Exception {
        // The mp3 file is not an image, so it stays out of the group. c.jpg has the same length
        // but different content.
        AppTest.file("DCIM/a.jpg", text("same photo"));
        AppTest.file("Download/b.jpg", text("same photo"));
        AppTest.file("DCIM/c.jpg", text("other foto"));
        AppTest.file("Music/d.mp3", text("same photo"));
        MainActivity main = AppTest.start(MainActivity.class, null);
        main.findViewById(R.id.cv_scan_image).performClick();
        FastAnimationActivity scanning = AppTest.follow(FastAnimationActivity.class);
        assertEquals("Scan Images", scanning.getSupportActionBar().getTitle());
        DuplicateResultActivity list = AppTest.follow(DuplicateResultActivity.class);
        TextView summary = list.findViewById(R.id.tv_delete_size);
        AppTest.await(() -> summary.getText().length() > 0);
        // One checked copy of 10 bytes gives this summary.
        assertEquals("(1 File(s), 10 Byte(s) size)", summary.getText().toString());

        RecyclerView rows = list.findViewById(R.id.rv_result);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Group 1", ((TextView) rows.getChildAt(0)).getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
            assertEquals("10 Byte(s)", ((TextView) rows.getChildAt(i).findViewById(R.id.size)).getText().toString());
            assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.path)).getText().toString().endsWith(names.get(i - 1)));
            // Only the second file of a group starts checked, so the first is the one kept.
            assertEquals(i == 2, ((CheckBox) rows.getChildAt(i).findViewById(R.id.checked)).isChecked());
        }
        // The order of the two files in the group is not fixed.
        names.sort(null);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names);
    }

    @Test
    public void scanningAnimationsAllStopWhenTheScanEnds() throws Exception {
        // frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        ActivityController<FastAnimationActivity> scanning;
        // holding the finder keeps the scan from ending until the window has had focus twice
        synchronized (DuplicateFinder.getInstance()) {
            scanning = Robolectric.buildActivity(FastAnimationActivity.class,
                    new Intent(AppTest.app(), FastAnimationActivity.class).putExtra("type", 1)).setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Focus is gained, lost and gained again, which gives the two gains of focus the scan
            // waits for.
            for (boolean focus : new boolean[]{true, false, true}) {
                scanning.windowFocusChanged(focus);
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            }
        }
        FastAnimationActivity activity = scanning.get();
        AppTest.await(activity::isFinishing);
        View glass = activity.findViewById(R.id.widget_reading_glass);
        View radar = activity.findViewById(R.id.widget_leidabo);
        float x = glass.getX();
        float rotation = radar.getRotation();
        // Ten more frames must move neither view, which shows that every animation has stopped.
        for (int i = 0; i < 10; i++)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        assertEquals(x, glass.getX(), 0f);
        assertEquals(rotation, radar.getRotation(), 0f);
    }

    @Test
    public void scanWithoutDuplicatesOpensTheEmptyResult() throws Exception {
        AppTest.file("a.pdf", text("one"));
        MainActivity main = AppTest.start(MainActivity.class, null);
        main.findViewById(R.id.cv_scan_doc).performClick();
        AppTest.follow(FastAnimationActivity.class);
        DuplicateResultActivity list = AppTest.follow(DuplicateResultActivity.class);
        // With no duplicates, the result list closes at once and opens the empty result.
        assertTrue(list.isFinishing());
        DeleteResultActivity result = AppTest.follow(DeleteResultActivity.class);
        assertEquals("No Duplicate Files Found", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("Scan Documents", result.getSupportActionBar().getTitle());
    }

    @Test
    public void eachCategoryListsOnlyItsOwnExtensions() throws Exception {
        String[][] pairs = {{"a.mp3", "b.mp3"}, {"c.mp4", "d.mp4"}, {"e.png", "f.png"}, {"g.pdf", "h.pdf"},
                {"i.apk", "j.apk"}, {"k.js", "l.js"}, {"M.JPG", "N.JPG"}};
        for (int i = 0; i < pairs.length; i++) {
            AppTest.file(pairs[i][0], letters(100 + i));
            // The second file of each pair sits in a subfolder, so subfolders must be scanned too.
            // Sizes of 100 + i keep the pairs apart.
            AppTest.file("copies/" + pairs[i][1], letters(100 + i));
        }
        // 0 is all files (apk, zip, vcf, js, css, dat, cache), then images, audios, videos and
        // documents; extensions match in any case
        assertEquals(Arrays.asList("i.apk", "j.apk", "k.js", "l.js"), names(scan(0)));
        // Upper case sorts before lower case, so M.JPG comes before e.png.
        assertEquals(Arrays.asList("M.JPG", "N.JPG", "e.png", "f.png"), names(scan(1)));
        assertEquals(Arrays.asList("a.mp3", "b.mp3"), names(scan(2)));
        assertEquals(Arrays.asList("c.mp4", "d.mp4"), names(scan(3)));
        assertEquals(Arrays.asList("g.pdf", "h.pdf"), names(scan(4)));
    }

    /** The file names of the rows, sorted, after checking that each group holds two files. */
    private static List<Object> names(List<Object> rows) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Every third row must be a header, numbered 1, 2, 3 in order.
            if (i % 3 == 0)
                assertEquals(i / 3 + 1, rows.get(i));
            else
                names.add(rows.get(i));
        }
        names.sort(null);
        return names;
    }

    @Test
    public void onlyFilesOfEqualContentAreGrouped() throws Exception {
        AppTest.file("a.txt", text("abcd"));
        AppTest.file("b.txt", text("abcd"));
        AppTest.file("c.txt", text("abce"));
        // d.txt has a different length. c and e are equal, but they do not equal a and b.
        AppTest.file("d.txt", text("abcde"));
        AppTest.file("e.txt", text("abce"));
        List<Object> rows = scan(4);
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt", "e.txt"), names(rows));
        // Rows 1 and 2 form the first group, and either pair may come first.
        List<Object> pair = new ArrayList<>(Arrays.asList(rows.get(1), rows.get(2)));
        pair.sort(null);
        assertTrue(pair.equals(Arrays.asList("a.txt", "b.txt")) || pair.equals(Arrays.asList("c.txt", "e.txt")));
    }

    @Test
    public void smallFilesAreComparedWholeAndLargeOnesByTheirSamples() throws Exception {
        // In an 8000-byte file, byte 1000 lies outside the compared samples while byte 7999 lies
        // inside them. A 3000-byte file is compared whole, so a change at byte 1000 separates it.
        byte[] large = letters(8000);
        AppTest.file("large1.bmp", large);
        byte[] outsideSamples = large.clone();
        outsideSamples[1000] = '#';
        AppTest.file("large2.bmp", outsideSamples);
        byte[] lastByte = large.clone();
        lastByte[7999] = '#';
        AppTest.file("large3.bmp", lastByte);
        byte[] small = letters(3000);
        AppTest.file("small1.gif", small);
        byte[] smallChanged = small.clone();
        smallChanged[1000] = '#';
        AppTest.file("small2.gif", smallChanged);
        // bytes that are no valid text must still count as different
        byte[] binary = large.clone();
        binary[0] = (byte) 0x80;
        AppTest.file("binary1.bmp", binary);
        binary[0] = (byte) 0x81;
        AppTest.file("binary2.bmp", binary);
        // The two binary files differ only in byte 0, so they must not group.
        assertEquals(Arrays.asList("large1.bmp", "large2.bmp"), names(scan(1)));
    }

    @Test
    public void groupsAreNumberedAcrossExtensions() throws Exception {
        AppTest.file("a.jpg", letters(10));
        AppTest.file("b.jpg", letters(10));
        AppTest.file("c.png", letters(20));
        AppTest.file("d.png", letters(20));
        AppTest.file("e.gif", letters(30));
        AppTest.file("f.gif", letters(30));
        List<Object> rows = scan(1);
        // Three groups of one header and two files each make 9 rows.
        assertEquals(9, rows.size());
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(rows.get(0), rows.get(3), rows.get(6)));
        for (int header : new int[]{0, 3, 6})
            assertEquals(rows.get(header + 1).toString().substring(1), rows.get(header + 2).toString().substring(1));
        // Within a group the first file starts unchecked and the second checked.
        ArrayList<Object> items = DuplicateFinder.getInstance().getItemsByTab(1);
        assertFalse(((ScanTarget) items.get(1)).isChecked());
        assertTrue(((ScanTarget) items.get(2)).isChecked());
    }
}
