// Stand-in for TedBottomPicker (gun0912.ted:tedbottompicker, not served): a bottom sheet to pick one image.
package gun0912.tedbottompicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (MediaStore, newest first) in a grid; the tapped one goes to the
 * listener as a file Uri (a content Uri when MediaStore gives no file path) and the sheet closes.
 */
public class TedBottomPicker extends BottomSheetDialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        if (builder == null) {
            // Recreated by the system without its builder: there is no listener to hand a pick to.
            dismissAllowingStateLoss();
            return sheet;
        }
        if (builder.backgroundColor != null) {
            sheet.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding * 2, padding * 2, padding * 2, padding);
            sheet.addView(title);
        }

        // Only the device's images go in the grid. By default the library's sheet also puts a
        // camera tile and a gallery tile ahead of them, which open the camera or another picker.
        final List<Uri> images = queryImages(context);
        final int cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setNestedScrollingEnabled(true);
        grid.setAdapter(new ArrayAdapter<Uri>(context, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(cell).load(getItem(position)).into(cell);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.listener != null) {
                builder.listener.onImageSelected(images.get(position));
            }
            dismissAllowingStateLoss();
        });
        sheet.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sheet;
    }

    private static List<Uri> queryImages(Context context) {
        List<Uri> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                images.add(path != null
                        ? Uri.fromFile(new File(path))
                        : Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
            }
        }
        return images;
    }

    /** show */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    public static class Builder {
        private Integer backgroundColor;
        private String title;
        private OnImageSelectedListener listener;

        /** The sheet takes its context from the activity it is shown in. */
        public Builder(Context context) {
        }

        /** The sheet's background colour. */
        public Builder d(int color) {
            backgroundColor = color;
            return this;
        }

        /** The title over the images. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** create */
        public TedBottomPicker create() {
            TedBottomPicker picker = new TedBottomPicker();
            picker.builder = this;
            return picker;
        }
    }
}
