/*
 * Shows the guide images as pages of an InflexibleGallery. The last page shows an enter button
 * that sets skip and calls toHome at once. When the gallery reports its last-fling event, toHome
 * is scheduled for five seconds later. The skip flag and the isFinishing check keep that delayed
 * call from navigating a second time after the button was used.
 */
package com.renlevo.tck.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevo.tck.R;
import com.renlevo.tck.adapter.AbsAdapter;
import com.renlevo.tck.data.UserCache;
import com.renlevo.tck.view.InflexibleGallery;

public class GuideActivity extends BaseActivity {

    /**
     * Page order follows this array, and getCount uses its length, so adding a resource id here
     * adds a page.
     */
    private static final int[] GUIDE_IMAGE = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private InflexibleGallery gallery;
    /**
     * Stays 0 until the enter button is tapped; the delayed callback checks it.
     */
    private int skip = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(this));
        gallery.setLastFlingListener(new InflexibleGallery.LastFlingListener() {

            @Override
            public void onLastFlingOccurred() {
                // Fires 5000 ms after the event and navigates only if the enter button has not
                // been used and the activity is not already finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (skip == 0 && !isFinishing()) {
                            toHome();
                        }
                    }
                }, 5000l);
            }
        });
    }


    private void toHome() {
        // Both branches start WebActivity. The finish call removes the guide from the back stack.
        if(UserCache.isLogin()){
            startActivity(new Intent(this, WebActivity.class));
        } else {
            startActivity(new Intent(this, WebActivity.class));
        }
        finish();
    }

    private class GalleryAdapter extends AbsAdapter<Integer> {
        LinearLayout btn_enter;
        TextView tv_skip;

        public GalleryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGE.length;
        }

        @Override
        public Integer getItem(int position) {
            return GUIDE_IMAGE[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused when convertView is passed in, so the image and the button's
            // visibility are set on every call rather than only when a view is inflated.
            if (convertView == null) {
                convertView = View.inflate(GuideActivity.this, R.layout.item_guide, null);
            }

            ImageView img = convertView.findViewById(R.id.img);
            img.setBackgroundResource(getItem(position));
            btn_enter = convertView.findViewById(R.id.btn_enter);
            // With three images, only position 2 shows the enter button.
            btn_enter.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip = 1;
                    toHome();
                }
            });
            return convertView;

        }
    }
}
