/*
 * Shows one piece of server-side content. The content name and the title come from the launching
 * intent's extras, the text is fetched with BackendApi.getContent, and its HTML is rendered into a
 * TextView while a progress bar covers the wait. The screen is laid out right to left, uses
 * Calligraphy-wrapped fonts, and closes from its back menu item.
 */
package ir.fenbeza.hospital.ui.AppContents;

import android.annotation.SuppressLint;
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
import ir.fenbeza.hospital.model.AppContentResult;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppContentActivity extends AppCompatActivity
{
    BackendApi backendApi;

    TextView mContent;

    ProgressBar mProgressbar;

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_content);
        backendApi = ApiUtils.getBackendApi();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Layout direction exists only from API 17 on, so older devices keep the default
        // direction.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Binding must follow setContentView and come before BindContent, which uses mContent and
        // mProgressbar; those fields are still null until this runs.
        ButterKnife.bind(this);
        BindContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        // Returns true for every item, so the menu event is consumed even when it is not the back
        // item.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void BindContent()
    {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all the method does nothing, so no request is made and no message is
        // shown.
        if(bundle!=null) {
            // Declared final so the callback below can use it in its error message.
            final String contentName = bundle.getString("ContentName");
            if (contentName == null)
            {
                // contentName is null here, so the message always ends with ",Content Name:null".
                Toast.makeText(this, getString(R.string.error_content_name_is_null) + ",Content Name:" + contentName, Toast.LENGTH_LONG).show();
                return;
            }
            String activityTitle = bundle.getString("ActivityTitle");
            setTitle(activityTitle);
            mProgressbar.setVisibility(View.VISIBLE);
            // Retrofit on Android delivers these callbacks on the main thread, which lets them
            // touch the views directly.
            backendApi.getContent(contentName).enqueue(new Callback<AppContentResult>() {
                @Override
                public void onResponse(Call<AppContentResult> call, Response<AppContentResult> response) {
                    mProgressbar.setVisibility(View.GONE);
                    // An HTTP error status gets the same toast as a network failure.
                    if (!response.isSuccessful()) {
                        Toast.makeText(AppContentActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (response.body() != null) {
                        AppContentResult result = response.body();
                        // From API 24 the flag-taking fromHtml is used; compact mode separates
                        // block elements with single line breaks.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                            mContent.setText(Html.fromHtml(result.getValue(), Html.FROM_HTML_MODE_COMPACT));
                        else
                            //noinspection deprecation
                            mContent.setText(Html.fromHtml(result.getValue()));
                    } else {
                        // A successful reply with an empty body is treated as an unknown content
                        // name.
                        Toast.makeText(AppContentActivity.this, AppContentActivity.this.getString(R.string.error_content_name_not_exist) + ",Content Name:" + contentName, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AppContentResult> call, Throwable t) {
                    mProgressbar.setVisibility(View.GONE);
                    Toast.makeText(AppContentActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
