/*
 * Launches the connect screen twice in one test. The first launch must show the privacy dialog
 * with its title and text while the connect button reads not connected. The second launch must
 * show no dialog, so it depends on whatever the first one stored.
 */
package com.minovel.Panoramic0x00;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.minovel.Panoramic0x00.activity.ConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {

    @Test
    public void privacyDialogShowsOnFirstStartOnly() {
        ConnectActivity first = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策和用户协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("隐私"));
        assertEquals("未连接", ((TextView) first.findViewById(R.id.lianjie)).getText().toString());
        // Clears the recorded dialogs so a null afterwards proves the second launch opened none.
        ShadowDialog.reset();
        Robolectric.buildActivity(ConnectActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
