/*
 * For each of five home buttons, starts from a fresh home screen and opens its content screen. The
 * test checks that the screen title is the button's title string. After the load, it checks that
 * the loaded text begins with that same string.
 */
package ir.fenbeza.hospital.ui.AppContents;

import android.view.View;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppContentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Each content's text opens with a heading that is the title of its button. */
    @Test
    public void eachContentButtonShowsItsOwnContent() {
        // Each pair holds a home button id and the string resource expected as both the screen
        // title and the content's heading.
        int[][] buttons = {{R.id.btn_hospital_intro, R.string.hospital_intro}, {R.id.btn_clinic_intro, R.string.clinic_intro},
                {R.id.btn_insurance_info, R.string.insurance_info},
                {R.id.btn_insurance_card_change_centers, R.string.insurance_card_change_centers}, {R.id.btn_faq, R.string.faq}};
        for (int[] button : buttons) {
            AppContentActivity screen = open(button[0], AppContentActivity.class);
            String title = screen.getString(button[1]);
            assertEquals(title, screen.getTitle().toString());
            View root = screen.getWindow().getDecorView();
            // The content is loaded from the backend, so the text is read only once the progress
            // bar is gone.
            TestBackend.waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // The content itself is the failure message, so a mismatch shows what the screen
            // displayed.
            assertTrue(text(root, R.id.mContent), text(root, R.id.mContent).startsWith(title));
        }
    }
}
