/*
 * Renders a customer-service chat, one row per message. Each row layout holds both a service-side
 * block and a user-side block, and the message type decides which one is shown and which avatar it
 * gets. The content type decides whether the content string appears as text or is loaded as a
 * picture. A type other than 1 or 2 matches no case, so neither block's visibility is set and the
 * row keeps whatever its last bind left.
 */
package com.galmenex.adp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cn.draberex.adp.CNBaseAdp;
import com.galmenex.R;
import com.galmenex.bean.CustomerServiceBean;
import com.galmenex.view.util.ImageLoader;

import java.util.List;

public class CustomerServiceAdp extends CNBaseAdp<CustomerServiceBean.ListBean> {

    private Context context;
    /**
     * One loader shared by every row, for avatars and for picture messages.
     */
    private ImageLoader imageLoader;

    /**
     * 好友的消息
     */
    public static final int TYPE_FRIEND_MSG = 0;
    /**
     * 自己发送的消息
     */
    public static final int TYPE_ME_MSG = 1;

    public CustomerServiceAdp(Context context, List<CustomerServiceBean.ListBean> data) {
        super(context, R.layout.item_customer_service, data);
        this.context = context;
        imageLoader = new ImageLoader(context);

    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceBean.ListBean item) {
        // type 1: own message, type 2: service message; content type "2" is an image
        switch (item.getType()) {
            // Type 2 shows the service block, with the service picture as its avatar.
            // R.drawable.my_head is passed to the loader together with that address.
            case 2:
                helper.getView(R.id.layout_me).setVisibility(View.GONE);
                helper.getView(R.id.layout_friend).setVisibility(View.VISIBLE);
                imageLoader.load((ImageView) helper.getView(R.id.friendImage), item.getService_pic(), R.drawable.my_head);
                // Both content views get their visibility set on every bind because holders are
                // recycled. A row that last showed a picture must hide it before showing text, and
                // the other way round.
                if ("2".equals(item.getContent_type())) {
                    helper.getView(R.id.friendContent).setVisibility(View.GONE);
                    helper.getView(R.id.friendContentImage).setVisibility(View.VISIBLE);
                    imageLoader.load((ImageView) helper.getView(R.id.friendContentImage), item.getContent());
                } else {
                    helper.getView(R.id.friendContent).setVisibility(View.VISIBLE);
                    helper.getView(R.id.friendContentImage).setVisibility(View.GONE);
                    helper.setText(R.id.friendContent, item.getContent());
                }


                break;
            // Type 1 mirrors the type 2 branch, using the user's block and the user's picture.
            case 1:
                helper.getView(R.id.layout_friend).setVisibility(View.GONE);
                helper.getView(R.id.layout_me).setVisibility(View.VISIBLE);
                imageLoader.load((ImageView) helper.getView(R.id.meImage), item.getUser_pic(), R.drawable.my_head);
                if ("2".equals(item.getContent_type())) {
                    helper.getView(R.id.meContent).setVisibility(View.GONE);
                    helper.getView(R.id.meContentImage).setVisibility(View.VISIBLE);
                    imageLoader.load((ImageView) helper.getView(R.id.meContentImage), item.getContent());
                } else {
                    helper.getView(R.id.meContent).setVisibility(View.VISIBLE);
                    helper.getView(R.id.meContentImage).setVisibility(View.GONE);
                    helper.setText(R.id.meContent, item.getContent());
                }
                break;
        }

    }


}
