/*
 * List adapter that shows EmergencyItem rows from a raw ArrayList. getView inflates item_emergency
 * only when no recycled view is given and keeps the row's child views in an EmergencyViewHolder
 * stored as the view tag. It then fills in the date, title, detail text and a type icon.
 * setDataItem swaps the whole list and triggers a redraw. Entries are cast from the raw list, so
 * the list must hold only EmergencyItem objects; a wrong entry is caught and the row keeps what it
 * showed before.
 */
package com.galbevel.saksitps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.EmergencyItem;
import com.galbevel.saksitps.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class EmergencyAdapter extends BaseAdapter {

    /**
     * Raw list shared by reference with the caller; the constructor replaces this initial empty
     * list.
     */
    ArrayList datas = new ArrayList();
    ImageLoader imgLoader;
    Activity act;
    LayoutInflater inflater ;

	public EmergencyAdapter(Activity act, ArrayList datas) {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
        EmergencyViewHolder holder = null;
        // Only a newly inflated row does the findViewById lookups; a recycled row gets its holder
        // back from the tag.
        if(convertView==null){
            convertView =  inflater.inflate(R.layout.item_emergency, parent,  false);
            holder = new EmergencyViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.tanggal);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (TextView) convertView.findViewById(R.id.detil);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.videoLayout = (LinearLayout) convertView.findViewById(R.id.layoutVideo) ;
            holder.webView = (WebView) convertView.findViewById(R.id.webView);
            // The WebView is made unfocusable so it does not take focus from the list row.
            holder.webView.setFocusable(false);
            convertView.setTag(holder);
        }else{
            holder = (EmergencyViewHolder) convertView.getTag();
        }


		// When binding fails, the error is printed and a recycled row keeps the previous item's
		// content.
		try{
			EmergencyItem item = (EmergencyItem) datas.get(position);

            holder.dateView.setText(AppUtils.getDayName(act,item.getDate())+", "+AppUtils.formatDateTime(item.getDate()));
            String stat ;
            // The status label starts at its default text, and each later check overrides it only
            // for its own code from 2 to 5; for example, status 3 gives "DALAM PENANGANAN", while
            // 0, 1 or 6 keep the default.
            stat = "SEDANG TERJADI"    ;
            stat = (item.getStatus()==2) ? "SUDAH DITERUSKAN/DI-SHARE" : stat ;
            stat = (item.getStatus()==3) ?  "DALAM PENANGANAN" : stat ;
            stat = (item.getStatus()==4) ?  "HOAX/SPAM" : stat ;
            stat = (item.getStatus()==5) ? "SUDAH SELESAI" : stat ;

            // Adding to "" turns a null title into the text "null" instead of throwing.
            holder.titleView.setText(""+item.getTitle());
            // Description and reply are trimmed; a missing one shows as empty.
            String description = item.getDescription() == null ? "" : item.getDescription().trim();
            String reply = item.getReply() == null ? "" : item.getReply().trim();
            // Example: description "Fire " with a null reply and status 5 gives "Fire\nBalasan
            // Instansi: \nSTATUS: SUDAH SELESAI....\n".
            holder.detailView.setText(description+"\n"+"Balasan Instansi: "+reply+ "\n"+ "STATUS: "+stat+"....\n" );

            // 1 kebakaran 2 pencurian 3 bencana 4 tawuran 5 ambulan, otherwise lainnya

            int resID = (item.getType()==1) ? R.drawable.marker_kebakaran : R.drawable.marker_lainnya ;
            // Type 1 chose its marker on the line above, and any unmatched type keeps
            // marker_lainnya; each check here overrides only for its own code, so type 7 ends on
            // marker_lainnya.
            resID = (item.getType()==2) ? R.drawable.marker_pencurian : resID ;
            resID = (item.getType()==3) ? R.drawable.marker_bencana : resID ;
            resID = (item.getType()==4) ? R.drawable.marker_tawuran : resID ;
            resID = (item.getType()==5) ? R.drawable.marker_ambulan : resID ;

            holder.iconView.setImageResource(resID);

            String img = "";
            if(img != null && img.length()>5){
                String uri = "https://votes.example/" + img;
                AppUtils.log("uri uri: " + uri);
                imgLoader.displayImage(uri, holder.imageView) ;
            }

            // All three media views are hidden on every bind, so a recycled row never shows the
            // previous item's media.
            holder.videoLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.webView.setVisibility(View.GONE);

            String video = "" ;
            if(video.length()>5 ){
                holder.imageView.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.setWebViewClient(new EmergencyWebViewClient(this));
                holder.webView.getSettings().setJavaScriptEnabled(true);
                holder.webView.loadUrl(video);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	
	
	/**
	 * Replaces the list reference instead of copying it, then asks the list to redraw; later
	 * changes to the passed list show up on the next redraw.
	 */
	public void setDataItem(ArrayList datas){
		this.datas = datas ;
		notifyDataSetChanged();
	}
}
