/*
 * Shows the information page of one hospital section, with its title and HTML content taken from
 * intent extras sent by the section list. ButterKnife.bind fills mContent through the matching
 * view-binding class, so it must run before BindContent touches that field. The layout is forced
 * right-to-left where the platform allows it, and fonts come from the Calligraphy-wrapped context.
 */
package ir.fenbeza.hospital.ui.intro;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HospitalPartInfoActivity extends AppCompatActivity   {

    BackendApi backendApi;

    TextView mContent;
    ProgressBar mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_part_info);
        backendApi = ApiUtils.getBackendApi();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Setting layout direction needs API 17, so older devices keep the default direction.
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
        // Only the back action closes the screen, yet every item is reported as handled.
        if(item.getItemId()== R.id.action_back)
            finish();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private void BindContent(){
        Bundle bundle = this.getIntent().getExtras();
        // If the screen is started without extras, it stays empty.
        if(bundle ==null) return;
        Integer sectionId = (Integer) bundle.get("SectionId");
        // A missing SectionId stops here, before the title and content are set.
        if(sectionId == null){
            Toast.makeText(HospitalPartInfoActivity.this,getString(R.string.error_content_name_is_null)  + ",Content Name:" + sectionId,Toast.LENGTH_LONG).show();
            return;
        }
        this.setTitle(bundle.getString("ActivityTitle"));

        String content = bundle.getString("SectionContent");
        // From API 24 the flag-taking fromHtml is used; older devices fall back to the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        }
        else{
            mContent.setText(Html.fromHtml(content));
        }

    }

}
