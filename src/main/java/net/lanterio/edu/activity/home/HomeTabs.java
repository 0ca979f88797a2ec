/*
 * Supplies the five home tabs as parallel arrays of titles, normal icons, selected icons and
 * fragment instances. Entry i of each array describes the same tab, so reordering or adding a tab
 * means changing all four methods together.
 */
package net.lanterio.edu.activity.home;

import androidx.fragment.app.Fragment;

import net.lanterio.edu.R;
import net.lanterio.edu.fragment.CLHomeFragment;
import net.lanterio.edu.fragment.home.IndexFragment;
import net.lanterio.edu.fragment.my.MyFragment;
import net.lanterio.edu.fragment.question.QuestionFragment;
import net.lanterio.edu.fragment.subject.SubjectFragment;

public class HomeTabs {
  public static String[] getTabTitles() {
    return new String[] {"首页", "题库", "学习", "问答", "我的"};
  }

  public static int[] getTabIconsNormal() {
    return new int[] {R.mipmap.tab_shouye_nor, R.mipmap.tab_tiku_nor, R.mipmap.tab_xuexi_nor, R.mipmap.tab_wenda_nor,  R.mipmap.tab_wode_nor};
  }

  public static int[] getTabIconsSelected() {
    return new int[] {R.mipmap.tab_shouye_pre, R.mipmap.tab_tiku_pre, R.mipmap.tab_xuexi_pre, R.mipmap.tab_wenda_pre,  R.mipmap.tab_wode_pre};
  }

  /**
   * Each call builds new fragment objects, so two calls never share instances.
   */
  public static  Fragment[] createFragments() {
    return new Fragment[] {
            new IndexFragment(),
            new SubjectFragment(),
            new CLHomeFragment(),
            new QuestionFragment(),
            new MyFragment()
    };
  }
}
