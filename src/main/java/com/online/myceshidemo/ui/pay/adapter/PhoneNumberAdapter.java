/*
 * Feeds a scrolling list that never ends, with lines pairing a nickname from vips with a randomly
 * built, partly masked phone number and a fixed text resource. getItemCount reports
 * Integer.MAX_VALUE and bindHolder wraps the position with modulo, so the nicknames repeat in
 * order, while the number part is new on every bind. The context used for strings and colors is
 * captured in createHolder, which RecyclerView calls before it binds that holder.
 */
package com.online.myceshidemo.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.myceshidemo.R;
import com.online.myceshidemo.data.model.UserVip;

import java.util.List;

public class PhoneNumberAdapter extends RecyclerView.Adapter{

    private List<UserVip> vips;

    private Context context;

    private int type;

    private int position;

    public PhoneNumberAdapter(List<UserVip> vips,int type) {
        this.vips = vips;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhoneViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public PhoneViewHolder createHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_present_phone, parent, false);
        return new PhoneViewHolder(itemView);
    }

    public void bindHolder(PhoneViewHolder holder,int position) {
        if (!vips.isEmpty()){
            this.position=position;
            // With 3 entries, position 7 shows entry 7 % 3 = 1. The empty check above keeps this
            // modulo from dividing by zero; an empty list leaves the row unchanged.
            UserVip userVip = vips.get(position%vips.size());
            holder.contentView.setText(randomMaskedPhone()+context.getString(R.string.get_charge));
            // Type 1 turns the text white; other types keep the layout's color.
            if (type==1){
                holder.contentView.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.titleView.setText("["+userVip.getNickName()+"]");
        }
    }

    private String randomMaskedPhone() {
        // Picks one of the 19 prefixes, index 0 to 18.
        int index=randomInt(0, phonePrefixes.length - 1);
        String first=phonePrefixes[index];
        // randomInt(1, 9100) plus 10000 gives 10001 to 19100, and dropping the leading 1 leaves
        // exactly four digits: 42 becomes "10042" and then "0042".
        String last=String.valueOf(randomInt(1,9100) + 10000).substring(1);
        return first+"****"+last;
    }

    private static String[] phonePrefixes = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153".split(",");

    /**
     * 返回一个随机数 区间为[min,max]
     */
    public static int randomInt(int min,int max){
        // Math.random() is in [0,1), so the scaled value lies in [min, max+1), and the int cast
        // truncates it into [min, max]; for 0 and 18 the value stays below 19, giving 0 to 18.
        return (int)(Math.random() * (max - min + 1) + min);
    }

    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.title);
            contentView=itemView.findViewById(R.id.content);
        }
    }
}
