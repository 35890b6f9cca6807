package com.management.easysleep.view.lookphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.module.app.baseui.BaseActivity;

import java.util.List;

/**
 * 查看图片: shows the pictures of extra "key" (a list of image paths or URLs) one at a time,
 * starting at extra "position", with previous/next and the place in the list ("2/5").
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private List<String> paths;
    private int position;
    private ImageView imgPhoto;
    private TextView tvIndex;
    private TextView tvPrevious;
    private TextView tvNext;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initTitle("查看图片");
        imgPhoto = (ImageView) findViewById(R.id.img_photo);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvPrevious = (TextView) findViewById(R.id.tv_previous);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvPrevious.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // The caller must put a serializable List<String> under "key". A null list, or a position
        // outside it, fails in showPhoto.
        paths = (List<String>) getIntent().getSerializableExtra("key");
        // Without the extra, viewing starts at the first picture.
        position = getIntent().getIntExtra("position", 0);
        showPhoto();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_previous:
                position--;
                showPhoto();
                break;
            case R.id.tv_next:
                position++;
                showPhoto();
                break;
        }
    }

    private void showPhoto() {
        ImageViewLoad.getInstance().displayImage(imgPhoto, paths.get(position));
        // The count is 1-based, so position 1 of 5 shows "2/5".
        tvIndex.setText((position + 1) + "/" + paths.size());
        // The buttons are hidden at the ends, so position stays inside the list.
        tvPrevious.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        tvNext.setVisibility(position < paths.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
