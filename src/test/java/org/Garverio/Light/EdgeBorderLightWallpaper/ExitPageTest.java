/*
 * Robolectric tests for the exit page: a rate dialog shown on every open, a progress dialog while
 * an app directory is fetched, a grid built from the fetched JSON whose taps open each app's path,
 * and yes and no buttons. A fetch that finishes calls onAppsFetched, which fills gridView,
 * appPaths and imageUrls in step; the tests also call it directly with handmade JSON. The image
 * loader singleton is cleared before each test so no loader state carries over.
 */
package org.Garverio.Light.EdgeBorderLightWallpaper;

import static org.Garverio.Light.EdgeBorderLightWallpaper.LaunchScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.wallpaper.ui.ImageLoaderHolder;
import appsdirectory.AppsDirectoryServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {

    @Before
    public void freshImageLoader() {
        ImageLoaderHolder.instance = null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void ratePromptShowsEachOpen() {
        ShadowDialog.reset();
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        // The rate dialog is the first dialog shown on open; "later" dismisses it without leaving
        // the page.
        Dialog rate = ShadowDialog.getShownDialogs().get(0);
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.later).performClick();
        assertFalse(rate.isShowing());

        Robolectric.buildActivity(ExitPage.class).setup();
        // Each open shows the rate dialog and then the progress dialog, so the second open's rate
        // dialog sits at index 2.
        Dialog again = ShadowDialog.getShownDialogs().get(2);
        next(page);
        again.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=org.Garverio.Light.EdgeBorderLightWallpaper",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToStorePage() {
        String store = "https://play.google.com/store/apps/details?id=org.Garverio.Light.EdgeBorderLightWallpaper";
        // With activity checking on, the market link finds no handler, so a tap on rate falls back
        // to the web store page, which resolves to the registered browser entry.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        ShadowDialog.reset();
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.rate).performClick();
        assertEquals(store, next(page).getDataString());
    }

    @Test
    public void gridShowsTheDirectoryAndOpensAnApp() throws Exception {
        AppsDirectoryServer server = AppsDirectoryServer.start();
        try {
            ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
            await(() -> page.gridView.getAdapter() != null);
            ListAdapter rows = page.gridView.getAdapter();
            assertEquals(3, rows.getCount());
            for (int i = 0; i < 3; i++) {
                View row = rows.getView(i, null, page.gridView);
                String name = ((TextView) row.findViewById(R.id.app_name)).getText().toString();
                String slug = name.toLowerCase().replace(' ', '-');
                assertEquals("https://apps.example/" + slug, page.appPaths.get(i));
                assertTrue(page.imageUrls.get(i).endsWith("/" + slug.substring(0, slug.indexOf('-')) + ".png"));
                page.gridView.performItemClick(row, i, i);
                assertEquals("https://apps.example/" + slug, next(page).getDataString());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void malformedEntryKeepsTheRowsBeforeIt() throws Exception {
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        // The third entry has "paths" instead of "path", so reading stops there: the two rows
        // before it are kept and the fourth entry is dropped too.
        page.onAppsFetched(new JSONObject("{\"api\":[{\"image\":\"i\",\"name\":\"a\",\"path\":\"p-a\"},"
                + "{\"image\":\"i\",\"name\":\"b\",\"path\":\"p-b\"},{\"image\":\"i\",\"name\":\"c\",\"paths\":\"p-c\"},"
                + "{\"image\":\"i\",\"name\":\"d\",\"path\":\"p-d\"}]}"));
        ListAdapter rows = page.gridView.getAdapter();
        assertEquals(2, rows.getCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getView(i, null, page.gridView);
            page.gridView.performItemClick(row, i, i);
            assertEquals("p-" + ((TextView) row.findViewById(R.id.app_name)).getText(), next(page).getDataString());
        }
    }

    @Test
    public void appThatNothingOpensIsPassedOver() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        // With activity checking on, no activity handles the "nowhere:" path; the tap does not
        // crash and the page does not finish.
        page.onAppsFetched(new JSONObject("{\"api\":[{\"image\":\"i\",\"name\":\"a\",\"path\":\"nowhere:a\"}]}"));
        page.gridView.performItemClick(page.gridView.getAdapter().getView(0, null, page.gridView), 0, 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void unreachableServerToastsNoConnection() throws Exception {
        ShadowDialog.reset();
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        // The progress dialog follows the rate dialog; when the fetch fails it is dismissed, a
        // no-connection toast is shown and the grid gets no adapter.
        Dialog progress = ShadowDialog.getShownDialogs().get(1);
        assertTrue(progress instanceof android.app.ProgressDialog);
        await(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertNull(page.gridView.getAdapter());
    }

    @Test
    public void noNetworkMakesNoRequest() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the page shows only the rate dialog and never starts the fetch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(page.gridView.getAdapter());
    }

    @Test
    public void buttons() {
        ExitPage page = Robolectric.buildActivity(ExitPage.class).setup().get();
        // Back press is ignored, so leaving needs one of the two buttons: no opens StartActivity
        // and finishes, yes finishes without starting anything.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.noButton.performClick();
        assertEquals(StartActivity.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());

        ExitPage other = Robolectric.buildActivity(ExitPage.class).setup().get();
        other.yesButton.performClick();
        assertTrue(other.isFinishing());
        assertNull(next(other));
    }
}
