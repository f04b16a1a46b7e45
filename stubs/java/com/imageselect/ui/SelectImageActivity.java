// Stand-in for the image picker library com.imageselect (not served): lists the device's pictures
// (MediaStore) in a ListView built in code, lets the user tick up to "max_size" (default 9; the
// "selected_images" start ticked) and returns the ticked ones as "EXTRA_RESULT" with RESULT_OK
// when "确定" is pressed.
package com.imageselect.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.imageselect.model.Image;

import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends AppCompatActivity {

    private final List<Image> images = new ArrayList<>();
    private final ArrayList<Image> ticked = new ArrayList<>();
    private int maxSize;
    private TextView tvTitle;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSize = getIntent().getIntExtra("max_size", 9);
        ArrayList<Image> selected = getIntent().getParcelableArrayListExtra("selected_images");
        loadImages();
        if (selected != null) {
            for (Image image : selected) {
                Image listed = find(image.getPath());
                if (listed == null) {
                    images.add(0, image);
                    listed = image;
                }
                if (ticked.size() < maxSize && !ticked.contains(listed)) {
                    ticked.add(listed);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        tvTitle = new TextView(this);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_RESULT", ticked));
                finish();
            }
        });
        bar.addView(btnOk);
        root.addView(bar);

        ListView listView = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(SelectImageActivity.this);
                // The row takes the click; the box only shows the state.
                row.setClickable(false);
                row.setFocusable(false);
                Image image = images.get(position);
                row.setText(image.getName() + "\n" + image.getFolderName());
                row.setChecked(ticked.contains(image));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();
    }

    private void toggle(Image image) {
        if (ticked.contains(image)) {
            ticked.remove(image);
        } else if (ticked.size() < maxSize) {
            ticked.add(image);
        } else if (maxSize == 1) {
            ticked.clear();
            ticked.add(image);
        } else {
            Toast.makeText(this, "最多选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        tvTitle.setText("选择图片 " + ticked.size() + "/" + maxSize);
    }

    private Image find(String path) {
        for (Image image : images) {
            if (image.getPath() != null && image.getPath().equals(path)) {
                return image;
            }
        }
        return null;
    }

    /** Newest first; the picture itself serves as its thumbnail. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    // date_added is in seconds.
                    images.add(new Image(cursor.getString(1), cursor.getString(2), path, path, cursor.getLong(3) * 1000));
                }
            }
        } catch (RuntimeException e) {
            // No picture provider: the list holds only the images passed in.
        }
    }
}
