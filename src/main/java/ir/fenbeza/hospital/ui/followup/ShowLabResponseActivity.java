/*
 * Read-only report screen. It takes the lab report's fields as string extras, written by
 * GetLabResponseActivity under the keys declared here, and shows them, with the report body
 * rendered from HTML. It makes no network calls; everything arrives through the launching intent.
 */
package ir.fenbeza.hospital.ui.followup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowLabResponseActivity extends AppCompatActivity {
    /**
     * Key names shared with GetLabResponseActivity. Sender and receiver must use the same
     * constants, or a value arrives as null.
     */
    public static final String ActivityTitle_Key = "ActivityTitle";
    public static final String Doctor_Name_Key = "DoctorName";
    public static final String N_Doctor_Name_Key = "NDoctorName";
    public static final String Patient_Name_Key = "PatientName";
    public static final String Patient_Age_Key = "PatientAge";
    public static final String Paper_Code_Key = "PaperCode";
    public static final String Paper_Date_Key = "PaperDate";
    public static final String Html_Report_Key = "HtmlReport";

    /**
     * This field and the other view fields are filled by ButterKnife.bind in onCreate; the binding
     * class for this activity is not part of these files.
     */
    TextView mDoctorName;

    TextView mNDoctorName;

    TextView mPaperCode;

    TextView mPatientName;

    TextView mPatientAge;

    TextView mPaperDate;

    TextView mContent;

    ProgressBar mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No default title is set; the title comes only from the ActivityTitle extra in
        // BindContent.
        setContentView(R.layout.activity_show_lab_response);
        setSupportActionBar(findViewById(R.id.toolbar));
        // setLayoutDirection is available only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ButterKnife.bind(this);

        BindContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item; only action_back closes the screen.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Copies each extra into its view. With no extras at all it returns early, and the views keep
     * their layout text.
     */
    private void BindContent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String title = extras.getString(ActivityTitle_Key);
        String paperCode = extras.getString(Paper_Code_Key);
        String patientName = extras.getString(Patient_Name_Key);
        // Read with getString, so the age is shown only if the sender stored it as a String.
        String patientAge = extras.getString(Patient_Age_Key);
        String paperDate = extras.getString(Paper_Date_Key);
        String doctorName = extras.getString(Doctor_Name_Key);
        String nDoctorName = extras.getString(N_Doctor_Name_Key);
        String content = extras.getString(Html_Report_Key);

        setTitle(title);
        mPaperCode.setText(paperCode);
        mPatientName.setText(patientName);
        mPatientAge.setText(patientAge);
        mPaperDate.setText(paperDate);
        mDoctorName.setText(doctorName);
        mNDoctorName.setText(nDoctorName);

        // From API 24, fromHtml takes a mode flag; compact mode separates block elements with
        // single line breaks. Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContent.setText(Html.fromHtml(content));
        }

    }
}
