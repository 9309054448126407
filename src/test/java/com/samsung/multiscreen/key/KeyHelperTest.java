/*
 * Robolectric tests check that KeyHelper's lookups depend on installed packages and on a key
 * stream served through the content resolver. Each test calls KeyHelper before and after adding a
 * fake package or stream to the shadows.
 */
package com.samsung.multiscreen.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a PackageInfo carrying only the package name in the shadow package manager, which
     * is enough for lookups by package name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void getRemoteResourceNeedsPlayServices() {
        assertNull(KeyHelper.getRemoteResource(context));
        install("com.google.android.gms");
        assertNotNull(KeyHelper.getRemoteResource(context));
    }

    @Test
    public void getRemoteContextNeedsKeyApp() {
        assertNull(KeyHelper.getRemoteContext(context));
        install("com.samsung.multiscreen");
        assertEquals("com.samsung.multiscreen", KeyHelper.getRemoteContext(context).getPackageName());
    }

    @Test
    public void getKeyJoinsLinesOfKeyFile() throws Exception {
        // The stream must be registered under exactly the URI prepkeyUrl(null) builds; getKey
        // joining "ab\ncd\n" into "abcd" shows newlines are dropped.
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse(KeyHelper.prepkeyUrl(null)),
                new ByteArrayInputStream("ab\ncd\n".getBytes()));
        assertEquals("abcd", KeyHelper.getKey(context));
    }

    /**
     * With no stream registered, the shadow resolver's FileNotFoundException reaches the caller.
     */
    @Test(expected = FileNotFoundException.class)
    public void getKeyThrowsWithoutKeyFile() throws Exception {
        KeyHelper.getKey(context);
    }
}
