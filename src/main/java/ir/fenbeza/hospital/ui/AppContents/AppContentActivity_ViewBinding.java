/*
 * Connects AppContentActivity's two view fields to the views in its window and later clears them.
 * The one-argument constructor searches the decor view, each field must be found with the expected
 * type, and unbind nulls both fields and may run only once.
 */
package ir.fenbeza.hospital.ui.AppContents;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class AppContentActivity_ViewBinding implements Unbinder {
    private AppContentActivity target;

    @UiThread
    public AppContentActivity_ViewBinding(AppContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppContentActivity_ViewBinding(AppContentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, naming the field in its message.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AppContentActivity target = this.target;
        // A second unbind call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mProgressbar = null;
    }
}
