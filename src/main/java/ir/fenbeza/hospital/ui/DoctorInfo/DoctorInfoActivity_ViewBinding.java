/*
 * Fills DoctorInfoActivity's five view fields from its layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup must find
 * a view of the declared type, so a missing or mismatched id fails at bind time instead of at
 * first use.
 */
package ir.fenbeza.hospital.ui.DoctorInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
    private DoctorInfoActivity target;

    @UiThread
    public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the view cannot be
        // found or has the wrong type.
        target.mClinicGroups = Utils.findRequiredViewAsType(source, R.id.clinicGroups, "field 'mClinicGroups'", Spinner.class);
        target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
        target.noEntryCardView = Utils.findRequiredViewAsType(source, R.id.no_entry_card_view, "field 'noEntryCardView'", CardView.class);
        target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        DoctorInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw, and then each view reference is
        // dropped so the activity no longer holds the views.
        this.target = null;

        target.mClinicGroups = null;
        target.mListRecyclerView = null;
        target.mProgressbar = null;
        target.noEntryCardView = null;
        target.errorIcon = null;
    }
}
