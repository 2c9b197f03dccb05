/*
 * Binds banner items for a carousel, so each page loads its item's image with Glide. When tapped,
 * a page either asks for login through the message bus or opens the item's URL in
 * H5WebviewActivity. The login check reads authEntity when the tap happens, not when the page is
 * bound.
 */
package com.eltano.app.tax.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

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

public class MainBannerAdapter extends BaseBannerAdapter<BannerItem> {
    public Context context;
    public AuthEntity authEntity;

    public MainBannerAdapter(Context context,AuthEntity authEntity) {
        this.context = context;
        this.authEntity = authEntity;
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // Loads skip the memory cache, so each bind reads from the disk cache or the network. A
        // failed load shows index_img9, and an empty image string loads index_img9 directly.
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(context)
                    .load(data.getImg())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(AppCompatResources.getDrawable(context,R.mipmap.index_img9))
                    .into(imageView);
        }else {
            Glide.with(context).load(R.mipmap.index_img9).into(imageView);
        }

        holder.itemView.setOnClickListener(v -> {
            // Login is demanded only when the item's login flag is exactly "1" and the user is not
            // logged in; a null flag or any other value goes straight to the page.
            if(!authEntity.isLogin()&&"1".equals(data.getLogin())){
                Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
            }else{
                // The item's url, name and sid are passed to the activity as string extras under
                // the keys url, title and sid.
                Bundle bundle = new Bundle();
                bundle.putString("url",data.getUrl());
                bundle.putString("title",data.getName());
                bundle.putString("sid",data.getSid());
                Intent intent = new Intent(context, H5WebviewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });
    }

    @Override
    public int getLayoutId(int position) {
        // Every page uses the same layout.
        return R.layout.item_main_banner;
    }
}
