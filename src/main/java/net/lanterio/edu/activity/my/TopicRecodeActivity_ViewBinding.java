/*
 * Binds TopicRecodeActivity's view fields to the layout's views by id and routes the back button,
 * the retry image and the subject label to onViewClicked through debouncing click listeners. The
 * constructor does all lookups at once, and a required view missing from the layout fails there.
 * unbind clears the activity's fields and detaches the three click listeners; calling it a second
 * time throws.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;
import net.lanterio.edu.view.CircleProgressBar;
import net.lanterio.edu.view.SmartRefresh1Layout;

public class TopicRecodeActivity_ViewBinding implements Unbinder {
  private TopicRecodeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * own fields are cleared.
   */
  private View backView;

  private View retryView;

  private View subjectView;

  /**
   * The required-view lookups fail if an id is missing or the view has the wrong type. The text
   * passed with each id names the field and method, and it appears in that failure message.
   */
  public TopicRecodeActivity_ViewBinding(final TopicRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.progressViewCircle = Utils.findRequiredViewAsType(source, R.id.cpb_topic_recode_circle, "field 'progressViewCircle'", CircleProgressBar.class);
    target.dataCardLine = Utils.findRequiredViewAsType(source, R.id.li_topic_recode_data_card, "field 'dataCardLine'", LinearLayout.class);
    target.dataCardPhilosophy = Utils.findRequiredViewAsType(source, R.id.li_topic_recode_data_card_philosophy, "field 'dataCardPhilosophy'", LinearLayout.class);
    target.textDo = Utils.findRequiredViewAsType(source, R.id.tv_topic_recode_text_1, "field 'textDo'", TextView.class);
    target.dataCardErrors = Utils.findRequiredViewAsType(source, R.id.li_topic_recode_data_card_errors, "field 'dataCardErrors'", LinearLayout.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.tv_topic_recode_text_2, "field 'textErr'", TextView.class);
    target.dataCardRental = Utils.findRequiredViewAsType(source, R.id.li_topic_recode_data_card_rental, "field 'dataCardRental'", LinearLayout.class);
    target.textAll = Utils.findRequiredViewAsType(source, R.id.tv_topic_recode_text_3, "field 'textAll'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tab_topic_recode = Utils.findRequiredViewAsType(source, R.id.tab_topic_recode, "field 'tab_topic_recode'", TabLayout.class);
    target.smartRefresh1Layout = Utils.findRequiredViewAsType(source, R.id.srl_topic_recode, "field 'smartRefresh1Layout'", SmartRefresh1Layout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.prr_topic_recode, "field 'recyclerView'", RecyclerView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.cf_topic_recode, "field 'footer'", ClassicsFooter.class);
    view = Utils.findRequiredView(source, R.id.iv_topic_recode_retry_no, "field 'ivDoRecodeRetry' and method 'onViewClicked'");
    target.ivDoRecodeRetry = Utils.castView(view, R.id.iv_topic_recode_retry_no, "field 'ivDoRecodeRetry'", ImageView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDoRecodeNo = Utils.findRequiredViewAsType(source, R.id.tv_topic_recode_no, "field 'tvDoRecodeNo'", TextView.class);
    target.linKong = Utils.findRequiredViewAsType(source, R.id.li_topic_recode_nodata, "field 'linKong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_recode, "field 'tvDoRecode' and method 'onViewClicked'");
    target.tvDoRecode = Utils.castView(view, R.id.tv_topic_recode, "field 'tvDoRecode'", TextView.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TopicRecodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressViewCircle = null;
    target.dataCardLine = null;
    target.dataCardPhilosophy = null;
    target.textDo = null;
    target.dataCardErrors = null;
    target.textErr = null;
    target.dataCardRental = null;
    target.textAll = null;
    target.imBack = null;
    target.toolbarTitle = null;
    target.tab_topic_recode = null;
    target.smartRefresh1Layout = null;
    target.recyclerView = null;
    target.footer = null;
    target.ivDoRecodeRetry = null;
    target.tvDoRecodeNo = null;
    target.linKong = null;
    target.tvDoRecode = null;

    // Listeners are removed so the views no longer keep a reference back to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
  }
}
