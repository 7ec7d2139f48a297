/*
 * Shows a two-column grid of images, one cell per string returned by the bean's getFujianList.
 * onCreate takes the VJingBean from the launching intent, attaches an empty Adapter to the bound
 * RecyclerView and then hands it the list. Each cell builds a Retrofit call through
 * ApiClient.API.getFujian for its string. It wraps that call in a RetrofitStream and lets Glide
 * load it into the cell's ImageView. The string doubles as the cache key.
 */
package com.selbelix.paymd.vjing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.CacheableRequest;
import com.selbelix.paymd.utils.RetrofitStream;
import com.selbelix.paymd.widget.TitleBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class VJingFujianBrowserActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the matching ViewBinder; it is null before
     * that call and after unbind.
     */
    @Bind(R.id.vjing_rv)
    RecyclerView image;

    private VJingBean mBean;
    private List<InputStream> pics = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_fujian_browser);
        // Must follow setContentView, because the binder looks up vjing_rv in the layout just
        // inflated and fails if it is not there yet.
        ButterKnife.bind(this);

        new TitleBuilder(this).setTitleText("附件浏览").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VJingFujianBrowserActivity.this.finish();
            }
        });
        // The intent must carry a Bundle extra named "bundle" holding a VJingBean under "info";
        // without the bundle this line throws a NullPointerException.
        mBean = (VJingBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        Adapter adapter = new Adapter();
        image.setAdapter(adapter);
        // A span count of 2 gives two columns, so five attachments fill three rows with the last
        // row half full.
        image.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter was attached while still empty; this call supplies the real list and
        // triggers the first full redraw.
        adapter.setData(mBean.getFujianList());
    }
    private class Adapter extends RecyclerView.Adapter<VH>{
        private List<String> list = new ArrayList<>();

        /**
         * Replaces the list reference instead of copying it. A null list is kept and shows zero
         * items through getItemCount, but in that case no change notification is sent.
         */
        public void setData(List<String> data){
            list = data;
            if (list != null){
                notifyDataSetChanged();
            }
        }
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vjing_fujian_item,parent,false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // A new call is built on every bind, including when a recycled cell is rebound while
            // scrolling.
            Call<ResponseBody> call = ApiClient.API.getFujian(list.get(position));
            Glide.with(VJingFujianBrowserActivity.this).load(new RetrofitStream(call, new CacheableRequest() {
                @Override
                public String getCacheKey() {
                    // The key is the same string that built the request, so an entry such as
                    // "a.jpg" is both fetched and cached as "a.jpg".
                    return list.get(position);
                }
            })).placeholder(R.mipmap.widget_default_face).error(R.mipmap.ic_image_loadfail).into(holder.mImage);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Holds the ImageView with id image from vjing_fujian_item, found once per created holder
     * instead of on every bind.
     */
    private class VH extends RecyclerView.ViewHolder{
        ImageView mImage;
        public VH(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
