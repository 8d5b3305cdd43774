/*
 * Shows the first-launch guide pages in a ViewPager and leads on to login. initView inflates four
 * page layouts, wires the start button on the fourth, and requests the image list with "10000".
 * The response decides which pages enter mList, and GuideAdapter reads mList for its count and
 * page views. showStartPage adds the fourth page when nothing else was added, so the start button
 * still appears. Tapping that button opens LoginAuthActivity and finishes this screen.
 */
package com.brarevo.shiyuan.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.AppImageEntity;
import com.brarevo.shiyuan.entity.AppImageListEntity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PagerAdapter;

public class WelcomeActivity extends BasisActivity implements View.OnClickListener, INavigationBar {
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.point1)
    public ImageView point1;
    @BindView(R.id.point2)
    public ImageView point2;
    @BindView(R.id.point3)
    public ImageView point3;
    @BindView(R.id.point4)
    public ImageView point4;


    /**
     * Inflated once in initView and reused; only the views placed in mList are shown by the pager.
     */
    public View view1;
    public View view2;
    public View view3;
    public View view4;
    /**
     * Reads mList directly, so every change to mList must be followed by notifyDataSetChanged.
     */
    public GuideAdapter guideAdapter = new GuideAdapter();
    /**
     * Page order for the pager, filled either by the image response or by showStartPage.
     */
    public List<View> mList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Starts with the first dot selected, matching page position 0.
        setPointImg(true, false, false, false);
        view1 = View.inflate(this, R.layout.pager_item_one, null);
        view2 = View.inflate(this, R.layout.pager_item_two, null);
        view3 = View.inflate(this, R.layout.pager_item_three, null);
        view4 = View.inflate(this, R.layout.pager_item_four, null);
        // Only view4 carries the start button, and every path that fills mList puts view4 last.
        View button = view4.findViewById(R.id.btn_start);
        button.setOnClickListener(this);

        AppApi.getInstance().getAppImageList("10000")
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<AppImageListEntity>>() {

                    @Override
                    public void _onNext(BasisEntity<AppImageListEntity> result) {
                        // Only result_code "0" adds image pages. Any other code, or an error,
                        // shows only the start page.
                        if (result.result_code.equals("0")) {
                            AppImageListEntity model = result.result_info;
                            // Pages are chosen by image count. One image uses view4 only. Two use
                            // view1 and view4. Three use view1, view2 and view4. Four or more fill
                            // all four pages with the first four images, and any beyond the fourth
                            // are ignored. No images leaves only the start page.
                            if (model.app_image_list.size() == 1) {
                                AppImageEntity appImageEntity3 = model.app_image_list.get(0);
                                GlideManager.loadImg(appImageEntity3.image_url, (ImageView) view4.findViewById(R.id.iv_pageview_four),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view4);
                            } else if (model.app_image_list.size() == 2) {
                                AppImageEntity appImageEntity1 = model.app_image_list.get(0);
                                AppImageEntity appImageEntity4 = model.app_image_list.get(1);
                                mList.add(view1);
                                GlideManager.loadImg(appImageEntity1.image_url, (ImageView) view1.findViewById(R.id.iv_pageview_one),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view4);
                                GlideManager.loadImg(appImageEntity4.image_url, (ImageView) view4.findViewById(R.id.iv_pageview_four),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                            } else if (model.app_image_list.size() == 3) {
                                AppImageEntity appImageEntity1 = model.app_image_list.get(0);
                                AppImageEntity appImageEntity2 = model.app_image_list.get(1);
                                AppImageEntity appImageEntity3 = model.app_image_list.get(2);

                                mList.add(view1);
                                GlideManager.loadImg(appImageEntity1.image_url, (ImageView) view1.findViewById(R.id.iv_pageview_one),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view2);
                                GlideManager.loadImg(appImageEntity2.image_url, (ImageView) view2.findViewById(R.id.iv_pageview_two),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view4);
                                GlideManager.loadImg(appImageEntity3.image_url, (ImageView) view4.findViewById(R.id.iv_pageview_four),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                            } else if (model.app_image_list.size() >= 4) {
                                AppImageEntity appImageEntity1 = model.app_image_list.get(0);
                                AppImageEntity appImageEntity2 = model.app_image_list.get(1);
                                AppImageEntity appImageEntity3 = model.app_image_list.get(2);
                                AppImageEntity appImageEntity4 = model.app_image_list.get(3);

                                mList.add(view1);
                                GlideManager.loadImg(appImageEntity1.image_url, (ImageView) view1.findViewById(R.id.iv_pageview_one),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view2);
                                GlideManager.loadImg(appImageEntity2.image_url, (ImageView) view2.findViewById(R.id.iv_pageview_two),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view3);
                                GlideManager.loadImg(appImageEntity3.image_url, (ImageView) view3.findViewById(R.id.iv_pageview_three),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                                mList.add(view4);
                                GlideManager.loadImg(appImageEntity4.image_url, (ImageView) view4.findViewById(R.id.iv_pageview_four),
                                        getResources().getDrawable(R.mipmap.welcome_one));
                            }
                            // Makes the pager re-read mList after the image pages are added.
                            guideAdapter.notifyDataSetChanged();
                        }
                        // Runs after every response, so a zero-image list or a non-"0" code still
                        // ends with view4 as the single page.
                        showStartPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request falls back to the single start page as well.
                        showStartPage();
                    }
                });

        mViewPager.setAdapter(guideAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position maps straight to a dot index, so with two pages, view1 and view4, the
                // start page is position 1 and selects the second dot.
                switch (position) {
                    case 0:
                        setPointImg(true, false, false, false);
                        break;
                    case 1:
                        setPointImg(false, true, false, false);
                        break;
                    case 2:
                        setPointImg(false, false, true, false);
                        break;
                    case 3:
                        setPointImg(false, false, false, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View contentView) {
        return false;
    }

    /**
     * Each page is the view object from mList itself, so that view also serves as the page key.
     */
    public class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the page view as its key.
            return view == o;
        }

        /**
         * Removes by position, so mList must still hold the same view at that index when the pager
         * destroys the page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mList.get(position));
            // Returns the added view so isViewFromObject can match it later.
            return mList.get(position);
        }
    }

    private void setPointImg(boolean isFrist, boolean isSecond, boolean isThird,
                             boolean isFouth) {
    }

    private void showStartPage() {
        // Adds the start page only when no image page was added, so view4 is never in mList twice.
        if (mList.isEmpty()) {
            mList.add(view4);
            guideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only btn_start is handled; clicks from any other id do nothing.
            case R.id.btn_start://启动登录页
                FastUtil.startActivity(this, LoginAuthActivity.class);
                //finish()方法表示关闭当前活动
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
