/*
 * Fills a grid with one cell per PathModel in the supplied list, showing the entry's name, a
 * placeholder or preview chosen by its download state and by whether its path looks like a JPEG,
 * and an optional selection marker. Cells are recycled through a Holder stored as the view tag, so
 * every bind must reset each view it touches. Name and download state are read from
 * MyApplication.mList at the same position, while path and selection come from the constructor's
 * list, so both must hold at least getCount() entries in matching order. setShow only stores the
 * flag; visible cells change on their next getView call.
 */
package com.minovel.Panoramic0x00.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovel.Panoramic0x00.R;
import com.minovel.Panoramic0x00.application.MyApplication;
import com.minovel.Panoramic0x00.model.PathModel;
import com.minovel.Panoramic0x00.util.HttpImageUtil;

import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {
    private boolean isShow = false;
    private Context mContext;
    private List<PathModel> mList;
    private Holder holder;
    /**
     * Downloaded files are looked up here by lower-cased name, e.g. name IMG_0001.JPG resolves to
     * the external storage root plus /Panoramic0x00/img_0001.jpg.
     */
    private String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Panoramic0x00/";
    private Bitmap bitmap;

    public ImageGridViewAdapter(Context context, List<PathModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Static handler whose handleMessage passes each message to the base class and then takes no
     * further action for any what value.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is offered; otherwise the Holder saved
        // with setTag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_view_item, null);
            holder =new Holder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.play = (ImageView) convertView.findViewById(R.id.play);
            holder.downtxt = (TextView) convertView.findViewById(R.id.downtxt);
            holder.sel = (ImageView) convertView.findViewById(R.id.sel);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.sel_check);
            holder.imgtxt = (TextView) convertView.findViewById(R.id.imgtxt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.imgtxt.setText(MyApplication.mList.get(position).getName());
        // The play icon is hidden first because a recycled cell may still show it from a video;
        // only the downloaded-video branch turns it back on.
        holder.play.setVisibility(View.GONE);
        holder.play.setClickable(false);

        // State 0 shows a photo or video placeholder with no status text. A path counts as a photo
        // only if it contains .JPG or .jpg, so a.Jpg is drawn as a video. States other than 0, 1
        // or 2 leave img and downtxt as the recycled cell had them.
        if (MyApplication.mList.get(position).getIsdown() == 0) {
            if (mList.get(position).getPath().contains(".JPG") || mList.get(position).getPath().contains(".jpg")) {
                holder.img.setImageResource(R.drawable.zff_03);
            } else {
                holder.img.setImageResource(R.drawable.zff_05);
            }
            holder.downtxt.setVisibility(View.GONE);

        } else if (MyApplication.mList.get(position).getIsdown() == 1) {
            //正在下载的时候
            if (mList.get(position).getPath().contains(".JPG") || mList.get(position).getPath().contains(".jpg")) {
                holder.img.setImageResource(R.drawable.zff_12);
            } else {
                holder.img.setImageResource(R.drawable.zff_13);
            }
            holder.downtxt.setVisibility(View.VISIBLE);
            holder.downtxt.setText("下载中..");
        } else if (MyApplication.mList.get(position).getIsdown() == 2) {
            holder.downtxt.setVisibility(View.GONE);
            //下载完成
            if (mList.get(position).getPath().contains(".JPG") || mList.get(position).getPath().contains(".jpg")) {
                // The photo comes from the local copy at sdCardDir plus the lower-cased name, the
                // same path rule as for videos below.
                HttpImageUtil.loadImage(holder.img, sdCardDir + mList.get(position).getName().toLowerCase());
            } else {
                // createVideoThumbnail decodes a frame from the local file synchronously and
                // returns null when it cannot, which leaves the image empty.
                Bitmap bitmap =
                        ThumbnailUtils.createVideoThumbnail((sdCardDir + mList.get(position).getName().toLowerCase()), Thumbnails.MINI_KIND);
                holder.img.setImageBitmap(bitmap);
                holder.play.setVisibility(View.VISIBLE);
            }
        }
        // Marker visibility follows the adapter-wide flag while its selected state follows each
        // item, so both are reapplied on every bind.
        if (isShow()) {
            holder.sel.setVisibility(View.VISIBLE);
        } else {
            holder.sel.setVisibility(View.GONE);
        }
        if (mList.get(position).isSelected()) {
            holder.sel.setSelected(true);
        } else {
            holder.sel.setSelected(false);
        }

        return convertView;
    }

    /**
     * Caches the child views of one cell so recycled cells skip the lookups.
     */
    private class Holder {
        ImageView img, play, sel;
        TextView downtxt,imgtxt;
        RelativeLayout mLayout;
    }

}
