/*
 * Binds HospitalPartsActivity's floor spinner, section list, progress bar, no-entry card and error
 * icon by resource id, and nulls them all on unbind. The activity calls ButterKnife.bind(this) in
 * onCreate before it touches any of these fields. Each lookup fails at once if its view is missing
 * or has the wrong type.
 */
package ir.fenbeza.hospital.ui.intro;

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

public class HospitalPartsActivity_ViewBinding implements Unbinder {
  private HospitalPartsActivity target;

  @UiThread
  public HospitalPartsActivity_ViewBinding(HospitalPartsActivity target) {
    // Searches from the decor view so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalPartsActivity_ViewBinding(HospitalPartsActivity target, View source) {
    this.target = target;

    target.mFloors = Utils.findRequiredViewAsType(source, R.id.floors, "field 'mFloors'", Spinner.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.noEntryCardView = Utils.findRequiredViewAsType(source, R.id.no_entry_card_view, "field 'noEntryCardView'", CardView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HospitalPartsActivity target = this.target;
    // Rejects a second unbind instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloors = null;
    target.mListRecyclerView = null;
    target.mProgressbar = null;
    target.noEntryCardView = null;
    target.errorIcon = null;
  }
}
