/*
 * Shows PrivacyDialog over a bare activity and checks its two links and the page the second link
 * opens. It also checks that agreeing reports true to the listener and dismisses the dialog.
 */
package com.zendavia.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.mine.setting.CopyrightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The launch's privacy consent: the policy link opens the policy page, "agree" reports consent. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void policyLinkOpensPolicyAndAgreeReportsConsent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> choice = new AtomicReference<>();
        PrivacyDialog dialog = new PrivacyDialog(host, R.style.dialog);
        // choice stays null until a button reports through the listener.
        dialog.setListener(choice::set);
        dialog.show();

        TextView brief = dialog.findViewById(R.id.tv_brief);
        Spanned text = (Spanned) brief.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second span is the policy link. Its click only records the started intent, because
        // Robolectric does not launch it.
        links[1].onClick(brief);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from that recorded intent to confirm it really shows the policy text.
        CopyrightActivity page = Robolectric.buildActivity(CopyrightActivity.class, next).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().contains("隐私政策"));

        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(Boolean.TRUE, choice.get());
        assertFalse(dialog.isShowing());
    }
}
