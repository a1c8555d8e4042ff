/*
 * Reads the file path of every image in the external media store into mPaths in initData, newest
 * modified first, and shows them in a grid whose adapter reads that list directly. The tap handler
 * looks up a path by grid position. This works because the grid and the handler both index mPaths
 * in the same order.
 */
package com.LansaNix.zhoa.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, newest first, in a grid; tapping one returns its file path under
 * "path" with RESULT_OK.
 */
public class AlbumActivity extends BaseConfigTitleActivity implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    /**
     * The query, the adapter and the tap handler all share this list, and grid positions index it
     * directly.
     */
    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.album_all);
    }

    @Override
    protected void findView() {
        mGridView = (GridView) findViewById(R.id.myGrid);
    }

    @Override
    protected void initData() {
        // Only the DATA column is requested, so index 0 of each row is the file path.
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // query may return null, for example when the provider is unavailable. The list and the
        // grid then stay empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            // The cursor can be closed right after reading, because the paths have already been
            // copied into mPaths.
            cursor.close();
        }
    }

    @Override
    protected void initView() {
        mGridView.setAdapter(new PhotoAdapter());
    }

    @Override
    protected void setListener() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result carries only the path. Leaving with back instead of a tap returns
        // RESULT_CANCELED with no data.
        Intent data = new Intent();
        data.putExtra("path", mPaths.get(position));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getView only ever returns ImageViews, so a recycled cell casts back safely. The
            // scale type is set only when a cell is first created.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(AlbumActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Square: the grid knows its column width by the time it asks for a cell.
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
            // ImageLoaderUtil loads the picture by its local path into the cell.
            ImageLoaderUtil.displayImageLocal(mPaths.get(position), image);
            return image;
        }
    }
}
