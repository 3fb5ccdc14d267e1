/*
 * Covers two clean-up flows. The first builds MainActivity, writes a 2 KB file into the cache
 * directory and pushes a "to_clean" value through EventChannels. It then waits for the file to
 * vanish and for a toast reporting a non-zero freed size. The second registers two fake packages
 * with the shadow PackageManager and opens UninstallSoftwareActivity. It checks that the list
 * orders them by size and that selecting one and pressing the uninstall button starts
 * ACTION_DELETE for that package.
 */
package com.gardetor.bearbill;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.gardetor.bearbill.clean.UninstallSoftwareActivity;
import com.gardetor.bearbill.clean.bean.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.recyclerview.widget.RecyclerView;

import app.main.common.bus.EventChannels;
import app.model.PlaceholderModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cleaning on the main page's "to_clean" event; the uninstall screen lists the installed apps with their sizes, largest first, and asks the system to uninstall the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest extends ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Registers a package whose sourceDir is a real file of apkBytes zero bytes, so the code size
     * reported for it equals apkBytes, as asserted below. The file and the empty data folder live
     * in the TemporaryFolder rule, which deletes them after each test.
     */
    private void install(String packageName, String label, int apkBytes) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[apkBytes]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.dataDir = folder.newFolder(packageName).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Scans every toast shown so far, not only the latest, and returns the first text that starts
     * with "已清理 " and does not end in " 0B"; null means none yet, which keeps the await polling.
     */
    private static String freedToast(android.app.Application app) {
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            // pages left open by earlier tests observe the channel too and report their own empty caches
            String shown = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (shown != null && shown.startsWith("已清理 ") && !shown.endsWith(" 0B")) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void cleanEventEmptiesTheCacheAndTellsTheFreedSize() throws Exception {
        final android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        // The main looper is drained so that main-thread work queued by setup and by this sticky
        // post has run before the clean request is sent.
        EventBus.getDefault().postSticky(new PlaceholderModel());
        shadowOf(Looper.getMainLooper()).idle();
        final File junk = new File(app.getCacheDir(), "junk/old.tmp");
        junk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[2048]);
        out.close();
        // Type 0 with action 1 is the same payload the bundled tools page sends on this channel,
        // as WebBridgeTest checks.
        EventChannels.getInstance().with("to_clean").setValue(new JSONObject().put("type", 0).put("action", 1));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !junk.exists() && freedToast(app) != null;
            }
        });
        // other cache files go too: at least the 2 KB written here
        assertTrue(freedToast(app), freedToast(app).matches("已清理 \\d+\\.\\d\\d[KMG]B"));
    }

    @Test
    public void listsInstalledAppsBySizeAndUninstallsTheTappedOne() throws Exception {
        // Big is registered after Small, so the expected order Big, Small can only come from
        // sorting by size.
        install("org.example.small", "Small", 1000);
        install("org.example.big", "Big", 5000);
        final UninstallSoftwareActivity activity = Robolectric.buildActivity(UninstallSoftwareActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_app_list);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // At least 2 rather than exactly 2, because other installed packages may be listed
                // too; only the org.example. entries are compared.
                return list.getAdapter().getItemCount() >= 2;
            }
        });
        List<AppInfo> items = ((com.gardetor.bearbill.clean.adapter.AppInfoAdapter) list.getAdapter()).getItems();
        List<String> ours = new ArrayList<>();
        int bigIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPackageName().startsWith("org.example.")) {
                ours.add(items.get(i).getAppName() + " " + items.get(i).getCodeSize());
            }
            if (items.get(i).getPackageName().equals("org.example.big")) {
                bigIndex = i;
            }
        }
        assertEquals("[Big 5000, Small 1000]", ours.toString());

        // Measured and laid out by hand at 1080x4000 so the rows get bound;
        // findViewHolderForAdapterPosition returns null for a position with no bound view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(bigIndex).itemView.performClick();
        TextView button = activity.findViewById(R.id.tv_un_stall);
        // One selected app must make the button read "一键卸载 (1个…"; the actual text is the failure
        // message.
        assertTrue(button.getText().toString(), button.getText().toString().startsWith("一键卸载 (1个"));
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:org.example.big", started.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
