/*
 * Assigns the view fields of InsuranceCompanyInfoActivity by id from a root view and clears them
 * again on unbind. Each lookup requires a view of the given class and fails, naming the field,
 * when the id is missing or of another type. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package ir.fenbeza.hospital.ui.InsuranceCompanyInfo;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class InsuranceCompanyInfoActivity_ViewBinding implements Unbinder {
  private InsuranceCompanyInfoActivity target;

  public InsuranceCompanyInfoActivity_ViewBinding(InsuranceCompanyInfoActivity target) {
    // The window's decor view serves as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceCompanyInfoActivity_ViewBinding(InsuranceCompanyInfoActivity target,
      View source) {
    this.target = target;

    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.noEntryCardView = Utils.findRequiredViewAsType(source, R.id.no_entry_card_view, "field 'noEntryCardView'", CardView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InsuranceCompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the repeat check above work.
    this.target = null;

    target.mListRecyclerView = null;
    target.mProgressbar = null;
    target.noEntryCardView = null;
    target.errorIcon = null;
  }
}
