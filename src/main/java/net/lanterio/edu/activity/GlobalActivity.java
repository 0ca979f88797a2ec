/*
 * Shows one of two full-screen fragments in the fl_global container, chosen by the integer "type"
 * extra of the starting intent, under a white toolbar with a black title. Type 1 adds a
 * LiveHomeFragment built from the "mParam1" and "mParam2" extras, type 2 adds a CourseFragment,
 * and any other value closes the screen at once. In both cases "mParam1" also becomes the toolbar
 * title, and the back button simply finishes the activity.
 */
package net.lanterio.edu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.live.streaming.LiveHomeFragment;

public class GlobalActivity extends BaseActivity {


    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.im_back)
    RelativeLayout im_back;
    @Override
    protected void initView() {
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.withe));
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        Intent intent=getIntent();
        // A missing extra reads as 0, which falls through to the final else and closes the screen.
        int type=intent.getIntExtra("type",0);
        if (type==1){
            String title=intent.getStringExtra("mParam1");
            String param2=intent.getStringExtra("mParam2");
            toolbarTitle.setText(title);
            // The fragment manager restores its fragments when the activity is recreated, so
            // adding only into an empty container keeps a second copy from stacking on the
            // restored one.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_global)==null){
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                LiveHomeFragment fragment=new LiveHomeFragment();
                // The fragment added is whatever newInstance returns from title and param2; the
                // instance made on the line above serves only to make that call.
                transaction.add(R.id.fl_global,fragment.newInstance(title,param2));
                transaction.commit();
            }
        }else if (type==2){
            String title=intent.getStringExtra("mParam1");
            String param2=intent.getStringExtra("mParam2");
            toolbarTitle.setText(title);
            if (getSupportFragmentManager().findFragmentById(R.id.fl_global)==null){
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                // The type 2 fragment gets no arguments, so only the toolbar title reflects the
                // extras.
                transaction.add(R.id.fl_global,new CourseFragment());
                transaction.commit();
            }
        }else {
            finish();
        }



    }

    @Override
    protected void initData() {

    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_global;
    }
}
