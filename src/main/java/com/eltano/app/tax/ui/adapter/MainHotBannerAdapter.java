/*
 * Binds each banner page as up to three tiles driven by one BannerItem. The first tile always uses
 * the plain name, img, url, sid and login fields. The second and third tiles use the fields
 * suffixed 2 and 3, and are shown only when their name is non-empty. Each tile loads its image
 * with Glide, falling back to ic_unkown on error. A tap on a tile either sends "LOGIN_MESSAGE"
 * through Messenger or opens H5WebviewActivity with url, title and sid extras. Each branch either
 * overwrites a tile's text and image or hides the tile, so a holder bound to a new item does not
 * keep showing the previous item's content.
 */
package com.eltano.app.tax.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltano.app.tax.R;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BannerItem;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import me.goldze.mvvmhabit.bus.Messenger;

public class MainHotBannerAdapter extends BaseBannerAdapter<BannerItem> {

    public Context context;
    public AuthEntity authEntity;

    public MainHotBannerAdapter(Context context,AuthEntity authEntity) {
        this.context = context;
        this.authEntity = authEntity;
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        TextView tvTongTitle = holder.itemView.findViewById(R.id.tv_tong_title);
        // The first tile's title is set unconditionally, even when the name is null or empty.
        tvTongTitle.setText(data.getName());

        ImageView tongImageView = holder.findViewById(R.id.iv_bg_tong);
        // An empty image string clears the view, which cancels any pending load and removes the
        // previous drawable, instead of showing a placeholder.
        if(!TextUtils.isEmpty(data.getImg())){
            Glide.with(context)
                    .load(data.getImg())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(AppCompatResources.getDrawable(context,R.drawable.ic_unkown))
                    .into(tongImageView);
        }else{
            Glide.with(context).clear(tongImageView);
        }

        View layout1 = holder.itemView.findViewById(R.id.layout1);
        // Only the first tile's area reacts to this listener, not the whole page.
        layout1.setOnClickListener(v -> {
            // The first tile uses its own login flag, independent of the other tiles' flags.
            if(!authEntity.isLogin()&&"1".equals(data.getLogin())){
                Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("url",data.getUrl());
                bundle.putString("title",data.getName());
                bundle.putString("sid",data.getSid());
                Intent intent = new Intent(context, H5WebviewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        ImageView chaImageView = holder.findViewById(R.id.iv_cha_bg_menu);
        // The second tile appears only when name2 is non-empty. It uses login2 for its login
        // check, so with login "0" and login2 "1" a logged-out user opens the first tile's page
        // but gets the login message from the second.
        if(!TextUtils.isEmpty(data.getName2())){
            TextView tvChaTitle = holder.itemView.findViewById(R.id.tv_cha_title);
            tvChaTitle.setText(data.getName2());

            if(!TextUtils.isEmpty(data.getImg2())){
                // This load takes its context from the item view, while the other loads use the
                // stored adapter context.
                Glide.with(holder.itemView.getContext())
                        .load(data.getImg2())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(AppCompatResources.getDrawable(context,R.drawable.ic_unkown))
                        .into(chaImageView);
            }else{
                Glide.with(context).clear(chaImageView);
            }
            View layout2 = holder.itemView.findViewById(R.id.layout2);
            // Set explicitly because an earlier bind of this holder may have hidden the tile.
            layout2.setVisibility(View.VISIBLE);
            layout2.setOnClickListener(v -> {
                if(!authEntity.isLogin()&&"1".equals(data.getLogin2())){
                    Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("url",data.getUrl2());
                    bundle.putString("title",data.getName2());
                    bundle.putString("sid",data.getSid2());
                    Intent intent = new Intent(context, H5WebviewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }else{
            View layout2 = holder.itemView.findViewById(R.id.layout2);
            // INVISIBLE keeps the tile's space in the layout, unlike GONE.
            layout2.setVisibility(View.INVISIBLE);
        }

        ImageView menu3ImageView = holder.findViewById(R.id.iv_bg_menu3);
        // The third tile follows the same rules as the second, using the fields suffixed 3.
        if(!TextUtils.isEmpty(data.getName3())){
            TextView tvTitle3 = holder.itemView.findViewById(R.id.tv_title3);
            tvTitle3.setText(data.getName3());
            if(!TextUtils.isEmpty(data.getImg3())){
                Glide.with(context)
                        .load(data.getImg3())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(AppCompatResources.getDrawable(context,R.drawable.ic_unkown))
                        .into(menu3ImageView);
            }else{
                Glide.with(context).clear(menu3ImageView);
            }
            View layout3 = holder.itemView.findViewById(R.id.layout3);
            layout3.setVisibility(View.VISIBLE);
            layout3.setOnClickListener(v -> {
                if(!authEntity.isLogin()&&"1".equals(data.getLogin3())){
                    Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("url",data.getUrl3());
                    bundle.putString("title",data.getName3());
                    bundle.putString("sid",data.getSid3());
                    Intent intent = new Intent(context, H5WebviewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }else{
            View layout3 = holder.itemView.findViewById(R.id.layout3);
            layout3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId(int position) {
        // Every page uses the same three-tile layout.
        return R.layout.item_main_hot_banner3;
    }
}
