/*
 * Connects AlreadyDownloadFragment's view fields to the views in its inflated layout, and later
 * clears them again. The constructor finds each view by ID with ButterKnife's required lookup,
 * which throws an exception if the view is missing or has the wrong type. unbind nulls every field
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package net.lanterio.edu.fragment.course.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class AlreadyDownloadFragment_ViewBinding implements Unbinder {
  private AlreadyDownloadFragment target;

  public AlreadyDownloadFragment_ViewBinding(AlreadyDownloadFragment target, View source) {
    this.target = target;

    // Each quoted string only labels the field in the error message of a failed lookup.
    target.alreadyDownloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_already_download, "field 'alreadyDownloadRecyclerView'", RecyclerView.class);
    target.alreadyDownloadFoot = Utils.findRequiredViewAsType(source, R.id.foot_already_download, "field 'alreadyDownloadFoot'", ClassicsFooter.class);
    target.alreadyDownloadRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_already_download, "field 'alreadyDownloadRefreshLayout'", SmartRefreshLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvNoDataAlready = Utils.findRequiredViewAsType(source, R.id.tv_no_data_already, "field 'tvNoDataAlready'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlreadyDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind a one-time call. The fragment's delayed refresh task
    // checks for the null refresh layout that this leaves.
    this.target = null;

    target.alreadyDownloadRecyclerView = null;
    target.alreadyDownloadFoot = null;
    target.alreadyDownloadRefreshLayout = null;
    target.imgNoData = null;
    target.tvNoData = null;
    target.tvNoDataAlready = null;
    target.rlNoData = null;
  }
}
