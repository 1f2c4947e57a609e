/*
 * A grid of image slots for choosing uploads, kept in imgList, where a null entry is the add slot,
 * drawn as a placeholder without a remove button. setImgAdapter fills the list and attaches a new
 * adapter, while addData and modifyData edit the list in place. After each change they append or
 * drop a trailing null, so the add slot shows only while there is room below totalCount. Taps go
 * to an OnClickImgListener: onClickImg reports whether the tapped slot holds an image, and the
 * remove button deletes the entry before reporting its position. The column count is fixed when
 * initView first builds the grid's layout manager.
 */
package com.galmenex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.view.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Shared by the view, the adapter and getImgList callers; a null entry marks the add slot.
     */
    private List<String> imgList;
    private OnClickImgListener onClickImgListener;
    /**
     * Read only when setImgAdapter builds the layout manager, which happens just while imgList is
     * still null.
     */
    private int spanCount = 3;
    /**
     * Slot limit: while the list has fewer entries than this, a trailing null add slot is kept.
     */
    private int totalCount = 3;
    /**
     * Replaced by every setImgAdapter call; addData and modifyData notify whichever instance is
     * current.
     */
    private ImgUploadAdp imgUploadAdp;
    private ImageLoader imageLoader;

    public ImageUploadView(Context context) {
        super(context);
        initView();
    }

    public ImageUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageUploadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The next setImgAdapter call clears and refills whichever list is set here.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgUploadAdp(ImgUploadAdp imgUploadAdp) {
        this.imgUploadAdp = imgUploadAdp;
    }

    public void setOnClickImgListener(OnClickImgListener onClickImgListener) {
        this.onClickImgListener = onClickImgListener;

    }

    /**
     * The layout must be inflated before the RecyclerView can be found, and setImgAdapter then
     * starts the grid with only the add slot.
     */
    private void initView() {
        imageLoader = new ImageLoader(getContext());
        inflate(getContext(), R.layout.layout_upload_view_galmenex, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setImgAdapter("");
    }

    /**
     * With totalCount 3, two paths give [a, b, null] and three give [a, b, c] with no add slot.
     */
    public void setImgAdapter(List<String> dataList) {

        // The list is cleared rather than replaced, so a reference obtained from getImgList keeps
        // tracking the grid.
        if (imgList == null) {
            imgList = new ArrayList<>();
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        } else {
            imgList.clear();
        }
        if (dataList != null) {
            imgList.addAll(dataList);
        }
        if (imgList.size() < totalCount) {
            imgList.add(null);
        }
        // A new adapter is created on every call, so both listeners are attached again here.
        imgUploadAdp = new ImgUploadAdp(imgList);
        imgUploadAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // For example, with a full [a, b, c], removing index 1 gives [a, c], then the
                // missing add slot is restored as [a, c, null]; the listener gets the position
                // only after the list has already changed.
                if (view.getId() == R.id.imgRemove) {
                    //点击移除按钮
                    imgList.remove(position);
                    if (!imgList.contains(null)) {
                        imgList.add(null);
                    }
                    imgUploadAdp.notifyDataSetChanged();
                    if (onClickImgListener != null) {
                        onClickImgListener.onClickRemoveBtn(position);

                    }
                }
            }
        });
        imgUploadAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickImgListener != null) {
                    // hasImg is false when the tapped slot is the null add slot.
                    onClickImgListener.onClickImg(imgList.get(position) != null, position);
                }
            }
        });
        recyclerView.setAdapter(imgUploadAdp);
    }

    /**
     * Same as the list version but for a single path; a null or empty path leaves only the add
     * slot.
     */
    public void setImgAdapter(String data) {

        if (imgList == null) {
            imgList = new ArrayList<>();
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        } else {
            imgList.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            imgList.add(data);
        }
        if (imgList.size() < totalCount) {
            imgList.add(null);
        }
        imgUploadAdp = new ImgUploadAdp(imgList);
        imgUploadAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.imgRemove) {
                    //点击移除按钮
                    imgList.remove(position);
                    if (!imgList.contains(null)) {
                        imgList.add(null);
                    }
                    imgUploadAdp.notifyDataSetChanged();
                    if (onClickImgListener != null) {
                        onClickImgListener.onClickRemoveBtn(position);

                    }
                }
            }
        });
        imgUploadAdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickImgListener != null) {
                    onClickImgListener.onClickImg(imgList.get(position) != null, position);
                }
            }
        });
        recyclerView.setAdapter(imgUploadAdp);
    }

    /**
     * Replaces the entry at position, which must be inside the list; if it was the add slot, a new
     * null is appended while there is room. With totalCount 3, modifyData(1, b) on [a, null] gives
     * [a, b], then [a, b, null].
     */
    public void modifyData(int position, String data) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.remove(position);
        imgList.add(position, data);
        // Trailing-slot rule: below the limit a null is appended if the last entry is an image,
        // and at or above it a trailing null is dropped.
        if (imgList.size() < totalCount) {
            if (imgList.get(imgList.size() - 1) != null) {
                imgList.add(null);
            }
        } else if (imgList.get(imgList.size() - 1) == null) {
            imgList.remove(imgList.size() - 1);
        }

        imgUploadAdp.notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 keeps the add slot last. With totalCount 3, adding c to [a, b, null]
     * gives [c, a, b, null], and the null is then removed.
     */
    public void addData(String data) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add(0, data);
        if (imgList.size() < totalCount) {
            if (imgList.get(imgList.size() - 1) != null) {
                imgList.add(null);
            }
        } else if (imgList.get(imgList.size() - 1) == null) {
            imgList.remove(imgList.size() - 1);
        }

        imgUploadAdp.notifyDataSetChanged();
    }

    /**
     * dataList must be non-null. Only the trailing null is trimmed, so adding three paths to [a,
     * null] with totalCount 3 leaves four images.
     */
    public void addData(List<String> dataList) {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.addAll(0, dataList);
        if (imgList.size() < totalCount) {
            if (imgList.get(imgList.size() - 1) != null) {
                imgList.add(null);
            }
        } else if (imgList.get(imgList.size() - 1) == null) {
            imgList.remove(imgList.size() - 1);
        }

        imgUploadAdp.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers also see a null add-slot entry when there is one.
     */
    public List<String> getImgList() {
        return imgList;
    }


    class ImgUploadAdp extends CNBaseAdp<String> {

        public ImgUploadAdp(@Nullable List<String> data) {
            super(R.layout.adp_img_upload_galmenex, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            // A null item shows the add placeholder, and setGone with false hides the remove
            // button.
            if (item == null) {
                helper.setGone(R.id.imgRemove, false);
                helper.setImageResource(R.id.img, R.drawable.evaluate_button_put);

            } else {
                helper.setGone(R.id.imgRemove, true);
                imageLoader.load((ImageView) helper.getView(R.id.img), item);
            }

            // Registered for every row, but the button can be tapped only where it is visible,
            // which is on image rows.
            helper.addOnClickListener(R.id.imgRemove);
        }
    }

    public interface OnClickImgListener {
        void onClickImg(boolean hasImg, int position);

        void onClickRemoveBtn(int position);

    }

}
