/*
 * Ties SurgeryRequestCancelDialog's @BindView fields to views found under a given source view, and
 * clears them again. Only a two-argument constructor exists because a dialog fragment's views live
 * in the view it inflates, which onCreateDialog passes to ButterKnife.bind.
 */
package ir.fenbeza.hospital.ui.request;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class SurgeryRequestCancelDialog_ViewBinding implements Unbinder {
    private SurgeryRequestCancelDialog target;

    @UiThread
    public SurgeryRequestCancelDialog_ViewBinding(SurgeryRequestCancelDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing under source or names a view of another class;
        // the quoted field name is used in that error.
        target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", TextView.class);
        target.mSurgery = Utils.findRequiredViewAsType(source, R.id.surgery, "field 'mSurgery'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
        target.mSurgeryDate = Utils.findRequiredViewAsType(source, R.id.surgery_date, "field 'mSurgeryDate'", TextView.class);
        target.mSurgeryTime = Utils.findRequiredViewAsType(source, R.id.surgery_time, "field 'mSurgeryTime'", TextView.class);
        // The divider is declared as a plain View, so it is looked up without a type check.
        target.mExplainDivider = Utils.findRequiredView(source, R.id.explainDivider, "field 'mExplainDivider'");
        target.mExplainLabel = Utils.findRequiredViewAsType(source, R.id.explainLabel, "field 'mExplainLabel'", TextView.class);
        target.mExplainText = Utils.findRequiredViewAsType(source, R.id.explainText, "field 'mExplainText'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurgeryRequestCancelDialog target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPatientName = null;
        target.mSurgery = null;
        target.mDate = null;
        target.mSurgeryDate = null;
        target.mSurgeryTime = null;
        target.mExplainDivider = null;
        target.mExplainLabel = null;
        target.mExplainText = null;
        target.mProgressbar = null;
    }
}
