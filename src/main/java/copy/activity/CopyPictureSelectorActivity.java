/*
 * Fills a three-column grid from a MediaStore query and toggles pictures in or out of mSelected on
 * each tap, with a cap taken from the intent. The adapter reads both lists to draw and dim cells,
 * and the title bar's right text returns the selection and finishes.
 */
package copy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;
import zt.shop.util.SDViewBinder;

/**
 * 选图：列出本机图片，最多选 "maxsize" 张，点标题栏右边的确定把选中图片的文件 Uri 列表放在
 * Intent.EXTRA_RETURN_RESULT 里返回。
 */
public class CopyPictureSelectorActivity extends BaseActivity {

    /**
     * Every image found, in query order; the adapter's positions index into this list.
     */
    private final ArrayList<Uri> mPictures = new ArrayList<>();
    /**
     * Chosen pictures in the order they were tapped; this list is what gets returned.
     */
    private final ArrayList<Uri> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.picture_selector_title));
        final int maxSize = getIntent().getIntExtra("maxsize", 9);
        // Only the file path column is read, sorted by DATE_ADDED descending; a null cursor just
        // leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPictures.add(Uri.fromFile(new File(cursor.getString(0))));
            }
            cursor.close();
        }
        final GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public Object getItem(int position) {
                return mPictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled, so the alpha is set on every bind: 0.5 marks a selected
                // picture, and 1 resets a reused view that may have been dimmed before.
                ImageView imageView = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                SDViewBinder.setImageView(mPictures.get(position).toString(), imageView);
                imageView.setAlpha(mSelected.contains(mPictures.get(position)) ? 0.5f : 1f);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = mPictures.get(position);
                // Example with maxsize 2: tap A, B and C, and C is refused with a toast; tap A
                // again to drop it, then C can be added, giving [B, C].
                if (mSelected.contains(uri)) {
                    mSelected.remove(uri);
                } else if (mSelected.size() < maxSize) {
                    mSelected.add(uri);
                } else {
                    NToast.shortToast(mContext, getString(R.string.picture_selector_max, maxSize));
                }
                // Redraws the grid so the dimming follows the change.
                adapter.notifyDataSetChanged();
            }
        });
        setContentView(gridView);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.picture_selector_ok));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list may be empty if nothing was chosen.
                data.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
