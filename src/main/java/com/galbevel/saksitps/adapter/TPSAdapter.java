/*
 * List adapter that shows TpsVote rows with an image, a title and an HTML-built summary of vote
 * counts. getView inflates item_news only for new rows, keeps their views in a TpsViewHolder tag
 * and attaches a ZoomClickListener to the image, then binds the item at that position. The image
 * is loaded through the shared ImageLoader from a server path, or a placeholder is shown when the
 * path is short. A video URL longer than five characters replaces the image with a WebView.
 * setDataItem swaps the raw list and redraws.
 */
package com.galbevel.saksitps.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.TpsVote;
import com.galbevel.saksitps.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TPSAdapter extends BaseAdapter {

    ArrayList datas = new ArrayList();
    ImageLoader imgLoader;
    Activity act;
    LayoutInflater inflater ;

	public TPSAdapter(Activity act, ArrayList datas) {
		this.act = act;
        this.datas = datas;
		imgLoader = ImageLoader.getInstance();
        inflater  = (LayoutInflater) act.getSystemService(act.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
        TpsViewHolder holder = null;
        if(convertView==null){
            convertView =  inflater.inflate(R.layout.item_news, parent,  false);
            holder = new TpsViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.tanggal);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (TextView) convertView.findViewById(R.id.detil);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.webView = (WebView) convertView.findViewById(R.id.webView);
            holder.webView.setFocusable(false);
            convertView.setTag(holder);
            // The listener is attached once, when the row is built, and is reused for every item
            // the row shows later.
            holder.imageView.setOnClickListener(new ZoomClickListener(this));
        }else{
            holder = (TpsViewHolder) convertView.getTag();
        }


		try{
			// The raw list must hold TpsVote objects; a failed cast or any other error is printed,
			// and the row keeps its previous content.
			TpsVote dm = (TpsVote) datas.get(position);

            holder.dateView.setText(AppUtils.getDayName(act,dm.getDateCreated())+", "+ AppUtils.formatDateTime(dm.getDateCreated()));
            holder.titleView.setText("NO TPS " + dm.getNoTps() + " RT_RW " + dm.getRtRw() + " Kelurahan " + dm.getNamaKelurahan());
            // The total is the sum of the three counts, for example 120 + 3 + 5 = 128;
            // getTotalPemilih is shown separately and is not compared with it.
            int total = dm.getSuaraBaru()+ dm.getSuaraSah()+ dm.getSuaraTidakSah();

            // Lines are joined with both "\n" and "<br/>" because Html.fromHtml treats the newline
            // as plain whitespace and breaks only on the tag; getKeterangan is also read as HTML.
            String content = "PEMENANG " + dm.getPemenang() + "\n<br/>Kec. " + dm.getNamaKecamatan()
                    + " Kota " + dm.getNamaKota() + " " + dm.getNamaProvinsi() + "\n<br/>"+"Suara SAH "+ AppUtils.formatNumber(dm.getSuaraSah()) +"\n<br/>"+ "Suara BARU "+ AppUtils.formatNumber(dm.getSuaraBaru())
                    +"\n<br/>" + "Suara TIDAK SAH "+ AppUtils.formatNumber(dm.getSuaraTidakSah()) +"\n<br/>"+"Total Suara "+ AppUtils.formatNumber(total)
                    +"\n<br/>"+"Total Pemilih "+ AppUtils.formatNumber(dm.getTotalPemilih()) +"\n<br/>"+dm.getKeterangan();
            // Joining the Spanned from fromHtml with a String turns it into plain text, so the
            // line breaks survive but any styling is lost.
            holder.detailView.setText(Html.fromHtml(content)+"\n...");

            String img = dm.getImage();
            // An image path of five characters or fewer counts as absent.
            if(img != null && img.length()>5){
                String uri = "https://votes.example/" + img;
                AppUtils.log("uri uri: " + uri);
                imgLoader.displayImage(uri, holder.imageView) ;
            } else {
                // A reused row drops the load of its former photo and shows the placeholder.
                imgLoader.cancelDisplayTask(holder.imageView);
                holder.imageView.setImageResource(R.drawable.ic_launcher);
            }

            // Visibility is reset on every bind, so a recycled row that showed a video goes back
            // to showing the image.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.webView.setVisibility(View.GONE);

            String video = dm.getVideo();
            // A null video throws here; the catch prints it, and the row is left with the image
            // visible.
            if(video.length()>5){
                holder.imageView.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // A new client is set, and JavaScript enabled, each time a row binds with a video.
                holder.webView.setWebViewClient(new TpsWebViewClient(this));
                holder.webView.getSettings().setJavaScriptEnabled(true);
                holder.webView.loadUrl(video);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	
	
	/**
	 * Replaces the list reference without copying it, then asks the list to redraw.
	 */
	public void setDataItem(ArrayList datas){
		this.datas = datas ;
		notifyDataSetChanged();
	}
}
