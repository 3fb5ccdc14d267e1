/*
 * Shows a swipeable full-screen picture viewer. onCreate parses the path list from the intent into
 * paths, and both the inner adapter and the indicator read that list. A page callback keeps the
 * "n/total" text in step with swipes. saveCurrent loads the picture under the current page through
 * Glide and inserts it into the media store. The list is filled once, before the adapter is
 * attached.
 */
package com.quavafen.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardetor.bearbill.R;
import com.quavafen.base.activity.BaseActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures: the paths of iconPath_jsonarray, swiped one by one, opened at position,
 * with "n/total" and, when show_save_button is set, a button that saves the current picture to the
 * gallery. A tap on a picture closes the page.
 */
public class CompFullScreenViewActivity extends BaseActivity {
    private final List<String> paths = new ArrayList<>();
    private ViewPager2 viewPager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_full_screen_view);
        // A missing or malformed extra is only logged and leaves paths empty. The pager then has
        // no pages, the indicator is blank and saving returns at once.
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("iconPath_jsonarray"));
            for (int i = 0; i < array.length(); i++) {
                // optString converts each slot to text instead of throwing, so every slot of the
                // array becomes one page.
                paths.add(array.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        indicator = (TextView) findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PictureAdapter());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Position 0 is already the pager's start, and an index outside the list is ignored. For
        // example, position 5 with 3 paths opens the first picture.
        if (position > 0 && position < paths.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Sets the text for the opening page directly: 3 paths opened at position 2 read 3/3. An
        // empty list shows nothing instead of 1/0.
        indicator.setText(paths.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + paths.size());

        View saveButton = findViewById(R.id.tv_save);
        saveButton.setVisibility(getIntent().getBooleanExtra("show_save_button", false) ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrent();
            }
        });
    }

    private void saveCurrent() {
        if (paths.isEmpty()) {
            return;
        }
        // The bitmap is fetched again from the current path rather than taken from the visible
        // view. The result arrives asynchronously in the target below.
        Glide.with(this).asBitmap().load(paths.get(viewPager.getCurrentItem())).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String uri = null;
                try {
                    // insertImage returns null when the store does not accept the image. That, or
                    // a thrown exception, leaves uri null and shows 保存失败.
                    uri = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(CompFullScreenViewActivity.this, uri != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(CompFullScreenViewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            // Nothing keeps the bitmap after saving, so there is nothing to release when Glide
            // clears the target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a bare full-size ImageView. The holder is an anonymous subclass because
            // RecyclerView.ViewHolder is abstract.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Glide ties the request to this activity and replaces any earlier load into a
            // recycled view, so a reused page does not flash the old picture.
            Glide.with(CompFullScreenViewActivity.this).load(paths.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
