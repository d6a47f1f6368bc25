/*
 * A Robolectric test of the welcome dialog that SplashActivity shows during setup. It checks the
 * description and permission texts and the two-button layout. It then checks that each of the two
 * link words in the description is underlined, covered by exactly one ClickableSpan, and starts
 * WebActivity when clicked. Finally it checks that declining finishes the splash without recording
 * agreement.
 */
package app.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.TextView;

import com.b.common.util.AgreementUtil;
import com.speed.butler.file.everyday.R;
import com.vallelia.cleaner.SplashActivity;
import com.vallelia.cleaner.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeDialogTest {
    @Test
    public void showsTextsAndLinks_linkOpensWebPage_disagreeFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows the dialog during setup, so it is the latest dialog. The cast fails if
        // any other dialog was shown after it.
        WelcomeDialog dialog = (WelcomeDialog) ShadowDialog.getLatestDialog();
        TextView desc = dialog.findViewById(R.id.tv_desc);
        // The description is set as styled text, so it can be read as Spanned to inspect the
        // spans.
        Spanned text = (Spanned) desc.getText();
        assertEquals(splash.getString(R.string.welcome_desc), text.toString());
        assertEquals("Storage: to list, open, copy and move your files.",
                ((TextView) dialog.findViewById(R.id.tv_perms)).getText().toString());
        // The single agree button is gone while the two-button row is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_single_agree).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_btn_wrapper).getVisibility());

        // The two links sit after the app name: "EULA" and "Data", underlined and clickable.
        for (String word : new String[]{"EULA", "Data"}) {
            // indexOf finds the first occurrence. Both words are four characters long, so each
            // link should span exactly start to start + 4.
            int start = text.toString().indexOf(word);
            // Applying every CharacterStyle in the range to a fresh paint shows the combined
            // drawing, whichever span supplies the underline.
            TextPaint drawn = new TextPaint();
            for (CharacterStyle style : text.getSpans(start, start + 4, CharacterStyle.class)) {
                style.updateDrawState(drawn);
            }
            assertTrue(drawn.isUnderlineText());
            ClickableSpan[] links = text.getSpans(start, start + 4, ClickableSpan.class);
            // Exactly one ClickableSpan, starting and ending exactly at the word's bounds.
            assertEquals(1, links.length);
            assertEquals(start, text.getSpanStart(links[0]));
            assertEquals(start + 4, text.getSpanEnd(links[0]));
            // Calls onClick directly with the text view, bypassing touch handling.
            links[0].onClick(desc);
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent from its own click.
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The page's address and its extra's key are hidden strings (""): the intent holds "" -> "".
            assertEquals("", web.getStringExtra(""));
        }

        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash and leaves the agreement flag unset.
        assertFalse(AgreementUtil.isAgreed());
    }
}
