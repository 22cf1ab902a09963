/*
 * Opens the insurance companies screen and checks the three cards listed by the backend. The first
 * card carries a logo, both percentages, conditions, documents and visible notes. The second card
 * has its notes and notes label hidden. It then rebinds the first row's holder through a new
 * adapter to check that a missing logo clears the old one.
 */
package ir.fenbeza.hospital.ui.InsuranceCompanyInfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.TestBackend;
import ir.fenbeza.hospital.model.InsuranceCompany;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static ir.fenbeza.hospital.Screens.open;
import static ir.fenbeza.hospital.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The very tall screen qualifier lets all three rows be laid out at once, which the child count
 * wait and getChildAt depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InsuranceCompanyInfoTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsEachCompanyWithNotesOnlyWhereThereAreSome() {
        InsuranceCompanyInfoActivity screen = open(R.id.btn_insurance_companies, InsuranceCompanyInfoActivity.class);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        // getChildCount counts rows laid out, not adapter items, so three means every card is on
        // screen.
        TestBackend.waitUntil(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("تأمین اجتماعی", text(first, R.id.name));
        assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
        assertEquals("۹۰ درصد", text(first, R.id.bastariPercent));
        assertEquals("۷۰ درصد", text(first, R.id.sarpaeiPercent));
        assertEquals("دفترچه معتبر و کارت ملی", text(first, R.id.conditions));
        assertEquals("نسخه پزشک معالج", text(first, R.id.documents));
        assertEquals("برای اعمال جراحی انتخابی، تأیید قبلی لازم است.", text(first, R.id.notes));
        assertEquals(View.VISIBLE, first.findViewById(R.id.notesLabel).getVisibility());
        View second = list.getChildAt(1);
        assertEquals("خدمات درمانی", text(second, R.id.name));
        // The second company has no notes, so both the notes text and its label are hidden.
        assertEquals(View.GONE, second.findViewById(R.id.notes).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.notesLabel).getVisibility());

        // The first row's holder, bound again to a company without a logo, shows none.
        List<InsuranceCompany> noLogo = new Gson().fromJson("[{name:'بیمه'}]", new TypeToken<List<InsuranceCompany>>() {}.getType());
        // A separate one-item adapter binds into the screen's own first holder, which still shows
        // the first company's logo.
        new InsuranceCompanyListItemAdapter(screen, noLogo, null).onBindViewHolder(
                (InsuranceCompanyListItemAdapter.InsuranceCompanyListItemViewHolder) list.getChildViewHolder(first), 0);
        assertNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
    }
}
