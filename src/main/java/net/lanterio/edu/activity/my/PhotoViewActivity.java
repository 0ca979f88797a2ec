/*
 * Shows a swipeable pager over a list of image strings passed in the intent, opening at a given
 * index with a "current/total" counter in the title. Views are looked up by hand, and the back
 * button uses this activity as its click listener. The intent's type value is passed to the
 * adapter unchanged.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.PhotoViewPager;
import net.lanterio.edu.adapter.mine.MyShowImageAdapter;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {

    private PhotoViewPager viewPager;
    private RelativeLayout backButton;
    private MyShowImageAdapter adapter;
    private int currentPosition;
    private List<String> imageList;
    private TextView titleText;
    public static final String TAG = "PhotoViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initViews();
        initData();
    }

    //findviewByid()
    private void initViews() {
        viewPager = findViewById(R.id.view_pager_photo);
        backButton = findViewById(R.id.im_back);
        titleText = findViewById(R.id.toolbar_titles);
        backButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // currentPosition is zero-based and the title adds one, so position 0 of 5 images reads
        // "1/5".
        currentPosition = intent.getIntExtra("currentPosition", 0);
        imageList = intent.getStringArrayListExtra("list");
        int type = intent.getIntExtra("type", 0);
        adapter = new MyShowImageAdapter(imageList, this, type);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        if (imageList != null) {
            titleText.setText(currentPosition + 1 + "/" + imageList.size());
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition and the counter in step with swipes, for example moving to
                // position 2 of 5 shows "3/5".
                currentPosition = position;
                titleText.setText(currentPosition + 1 + "/" + imageList.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.im_back) {
            finish();
        }
    }
}
