/*
 * Shows a swipeable set of local images passed in the "pics" extra, one LookLocalImageFragment per
 * path, with a label for the current position and another for the total count. initView builds
 * every fragment up front, hands them to a FragmentPagerAdapter backed by the same lists, jumps to
 * the "page" extra when one is given, and keeps the label in step through a page listener. It
 * reuses the activity_look_image layout, and pressing back or a call to onClick closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaibiz.fragment.LookLocalImageFragment;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地获取图片查看
 */

public class LookLocalImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.look_img_pager)
    ViewPager lookImgPager;

    FragmentPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    List<Fragment> fragments = new ArrayList<>();
    List<String     > imagePaths = new ArrayList<>();


    /**
     * Needs the pager bound first and a "pics" string list in the intent extras.
     */
    private void initView() {
        final TextView current_img = (TextView) findViewById(R.id.current_img);
        final TextView img_count = (TextView) findViewById(R.id.img_count);
        imagePaths = getIntent().getExtras().getStringArrayList("pics");
        fragmentManager = getSupportFragmentManager();
        // Each fragment gets its path under "url"; fragments and imagePaths share indexes, so
        // getItem(i) shows the i-th path.
        for (int i = 0; i < imagePaths.size(); i++) {
            LookLocalImageFragment fragment = new LookLocalImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", imagePaths.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        img_count.setText("" + imagePaths.size());

        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        lookImgPager.setAdapter(pagerAdapter);
        // A value of -1 means no start page was given, so the pager stays on the first page and
        // the label keeps its layout text. Example: page 0 shows the first image with the label
        // "1".
        int page = getIntent().getIntExtra("page", -1);
        if (page != -1) {
            lookImgPager.setCurrentItem(page);
            current_img.setText("" + (page + 1));
        }
        lookImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so the label adds one.
                current_img.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The fade animation is set right after finish so it replaces the default exit transition.
        overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}
